package com.obtatec.dataghost.data.systemdata.restore;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.systemdata.entity.WifiEntity;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiDataSource implements SystemDataSource {

    private static final String CAT_COMMAND = "cat ";
    private static final String WPA_SUPPLICANT_PATH = "/data/misc/wifi/wpa_supplicant.conf";
    private static final String NETWORK_BLOCK_PREFIX = "network={";
    private static final String SSID_PREFIX = "ssid";
    private static final String PSK_PREFIX = "psk";
    private static final String KEY_MGMT_PREFIX = "key_mgmt";

    private static final int MODE_ADD = 1;
    private static final int MODE_UPDATE = 2;
    private static final int MODE_DELETE = 3;

    private static WifiDataSource instance = null;

    private WifiManager wifiManager = null;

    private WifiDataSource() {
        wifiManager = (WifiManager) DataGhostApp.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiDataSource getInstance() {
        if (instance == null) {
            instance = new WifiDataSource();
        }
        return instance;
    }

    public List<Md5Hashable> readWifiEntities() {
        // 读取系统配置文件
        String cmd = CAT_COMMAND + WPA_SUPPLICANT_PATH;
        List<WifiEntity> list = new ArrayList<WifiEntity>();
        String[] commands = { cmd };
        List<String> dataList = RootShell.runCommandArrayWithOptions(commands, true, true).getOutput();
        for (String line : dataList) {
            line = line.trim();
            if (line.startsWith("#")) {
                // 忽略注释
                continue;
            }
            if (line.startsWith(NETWORK_BLOCK_PREFIX)) {
                // 新的network块开始
                list.add(new WifiEntity());
            }
            if (list.size() > 0) {
                if (line.startsWith(SSID_PREFIX)) {
                    WifiEntity wifiEntity = list.get(list.size() - 1);
                    if (wifiEntity != null) {
                        wifiEntity.setSsid(getValue(line));
                    }
                }
                if (line.startsWith(PSK_PREFIX)) {
                    WifiEntity wifiEntity = list.get(list.size() - 1);
                    if (wifiEntity != null) {
                        wifiEntity.setPassword(getValue(line));
                    }
                }
                if (line.startsWith(KEY_MGMT_PREFIX)) {
                    WifiEntity wifiEntity = list.get(list.size() - 1);
                    if (wifiEntity != null) {
                        wifiEntity.setKeyMgmt(getValue(line));
                    }
                }
            }
        }
        List<Md5Hashable> hashables = new ArrayList<Md5Hashable>();
        for (WifiEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getPassword())) {
                hashables.add(entity);
            }
        }
        return hashables;
    }

    private String getValue(String com) {
        return com.trim().split("=", 2)[1];
    }

    @Override
    public List<Md5Hashable> queryEntities(DataMarker condition) {
        return readWifiEntities();
    }

    private static final int MAX_WAIT_COUNT = 40;
    private static final int SLEEP_INTERVAL_MS = 500;

    @Override
    public boolean insertEntities(List<Md5Hashable> entities) {
        return applyEntities(entities, MODE_ADD);
    }

    private boolean applyEntities(List<Md5Hashable> entities, int modeAdd) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            for (int i = 0; i < MAX_WAIT_COUNT; ++i) {
                try {
                    Thread.sleep(SLEEP_INTERVAL_MS);
                } catch (InterruptedException e) {
                    Logger.e(e);
                }
                if (wifiManager.isWifiEnabled()) {
                    break;
                }
            }
        }
        boolean result = true;
        for (Md5Hashable md5hhable : entities) {
            if (!applyEntity((WifiEntity) md5hhable, modeAdd)) {
                Logger.error("wifiEntity process faild");
                result = false;
            }
        }
        startRestoreThread(entities);
        return result;
    }

    public void startRestoreThread(List<Md5Hashable> entities) {
        new WifiRestoreThread(this, entities).start();
    }

    private boolean applyEntity(WifiEntity wifiEntity, int mode) {
        WifiConfiguration config = buildConfiguration(wifiEntity, mode);
        return applyConfiguration(config, mode);
    }

    private WifiConfiguration buildConfiguration(WifiEntity wifiEntity, int mode) {
        WifiConfiguration config = null;
        switch (mode) {
        case MODE_ADD:
            config = new WifiConfiguration();
            config.SSID = wifiEntity.getSsid();
            config.preSharedKey = wifiEntity.getPassword();
            break;
        case MODE_UPDATE:
            config = withPassword(findConfiguration(wifiEntity.getSsid()), wifiEntity);
        default:
            Logger.error("invalled antion=" + mode);
            break;
        case MODE_DELETE:
            config = findConfiguration(wifiEntity.getSsid());
            break;
        }
        return config;
    }

    private WifiConfiguration findConfiguration(String ssid) {
        for (WifiConfiguration c : wifiManager.getConfiguredNetworks()) {
            if (ssid.equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }

    private WifiConfiguration withPassword(WifiConfiguration configuration, WifiEntity wifiEntity) {
        configuration.preSharedKey = wifiEntity.getPassword();
        return configuration;
    }

    private boolean applyConfiguration(WifiConfiguration config, int mode) {
        switch (mode) {
        case MODE_ADD:
            wifiManager.addNetwork(config);
            break;
        case MODE_UPDATE:
            wifiManager.updateNetwork(config);
        default:
            Logger.error("invalled antion=" + mode);
            break;
        case MODE_DELETE:
            wifiManager.removeNetwork(config.networkId);
            break;
        }
        return wifiManager.saveConfiguration();
    }

    @Override
    public List<SendDataInfo> buildSendDataInfos(DataMarker condition) {
        List<String> filePaths = exportToFile(queryEntities(condition));
        List<SendDataInfo> infos = new ArrayList<SendDataInfo>();
        Object ID = getID();
        for (String filepath : filePaths) {
            infos.add(new SendDataInfo(filepath, ID));
        }
        return infos;
    }

    @Override
    public List<SendDataInfo> buildSizedSendInfo(DataMarker condition) {
        if (!(condition instanceof DataBaseCondition) && condition != null) {
            Logger.error("只接收DataBaseCondition类型的查询条件");
            return new ArrayList<SendDataInfo>();
        }
        List<SendDataInfo> infos = new ArrayList<SendDataInfo>();
        String sourcePath = getBackupTitle();
        long total = countRecords(condition);
        if (total == 0) {
            Logger.error("WLAN没有数据");
            return infos;
        }
        // 按记录数估算大小，至少为1
        long size = (long) MathUtil.multiply(total, 2.0);
        if (size < 1) {
            size = 1;
        }
        infos.add(new SendDataInfo(sourcePath, getID(), size));
        return infos;
    }

    private Object getID() {
        return "system_data";
    }

    private List<String> exportToFile(List<Md5Hashable> entities) {

        List<String> result = new ArrayList<String>();
        if (entities.isEmpty()) {
            Logger.error("没有获取到数据entity，停止生成临时备份文件");
            return result;
        }
        String jsonString = toJsonString(entities);
        String backupFilePath = getBackupTitle();
        try {
            ConfigFileReader.writeFile(backupFilePath, jsonString);
            result.add(backupFilePath);
        } catch (Exception e) {
            Logger.e(e);
        }
        return result;
    }

    private String toJsonString(List<Md5Hashable> entities) {
        JSONArray jsonArray = new JSONArray();
        for (Md5Hashable entity : entities) {
            try {
                String json = CommonUtil.toJson(entity);
                JSONObject object = new JSONObject(json);
                jsonArray.put(object);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return jsonArray.toString();
    }

    @Override
    public String getBackupTitle() {
        String path = StoragePaths.getStorageRoot();
        StringBuffer sb = new StringBuffer();
        sb.append(path).append("/amihuanji").append("/temp");
        sb.append("/wifi").append(".").append("txt");
        return sb.toString();
    }

    @Override
    public int countRecords(DataMarker interestCondition) {
        return queryEntities(interestCondition).size();
    }

    @Override
    public boolean restoreFromFiles(List<String> list) {
        boolean result = true;
        for (String filePath : list) {
            if (!restoreFile(filePath))
                result = false;
        }
        return result;
    }

    private boolean restoreFile(String filePath) {
        List<Md5Hashable> entities = loadEntitiesFromFile(filePath);
        if (entities.size() == 0) {
            Logger.error("未得到entity数据，因此恢复数据失败");
            return false;
        }
        return insertEntities(entities);
    }

    private List<Md5Hashable> loadEntitiesFromFile(String filePath) {
        String content = readBackupContent(filePath);
        if (content == null) {
            Logger.error("未能从备份文件中读出数据");
            return new ArrayList<Md5Hashable>();
        }
        List<Md5Hashable> entities = null;
        try {
            entities = parseWifiEntities(content, getDataType());
        } catch (Exception e) {
            Logger.error("备份文件中的json数据，转换为entity时失败");
            Logger.e(e);
            entities = new ArrayList<Md5Hashable>();
        }
        return entities;
    }

    private String readBackupContent(String filePath) {
        return ConfigFileReader.readFile(filePath);
    }

    private List<Md5Hashable> parseWifiEntities(String jsonString, DataType dataType) throws Exception {
        @SuppressWarnings("unchecked")
        List<Md5Hashable> entitis = (List) CommonUtil.getObjectMapper().readValue(jsonString, new WifiTypeReference(this));
        return CommonUtil.isEmpty(entitis) ? new ArrayList<Md5Hashable>() : entitis;
    }

    @Override
    public DataType getDataType() {
        return DataType.WIFI;
    }

}
