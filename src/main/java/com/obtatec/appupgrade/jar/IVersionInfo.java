package com.obtatec.appupgrade.jar;

/**
 * The newest version found by the last successful check.
 */
public interface IVersionInfo {
    boolean isPatchFile();

    String getReleaseNote();

    String getNewVersionNum();

    String getReleaseNoteForHtml();

    long getTotalFileSize();

    long getDownloadFileSize();
}
