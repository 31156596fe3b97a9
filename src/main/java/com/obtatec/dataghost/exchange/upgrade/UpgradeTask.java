/*
 * Sends this app's installer package to another device and opens a received one for install.
 * startUpgrade marks sending as started, resets the transport builder and temp directory, copies
 * an APK to a fixed temp path, wraps it as a single APP file item, notifies the target of an
 * Upgrade and then hands the package to the send manager. restore launches the system installer
 * for a received APK path.
 */
package com.obtatec.dataghost.exchange.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.mgr.TransportBuilder;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.protocol.ProtocolExecutor;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.share.utils.ApkFileHelper;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;

/**
 * 向对方发送升级软件。发送自身时取data目录下的安装包，否则从asset目录下查找，找不到再取data目录下的安装包。
 * 
 */
public class UpgradeTask {

    /**
     * The target is notified of the upgrade before the package is handed to the send manager; the
     * temp directory is cleared before the APK copy is written.
     */
    public void startUpgrade(boolean isTransSelf, AmiUserInfo targetUserInfo) {
        UpgradeManager.getInstance().startSending();
        TransportBuilder.init();
        AmiFileUtil.clearTempDir();
        String sdcardAPKPath = prepareUpgradeData(isTransSelf);
        TransportPackage transportPackage = createTransportData(sdcardAPKPath);
        ProtocolExecutor.notify(targetUserInfo, NotifyType.Upgrade);
        sendDatas(transportPackage, targetUserInfo);
    }

    private String prepareUpgradeData(boolean isTransSelf) {
        String sdcardAPKPath = getTempApkPath();
        // Sending itself always copies from the data directory; otherwise the asset copy is tried
        // first, and a null result falls back to the data directory. The returned path is not
        // checked for an actual file.
        if (isTransSelf) {
            ApkFileHelper.copyApkFromDataDir(sdcardAPKPath);
        } else {
            String result = ApkFileHelper.copyApkFromAssetDir(sdcardAPKPath);
            if (result == null) {
                LogUtil.e("金立手机但是assert下无apk");
                ApkFileHelper.copyApkFromDataDir(sdcardAPKPath);
            }
        }
        return sdcardAPKPath;
    }

    private TransportPackage createTransportData(String sdcardAPKPath) {
        TransportPackage transportPackage = new TransportPackage(DataType.APP);
        FileTransportItem transportItem = new FileTransportItem(sdcardAPKPath, DataType.APP);
        // The item ID is a fixed package-name string, not derived from the copied file.
        transportItem.setID("com.obtatec.dataghost");
        transportPackage.addTransportItem(transportItem);
        return transportPackage;
    }

    private void sendDatas(TransportPackage transportPackage, AmiUserInfo targetUserInfo) {
        if (transportPackage != null) {
            SendManager.getInstance().sendPackages(targetUserInfo, transportPackage);
        } else {
            LogUtil.e("没有数据，无需发送");
        }
    }

    /**
     * Every call returns the same path: root storage plus /amihuanji/temp/app/dataghost.apk.
     */
    private String getTempApkPath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        sb.append(storageDir);
        sb.append("/amihuanji");
        sb.append("/temp");
        sb.append("/app");
        sb.append("/dataghost.apk");
        return sb.toString();
    }

    public void restore(String receivePath) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(receivePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(DataGhostApp.getConext(),
                    "com.obtatec.dataghost.fileProvider", new File(receivePath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        DataGhostApp.getConext().startActivity(intent);
    }

}
