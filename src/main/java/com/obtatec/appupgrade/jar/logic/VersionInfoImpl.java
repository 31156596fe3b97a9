package com.obtatec.appupgrade.jar.logic;

import android.content.Context;

import com.obtatec.appupgrade.jar.IVersionInfo;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;

/**
 * Reads the newest version kept by the last successful check.
 */
public class VersionInfoImpl implements IVersionInfo {
    private final NewVersionPrefs mNewVersionPrefs;

    public VersionInfoImpl(Context context, String appName) {
        mNewVersionPrefs = new NewVersionPrefs(context, appName);
    }

    private NewVersion newVersion() {
        return mNewVersionPrefs.getNewVersion();
    }

    @Override
    public boolean isPatchFile() {
        return newVersion().isPatch();
    }

    @Override
    public String getReleaseNote() {
        return newVersion().getReleaseNote();
    }

    @Override
    public String getNewVersionNum() {
        return newVersion().getDisplayVersion();
    }

    @Override
    public String getReleaseNoteForHtml() {
        return newVersion().getReleaseNoteHtml();
    }

    @Override
    public long getTotalFileSize() {
        return newVersion().getTotalSize();
    }

    @Override
    public long getDownloadFileSize() {
        return newVersion().getDownloadSize();
    }
}
