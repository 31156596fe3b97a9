package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.zaltavia.statistics.sync.task.ResultCallback;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens once for cell changes, turns the first usable report into a string and hands it to the
 * callback.
 */
public class CellInfoCollector {

    static final String TAG = CellInfoCollector.class.getSimpleName();
    /**
     * Cleared when a cell-location report arrives null; after that an empty cell-info list is
     * passed on instead of ignored.
     */
    boolean enabled = true;
    private Context context;
    private AtomicBoolean cellInfoListening = new AtomicBoolean(false);
    private AtomicBoolean cellLocationListening = new AtomicBoolean(false);
    private CellInfoListener cellInfoListener;
    private ResultCallback callback = null;
    private CellLocationListener cellLocationListener;

    public CellInfoCollector(Context context) {
        this.cellInfoListener = new CellInfoListener(this);
        this.cellLocationListener = new CellLocationListener(this);
        this.context = context;
    }

    /**
     * Returns null if anything throws, including a cast failure in the fallback lookup.
     */
    private CdmaCellInfo buildCdmaInfo(CdmaCellLocation location, String simOperator) {
        CdmaCellInfo cdmaInfo = null;
        try {
            cdmaInfo = new CdmaCellInfo();
            String mcc = getMcc(simOperator);
            int networkid = location.getNetworkId();
            int basestationid = location.getBaseStationId();
            int systemid = location.getSystemId();
            // All three ids at -1 mean the report carried nothing, so the current cell location is
            // read from TelephonyManager instead.
            if (networkid == -1 && basestationid == -1 && systemid == -1) {
                CdmaCellLocation cdmalocation = (CdmaCellLocation) AgentUtils.getTelephonyManager(this.context).getCellLocation();
                networkid = cdmalocation.getNetworkId();
                basestationid = cdmalocation.getBaseStationId();
                systemid = cdmalocation.getSystemId();
            }
            cdmaInfo.setMcc(mcc);
            cdmaInfo.setSystemId(String.valueOf(systemid));
            cdmaInfo.setNetworkId(String.valueOf(networkid));
            cdmaInfo.setBaseStationId(String.valueOf(basestationid));
        } catch (Exception e) {
            return null;
        }
        return cdmaInfo;
    }


    /**
     * Same fallback as the CDMA case: lac and cid both -1 trigger a fresh read; any exception
     * yields null.
     */
    private GsmCellInfo buildGsmInfo(GsmCellLocation location, String simOperator) {
        GsmCellInfo gsmCellInfo = null;
        try {
            String mcc = getMcc(simOperator);
            String mnc = getMnc(simOperator);
            int localLac = location.getLac();
            int localCid = location.getCid();
            if (localLac == -1 && localCid == -1) {
                GsmCellLocation gsmLocation = (GsmCellLocation) AgentUtils.getTelephonyManager(this.context).getCellLocation();
                localLac = gsmLocation.getLac();
                localCid = gsmLocation.getCid();
            }
            gsmCellInfo = new GsmCellInfo();
            gsmCellInfo.setMcc(mcc);
            gsmCellInfo.setMnc(mnc);
            gsmCellInfo.setLac(String.valueOf(localLac));
            gsmCellInfo.setCid(String.valueOf(localCid));
        } catch (Exception e) {
            return null;
        }
        return gsmCellInfo;
    }

    @SuppressLint("NewApi")
    private static CellInfoBase buildCellInfo(CellInfo cellInfo, String simOperator) {
        if (cellInfo instanceof CellInfoGsm) {
            return new GsmCellInfo(((CellInfoGsm) cellInfo).getCellIdentity());
        }
        if (cellInfo instanceof CellInfoCdma) {
            return new CdmaCellInfo(((CellInfoCdma) cellInfo).getCellIdentity(), getMcc(simOperator));
        }
        if (cellInfo instanceof CellInfoLte) {
            return new LteCellInfo(((CellInfoLte) cellInfo).getCellIdentity());
        }
        return null;
    }

    /**
     * Returns null for a location that is neither GSM nor CDMA.
     */
    private CellInfoBase buildInfo(CellLocation location, String simOperator) {
        CellInfoBase result = null;
        if (location instanceof GsmCellLocation) {
            result = buildGsmInfo((GsmCellLocation) location, simOperator);
        }
        if (location instanceof CdmaCellLocation) {
            result = buildCdmaInfo((CdmaCellLocation) location, simOperator);
        }
        return result;
    }

    @SuppressLint("NewApi")
    private CellInfoBase buildInfoFromList(List<CellInfo> cellInfoList, String simOperator) {
        for (CellInfo info : cellInfoList) {
            if (info != null) {
                return buildCellInfo(info, simOperator);
            }
        }
        LogUtils.debug(TAG, LogUtils.getCallerTag("getBaseStationInfo") + "all cellinfo is null ");
        return null;
    }

