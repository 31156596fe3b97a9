/*
 * Sends this app's own APK to another phone and installs an APK received from one.
 * sendUpgradePackage first marks the manager as sending and resets transfer state. It then writes
 * the APK to a fixed file under the storage root and wraps it as the single APP item of a package.
 * Finally it sends an Upgrade notify to the peer and hands the package to SendManager. installApk
 * is the receiving side's last step: it opens the system package installer on a given file path.
 */
package com.obtatec.dataghost.exchange.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.share.apk.ApkFileUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;

public class UpgradeTransferHelper {

    /**
     * 发送应用包
     */
    public void sendUpgradePackage(final boolean isPackageVersion, final AmiUserInfo endpointPhoto) {
        final UpgradeManager manager = UpgradeManager.getInstance();
        // startSending runs first, so the status is UPGRADE_PREPARE and the send listener is
        // registered before any data is sent.
        manager.startSending();
        
        TransportPackageManager.init();
        TransferHelper.clearTempDir();
        
        final String dataghostApkPath = prepareApkPath(isPackageVersion);
        final TransportPackage transportPackage = buildTransportPackage(dataghostApkPath);
        
        ProtocolSender.requestNotify(endpointPhoto, NotifyType.Upgrade);
        sendTransportPackage(transportPackage, endpointPhoto);
        
    }

    /**
     * 准备好apk的路径（从assets取apk失败时改为复制已安装的包）
     */
    private String prepareApkPath(final boolean isPackageVersion) {
        final String dataghostApkPath = buildApkPath();
        // When true, the installed package's code is copied to the path. When false, the APK
        // bundled in assets is tried first, and the same copy is used only if extractAssetApk
        // returns null.
        if (isPackageVersion) {
            ApkFileUtil.copyPackageCode(dataghostApkPath);
        } else if (ApkFileUtil.extractAssetApk(dataghostApkPath) == null) {
            Logger.warn("星辰手机但是assert下无apk");
            ApkFileUtil.copyPackageCode(dataghostApkPath);
        }
        return dataghostApkPath;
    }

    /**
     * 构造传送的包
     */
    private TransportPackage buildTransportPackage(final String dataghostApkPath) {
        final TransportPackage transportPackage = new TransportPackage(DataType.APP);
        final FileTransportItem transportItem = new FileTransportItem(dataghostApkPath, DataType.APP);
        transportItem.setID("com.obtatec.dataghost");
        transportPackage.addTransportItem(transportItem);
        return transportPackage;
    }

    private void sendTransportPackage(final TransportPackage transportPackage, final AmiUserInfo destUserInfo) {
        // A null package only logs a warning and sends nothing.
        if (transportPackage != null) {
            final SendManager senderManager = SendManager.getInstance();
            senderManager.sendPackages(destUserInfo, transportPackage);
        } else {
            Logger.warn("没有数据，无需发送");
        }
    }

    /**
     * 构造apk的路径
     */
    private String buildApkPath() {
        // Example: if the root storage is /R, the result is /R/amihuanji/temp/app/dataghost.apk,
        // the same path every time.
        final String parentDir = AmiDataStorage.getRootStorage();
        StringBuffer info = new StringBuffer();
        info.append(parentDir);
        info.append("/amihuanji");
        info.append("/temp");
        info.append("/app");
        info.append("/dataghost.apk");
        return info.toString();
    }

    /**
     * 安装apk
     */
    public void installApk(final String filePath) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(DataGhostApp.getAppContext(),
                    "com.obtatec.dataghost.fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // NEW_TASK is set in both branches because the intent is started from the application
        // context rather than an activity.
        DataGhostApp.getAppContext().startActivity(intent);
    }
}
