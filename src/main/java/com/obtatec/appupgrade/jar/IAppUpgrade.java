package com.obtatec.appupgrade.jar;

import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.InstallManager;

/**
 * The upgrade library as its callers see it: check for a newer version, download it, install it.
 */
public interface IAppUpgrade {
    IManager checkAppVersion(CheckManager.Request request);

    IDownloadManager downloadApk(DownloadManager.Request request);

    IManager installApk(InstallManager.Request request);

    void onKeyUpgrade();

    IVersionInfo getVersionInfo();
}
