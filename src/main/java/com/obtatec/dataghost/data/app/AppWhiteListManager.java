/*
 * Keeps a lookup table of whitelisted app package names, loaded once when the single instance is
 * first requested. The list comes from a JSON file in the app's own directory, falling back to the
 * copy bundled in the assets when that file is empty or cannot be parsed. After loading,
 * isInWhiteList answers by package name only; the app names in the file are kept but never
 * consulted.
 */
package com.obtatec.dataghost.data.app;

import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用白名单管理器
 * 先从应用目录的白名单文件读取，读取失败或解析异常时从assets目录读取
 */
public class AppWhiteListManager {
    private Map<String, AppWhiteListEntry> packageMap = new HashMap<String, AppWhiteListEntry>();

    /**
     * The constructor loads the list, so the file is read only once; later changes to it are not
     * picked up.
     */
    private AppWhiteListManager() {
        initData();
    }

    public static AppWhiteListManager instance;

    public static AppWhiteListManager getInstance() {
        // Created lazily on the first call with no locking, so the first caller pays for reading
        // and parsing the file.
        if (instance == null) {
            instance = new AppWhiteListManager();
        }
        return instance;
    }

    private void initData() {
        List<AppWhiteListEntry> list = loadWhiteList();
        for (AppWhiteListEntry entry : list) {
            // Keyed by package name, so a later entry for the same package replaces an earlier
            // one.
            packageMap.put(entry.packageName, entry);
        }
    }

    public boolean isInWhiteList(String packageName) {
        if (packageMap.containsKey(packageName)) {
            return true;
        }
        return false;
    }

    public static final String whiteListFile = "app_white_list_configuration.txt";

    /**
     * 优先从应用目录的白名单文件中读取，如果读取不成功，则从assets目录读取
     */
    private List<AppWhiteListEntry> loadWhiteList() {
        List<AppWhiteListEntry> result = new ArrayList<AppWhiteListEntry>();
        String conf = ConfigFileReader.readAppDirFile(whiteListFile);
        if (CommonUtil.isEmpty(conf)) {
            Logger.debug("未能从应用目录白名单文件中读出数据,从assets目录下读取数据");
            conf = ConfigFileReader.readAssetFile(whiteListFile);
            if (CommonUtil.isEmpty(conf)) {
                return result;
            }
        }
        try {
            // When parsing fails, result keeps the empty list it had before, so an unreadable
            // asset copy also leaves the whitelist empty.
            result = parseWhiteList(conf);
            Logger.debug("白名单配置文件中读出数据："+ result);
        } catch (Exception e) {
            Logger.error("白名单配置文件中json数据，转换为entity时失败", e.getMessage());
            // The asset copy is parsed again even when conf already came from the assets, so a bad
            // asset file is simply tried twice.
            String assetConf = ConfigFileReader.readAssetFile(whiteListFile);
            if (!CommonUtil.isEmpty(assetConf)) {
                try {
                    result = parseWhiteList(assetConf);
                } catch (JSONException e1) {
                    Logger.error("asset目录白名单配置文件中json数据，转换为entity时失败", e1.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 解析白名单配置文件中json数据
     */
    private List<AppWhiteListEntry> parseWhiteList(String str) throws JSONException {
        List<AppWhiteListEntry> result = new ArrayList<AppWhiteListEntry>();
        // The text must be a JSON array of objects that each have the string keys appName and
        // packageName; a missing key throws JSONException, and the whole parse fails with no
        // partial list.
        JSONArray array = new JSONArray(str);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            AppWhiteListEntry entry = new AppWhiteListEntry();
            entry.appName = obj.getString("appName");
            entry.packageName = obj.getString("packageName");
            result.add(entry);
        }
        return result;
    }

}
