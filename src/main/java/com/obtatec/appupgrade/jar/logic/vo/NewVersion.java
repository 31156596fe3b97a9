package com.obtatec.appupgrade.jar.logic.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest version as the upgrade server describes it, kept as the server's JSON answer:
 * {"versionCode":int, "versionName":str, "downloadUrl":str, "size":long, "downloadSize":long,
 * "md5":str, "patch":bool, "releaseNote":str, "releaseNoteHtml":str}. An empty or unreadable
 * answer gives version 0, i.e. no version known.
 */
public class NewVersion {
    private final JSONObject mJson;

    public NewVersion(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json == null || json.length() == 0 ? "{}" : json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        mJson = object;
    }

    public int getVersion() {
        return mJson.optInt("versionCode", 0);
    }

    public String getDisplayVersion() {
        return mJson.optString("versionName", "");
    }

    public String getDownloadUrl() {
        return mJson.optString("downloadUrl", "");
    }

    public long getTotalSize() {
        return mJson.optLong("size", 0);
    }

    /**
     * The size of the file to fetch: a patch may be smaller than the full package.
     */
    public long getDownloadSize() {
        return mJson.optLong("downloadSize", getTotalSize());
    }

    public String getMd5() {
        return mJson.optString("md5", "");
    }

    public boolean isPatch() {
        return mJson.optBoolean("patch", false);
    }

    public String getReleaseNote() {
        return mJson.optString("releaseNote", "");
    }

    public String getReleaseNoteHtml() {
        return mJson.optString("releaseNoteHtml", "");
    }

    public String toJson() {
        return mJson.toString();
    }
}