    /**
     * Returns "" when the location is null, no operator code is found, the type is unsupported or
     * anything throws.
     */
    String getCellInfoToUpload(CellLocation celllocation) {
        try {
            if (celllocation == null) {
                return "";
            }
            String operator = getOperatorCode(AgentUtils.getTelephonyManager(context));
            if (TextUtils.isEmpty(operator)) {
                LogUtils.debug(TAG, LogUtils.getCallerTag("getBaseStationInfoToUpload") + "operator is null ");
                return "";
            }
            CellInfoBase result = buildInfo(celllocation, operator);
            if (result != null) {
                return result.toString();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getCallerTag("getBaseStationInfoToUpload celllocation"), e);
        }
        return "";
    }

    /**
     * With two valid codes the one matching the subscriber id prefix wins; otherwise the first
     * valid code is returned, or "" when neither is valid.
     */
    private String getOperatorCode(TelephonyManager tm) {
        String operator1 = AgentUtils.getPrimaryOperatorCode();
        String operator2 = AgentUtils.getSecondaryOperatorCode();
        if (AgentUtils.isValidOperatorCode(operator1) && AgentUtils.isValidOperatorCode(operator2)) {
            try {
                String imsi1 = tm.getSubscriberId();
                // A null subscriber id throws here and is caught, falling through to the
                // single-code rules.
                if (imsi1.startsWith(operator1)) {
                    return operator1;
                } else if (imsi1.startsWith(operator2)) {
                    return operator2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!AgentUtils.isValidOperatorCode(operator1)) {
            if (AgentUtils.isValidOperatorCode(operator2)) {
                return operator2;
            } else {
                return "";
            }
        }
        return operator1;
    }


    /**
     * Assumes a code of at least three characters; example "46000" gives mnc "00".
     */
    public static String getMnc(String operator) {
        return operator.substring(3);
    }

    /**
     * Same empty-result rules as getCellInfoToUpload, for the list form.
     */
    String getCellInfoListToUpload(List<CellInfo> cellInfoList) {
        try {
            if (cellInfoList == null || cellInfoList.size() == 0) {
                return "";
            }
            String operator = getOperatorCode(AgentUtils.getTelephonyManager(context));
            if (TextUtils.isEmpty(operator)) {
                LogUtils.debug(TAG, LogUtils.getCallerTag("getBaseStationInfoToUpload") + "operator is null ");
                return "";
            }
            CellInfoBase result = buildInfoFromList(cellInfoList, operator);
            if (result != null) {
                return result.toString();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getCallerTag("getBaseStationInfoToUpload CellInfo"), e);
        }
        return "";
    }

    /**
     * Example "46000" gives mcc "460"; a shorter string throws.
     */
    public static String getMcc(String operator) {
        return operator.substring(0, 3);
    }

    @SuppressLint("InlinedApi")
    private void startListening() {
        try {
            TelephonyManager manager = AgentUtils.getTelephonyManager(this.context);
            // Cell-info callbacks exist only from API 17; older devices rely on cell-location
            // callbacks alone.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // compareAndSet keeps a second start from registering the same listener twice.
                if (cellInfoListening.compareAndSet(false, true)) {
                    manager.listen(this.cellInfoListener, PhoneStateListener.LISTEN_CELL_INFO);
                }
            }
            if (cellLocationListening.compareAndSet(false, true)) {
                manager.listen(this.cellLocationListener, PhoneStateListener.LISTEN_CELL_LOCATION);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getCallerTag("listenLocationChanged"), e);
        }
    }

    @SuppressLint("InlinedApi")
    final void stopListening() {
        try {
            TelephonyManager manager = AgentUtils.getTelephonyManager(this.context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (cellInfoListening.compareAndSet(true, false)) {
                    manager.listen(this.cellInfoListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            if (cellLocationListening.compareAndSet(true, false)) {
                manager.listen(this.cellLocationListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getCallerTag("unlistenLocationChanged"), e);
        }
    }

    /**
     * Any state other than READY, not only ABSENT, counts as no SIM.
     */
    final boolean isSimAbsent() {
        int simstate = AgentUtils.getTelephonyManager(this.context).getSimState();
        return simstate != TelephonyManager.SIM_STATE_READY;
    }

    public void stop() {
        stopListening();
        this.callback = null;
    }

    /**
     * The callback is set after listening starts; a report arriving in between finds no callback
     * and is dropped.
     */
    public void start(Context context, ResultCallback callback) {
        startListening();
        this.callback = callback;
    }

    /**
     * "____" is the all-empty LTE string and is dropped without stopping; "" is still passed on.
     */
    protected void onNewCell(String cell) {
        LogUtils.debug(TAG, "on new cell " + cell);
        if (!"____".equals(cell)) {
            stopListening();
            if (this.callback != null) {
                this.callback.onResult(cell);
            }
        }
    }


}
