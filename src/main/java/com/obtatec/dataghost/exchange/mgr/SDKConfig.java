/*
 * Picks which exchange implementation each caller gets, based on one process-wide static SDK type
 * that defaults to AMI. Each getter reads the type at call time and returns the shared
 * getInstance() object of the chosen class, so setSdkType must run before the getters for a change
 * to take effect. Objects already handed out are not replaced. Only the basic SDK and the host
 * connection have separate IOS classes; client connect, receive and send return the AMI object for
 * both types. The same type also picks the Wi-Fi access point name prefix.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.ami.AmiBasicSDKImpl;
import com.obtatec.dataghost.exchange.ami.AmiClientConnectImpl;
import com.obtatec.dataghost.exchange.ami.AmiHostConnectImpl;
import com.obtatec.dataghost.exchange.ami.AmiReceiveImpl;
import com.obtatec.dataghost.exchange.ami.AmiSendImpl;
import com.obtatec.dataghost.exchange.itf.IBasicSDK;
import com.obtatec.dataghost.exchange.itf.IClientConnect;
import com.obtatec.dataghost.exchange.itf.IHostConnect;
import com.obtatec.dataghost.exchange.itf.IReceive;
import com.obtatec.dataghost.exchange.itf.ISend;
import com.obtatec.dataghost.ios.exchange.IosBasicSDKImpl;
import com.obtatec.dataghost.ios.exchange.IosHostConnectImpl;

public class SDKConfig {

    public enum SdkType {
        AMI, IOS
    }

    /**
     * Every getter below reads this field. Setting it to null makes each getter's switch throw
     * NullPointerException.
     */
    private static SdkType sdkType = SdkType.AMI;

    public static IBasicSDK getBasicSDKImpl() {
        IBasicSDK iBasicSDK;
        switch (sdkType) {
            case AMI:
                iBasicSDK = AmiBasicSDKImpl.getInstance();
                break;
            case IOS:
                iBasicSDK = IosBasicSDKImpl.getInstance();
                break;
            default:
                iBasicSDK = AmiBasicSDKImpl.getInstance();
                break;
        }
        return iBasicSDK;
    }

    public static IClientConnect getClientConnectImpl() {
        IClientConnect iClientConnect;
        switch (sdkType) {
            case AMI:
                iClientConnect = AmiClientConnectImpl.getInstance();
                break;
            case IOS:
                // The IOS type reuses the AMI client connection object.
                iClientConnect = AmiClientConnectImpl.getInstance();
                break;
            default:
                iClientConnect = AmiClientConnectImpl.getInstance();
                break;
        }
        return iClientConnect;
    }

    public static IHostConnect getHostConnectImpl() {
        IHostConnect iHostConnect;
        switch (sdkType) {
            case AMI:
                iHostConnect = AmiHostConnectImpl.getInstance();
                break;
            case IOS:
                // This and the basic SDK getter are the only places where IOS selects a different
                // class.
                iHostConnect = IosHostConnectImpl.getInstance();
                break;
            default:
                iHostConnect = AmiHostConnectImpl.getInstance();
                break;

        }
        return iHostConnect;
    }

    public static IReceive getReceiveImpl() {
        IReceive iReceive;
        switch (sdkType) {
            case AMI:
                iReceive = AmiReceiveImpl.getInstance();
                break;
            case IOS:
                // Receiving goes through the AMI implementation whatever the type.
                iReceive = AmiReceiveImpl.getInstance();
                break;
            default:
                iReceive = AmiReceiveImpl.getInstance();
                break;
        }
        return iReceive;
    }

    public static ISend getSendImpl() {
        ISend iSend;
        switch (sdkType) {
            case AMI:
                iSend = AmiSendImpl.getInstance();
                break;
            case IOS:
                // Sending likewise stays on AMI when the type is IOS.
                iSend = AmiSendImpl.getInstance();
                break;
            default:
                iSend = AmiSendImpl.getInstance();
                break;
        }
        return iSend;

    }

    public static String getWifiApPrefix() {
        String prefix = "Ami换机_";
        // The private-source check is tested first, so when it is true the IOS prefix is never
        // returned, even with sdkType set to IOS.
        if (DataGhostEnv.isFromPrivate()) {
            prefix = "私密换机_";
        } else if (sdkType == SdkType.IOS) {
            prefix = "Ami换机-iPhone-";
        }
        return prefix;
    }

    public static SdkType getSdkType() {
        return sdkType;
    }

    /**
     * This changes what every later getter call in the process returns, not just this caller's.
     */
    public static void setSdkType(SdkType sdkType) {
        SDKConfig.sdkType = sdkType;
    }

}
