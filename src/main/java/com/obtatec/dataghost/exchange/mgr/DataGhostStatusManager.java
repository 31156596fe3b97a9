/*
 * Holds the one process-wide exchange status and maps it to the activity class that should be
 * shown for it. getTargetActivity picks a branch by status, then checks private mode from
 * DataGhostEnv, then whether ExchangeProvider's SDK type is IOS. Private mode is tested first, so
 * it wins over the IOS branch. The shared instance comes from DataGhostStatusManagerHolder. Status
 * starts at Nil and is changed by other managers, for example HostConnectManager sets WaitSend on
 * a successful connect and Nil on failure or reset. clear puts it back to Nil.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.ui.nat.NatDataPickerActivity;
import com.obtatec.dataghost.data.ui.nat.NatPrivateDataActivity;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.ui.nat.NatFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriReceiveDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriWaitPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatReceiveDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatWaitPhonesActivity;
import com.obtatec.dataghost.ios.ui.NatIosReceiveDataActivity;
import com.obtatec.dataghost.ios.ui.NatIosWaitPhonesActivity;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.Logger;

public class DataGhostStatusManager {

    /**
     * isConnected is true for every value except Nil, Scaning and CreateAping. isSendData is true
     * only for WaitSend, Sending, DataSelecte and SendFinish, so data selection counts as the
     * sending side.
     */
    public static enum DataGhostStatus {
        Nil, Scaning, CreateAping, WaitSend, waitReceive, Sending, Receiving, DataSelecte, SendFinish, ReceiveFinish;
        public static boolean isConnected(DataGhostStatus status) {
            return (status == WaitSend || status == waitReceive || status == Sending || status == Receiving
                    || status == DataSelecte || status == SendFinish || status == ReceiveFinish);
        }

        public static boolean isSendData(DataGhostStatus status) {
            return (status == WaitSend || status == Sending || status == DataSelecte || status == SendFinish);
        }
    };

    private DataGhostStatus status = DataGhostStatus.Nil;

    /**
     * Package-private; callers outside the package get the shared instance through getInstance.
     */
    DataGhostStatusManager() {
    }

    public static DataGhostStatusManager getInstance() {
        return DataGhostStatusManagerHolder.INSTANCE;
    }

    /**
     * States are grouped in pairs that share a screen: CreateAping with WaitSend, Scaning with
     * waitReceive, Sending with SendFinish, and Receiving with ReceiveFinish. For example, Scaning
     * with private mode off and SDK type IOS returns NatIosWaitPhonesActivity, the same class as
     * the IOS waiting case. DataSelecte and the sending states have no IOS branch.
     */
    public Class<?> getTargetActivity() {
        Logger.info("当前的换机状态dataGhostStatus=" + status);
        switch (status) {
            case Nil:
                if (isPrivateMode()) {
                    return NatEntrancePrivateActivity.class;
                } else {
                    return NatEntranceActivity.class;
                }
            case WaitSend:
            case CreateAping:
                if (isPrivateMode()) {
                    return NatPriWaitPhonesActivity.class;
                } else if (ExchangeProvider.SdkType.IOS == ExchangeProvider.getSdkType()) {
                    return NatIosWaitPhonesActivity.class;
                } else {
                    return NatWaitPhonesActivity.class;
                }
            case waitReceive:
            case Scaning:
                if (isPrivateMode()) {
                    return NatPriFindPhonesActivity.class;
                } else if (ExchangeProvider.SdkType.IOS == ExchangeProvider.getSdkType()) {
                    return NatIosWaitPhonesActivity.class;
                } else {
                    return NatFindPhonesActivity.class;
                }
            case DataSelecte:
                if (isPrivateMode()) {
                    return NatPrivateDataActivity.class;
                } else {
                    return NatDataPickerActivity.class;
                }
            case SendFinish:
            case Sending:
                if (isPrivateMode()) {
                    return NatPriSendDataActivity.class;
                } else {
                    return NatSendDataActivity.class;
                }
            case ReceiveFinish:
            case Receiving:
                if (isPrivateMode()) {
                    return NatPriReceiveDataActivity.class;
                } else if (ExchangeProvider.SdkType.IOS == ExchangeProvider.getSdkType()) {
                    return NatIosReceiveDataActivity.class;
                } else {
                    return NatReceiveDataActivity.class;
                }
            // Every current enum value has its own case, so no value reaches this branch. Unlike
            // the Nil case, it ignores private mode.
            default:
                return NatEntranceActivity.class;
        }
    }

    /**
     * Reads DataGhostEnv on every call, so a change of mode affects the next lookup.
     */
    public boolean isPrivateMode() {
        return DataGhostEnv.isPrivateMode();
    }

    public DataGhostStatus getStatus() {
        return status;
    }

    public void setStatus(DataGhostStatus newStatus) {
        status = newStatus;
    }

    public void clear() {
        status = DataGhostStatus.Nil;
    }
}
