package com.obtatec.appupgrade.jar;

/**
 * The download part handed back by IAppUpgrade.downloadApk.
 */
public interface IDownloadManager extends IManager {
}
