/*
 * Static helpers over the telephony state reached through a LocationConfig's TelephonyManager.
 * They read the current or registered cell, neighbours, airplane mode and MCC/MNC, check cell
 * identities and cell keys against ranges and reserved values, compare two cells or locations, and
 * judge whether the signal strength moved. Most helpers swallow exceptions and return a fallback
 * such as false, -1, null or an empty value, so callers must treat those as "unknown". The one
 * shared state is locationFailed, written by getCellLocation and read elsewhere.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public final class CellUtils {

    /**
     * Set when the last cell location lookup returned an invalid location.
     */
    public static boolean locationFailed = false;



    /**
     * Returns the base station id for CDMA locations and the cid for GSM ones,
     * or -1 when the location is not a GSM location.
     */
    public static int getCellId(final CellLocation cellLocation) {

        // A null location also takes this branch: the cast succeeds, getCid throws, and the catch
        // turns it into -1.
        if (!(cellLocation instanceof CdmaCellLocation)) {
            try {
                GsmCellLocation gsm = (GsmCellLocation) cellLocation;
                return gsm.getCid();
            } catch (Exception e) {

            }
            return -1;
        } else {
            return ((CdmaCellLocation) cellLocation).getBaseStationId();
        }

    }



    private static boolean isGsm(final int radioType) {
        return radioType == TelephonyManager.PHONE_TYPE_GSM;
    }

    @SuppressLint("NewApi")
    public static boolean isAirplaneModeOn(Context context) {
        boolean airplaneModeOn = false;

        // From API 17 the setting lives in Settings.Global; any lookup failure leaves the result
        // false.
        if (Build.VERSION.SDK_INT < 17) {
            // before Android 4.2
            try {
                @SuppressWarnings("deprecation")
                int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);

                airplaneModeOn = mode == 1;
            } catch (Exception e) {

            }

        } else {
            try {
                // Android 4.2+
                int mode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);

                airplaneModeOn = mode == 1;
            } catch (Exception | Error e) {

            }

        }

        return airplaneModeOn;

    }

    private static boolean isCdma(final int radioType) {
        return radioType == TelephonyManager.PHONE_TYPE_CDMA;
    }

    @SuppressLint("NewApi")
    public static CellInfo findRegisteredCell(LocationConfig conf) {
        // The last registered cell in the list wins; when none is registered the first cell is
        // used. getAllCellInfo may return null, which gives null here.
        CellInfo selectedCell = null;
        try {
            TelephonyManager tm = conf.getTelephonyManager();
            if(tm == null) {return null;}
            List<CellInfo> allCells = tm.getAllCellInfo();

            if (allCells != null) {
                for (CellInfo cell : allCells) {
                    if (cell.isRegistered()) {
                        selectedCell = cell;
                    }
                }
            }

            if (selectedCell == null && allCells != null && allCells.size() > 0) {
                selectedCell = allCells.get(0);
            }
        } catch (Exception | Error e) {

        }
        return selectedCell;
    }


    public static CellLocation getCellLocation(LocationConfig conf) {
        final TelephonyManager tm = conf.getTelephonyManager();
        if (tm != null) {
            try {
                CellLocation cellLocation = tm.getCellLocation();

                // The failure flag is only recomputed with a ready SIM and a known operator;
                // otherwise it keeps its previous value.
                final boolean isSimReady = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
                boolean operatorKnown;
                try {
                    operatorKnown = !TextUtils.isEmpty(tm.getSubscriberId());
                } catch (Exception e) {
                    // An unreadable subscriber id is treated as known, so the flag is still
                    // evaluated.
                    operatorKnown = true;
                }

                if ((isSimReady) && (operatorKnown)) {
                    /*
                     * With a ready SIM, a cell location that is null, '-1' or
                     * '0,0' counts as a failure unless airplane mode is on.
                     */
                    locationFailed = (cellLocation == null || isEmptyGsmLocation(cellLocation)
                            || getCellId(cellLocation) < 0) && !isAirplaneModeOn(conf.context);
                }
                // The location is returned even when it was judged a failure; callers read
                // locationFailed to tell.
                return cellLocation;
            } catch (Exception e) {
                locationFailed = true;
            }
        }

        // Reached with no TelephonyManager (flag untouched) or after an exception (flag set).
        return CellLocation.getEmpty();
    }

    public static List<NeighboringCellInfo> getNeighboringCells(LocationConfig conf) {
        TelephonyManager tm = conf.getTelephonyManager();
        if (tm != null) {
            try {
                return tm.getNeighboringCellInfo();
            } catch (Exception e) {

            }
        }
        // Any failure gives an empty immutable list rather than null.
        return Collections.emptyList();
    }

    private static boolean isEmptyGsmLocation(final CellLocation cellLocation) {

        try {
            GsmCellLocation gsm = (GsmCellLocation) cellLocation;
            return gsm.getCid() == 0 && gsm.getLac() == 0;
        } catch (ClassCastException e) {
            // Any non-GSM location is never counted as empty.
            return false;
        }

    }

    @SuppressLint("NewApi")
    public static boolean isSameCell(CellInfo cell1, CellInfo cell2) {
        if (ByteEncoder.isAnyNull(cell1, cell2)) return false;

        Class cls1 = cell1.getClass();
        Class cls2 = cell2.getClass();

        try {
            // Cells of different technologies never match; within one technology only the cell id
            // is compared, so two cells with the same id in different areas count as the same.
            if (cls1 != cls2) {
                return false;
            } else if (cell1 instanceof CellInfoGsm) {
                CellInfoGsm gsm1 = (CellInfoGsm) cell1;
                CellInfoGsm gsm2 = (CellInfoGsm) cell2;

                CellIdentityGsm identity1 = gsm1.getCellIdentity();
                CellIdentityGsm identity2 = gsm2.getCellIdentity();

                return identity1.getCid() == identity2.getCid();

            } else if (cell1 instanceof CellInfoCdma) {
                CellInfoCdma cdma1 = (CellInfoCdma) cell1;
                CellInfoCdma cdma2 = (CellInfoCdma) cell2;

                CellIdentityCdma identity1 = cdma1.getCellIdentity();
                CellIdentityCdma identity2 = cdma2.getCellIdentity();

                return identity1.getBasestationId() == identity2.getBasestationId();

            } else if (cell1 instanceof CellInfoWcdma) {
                CellInfoWcdma wcdma1 = (CellInfoWcdma) cell1;
                CellInfoWcdma wcdma2 = (CellInfoWcdma) cell2;

                CellIdentityWcdma identity1 = wcdma1.getCellIdentity();
                CellIdentityWcdma identity2 = wcdma2.getCellIdentity();

                return identity1.getCid() == identity2.getCid();

            } else if (cell1 instanceof CellInfoLte) {
                CellInfoLte lte1 = (CellInfoLte) cell1;
                CellInfoLte lte2 = (CellInfoLte) cell2;

                CellIdentityLte identity1 = lte1.getCellIdentity();
                CellIdentityLte identity2 = lte2.getCellIdentity();

                return identity1.getCi() == identity2.getCi();
            }
        } catch (Exception | Error e) {
            return false;
        }
        // Technologies other than GSM, CDMA, WCDMA and LTE never match.
        return false;
    }

    public static boolean isSameLocation(CellLocation loc1, CellLocation loc2) {
        if (ByteEncoder.isAnyNull(loc1, loc2)) return false;

        Class cls1 = loc1.getClass();
        Class cls2 = loc2.getClass();

        if (cls1 != cls2) return false;

        // Only cid (GSM) or base station id (CDMA) is compared; any other location subclass
        // returns false.
        if (loc1 instanceof GsmCellLocation) {
            return ((GsmCellLocation) loc1).getCid() == ((GsmCellLocation) loc2).getCid();
        } else if (loc1 instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) loc1).getBaseStationId() == ((CdmaCellLocation) loc2).getBaseStationId();
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isValidCellInfo(CellInfo cellInfo) {
        try {
            if (cellInfo == null) return false;

            if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm info = (CellInfoGsm) cellInfo;
                CellIdentityGsm identity = info.getCellIdentity();

                int mcc = identity.getMcc();
                int mnc = identity.getMnc();
                int lac = identity.getLac();
                int cid = identity.getCid();

                // Valid needs non-negative MCC and MNC, a LAC from 1 to 0xFFFE, and a positive cid
                // outside the listed reserved values; e.g. lac 0xFFFF or cid 33 is rejected.
                return !(mcc < 0 || mnc < 0 || lac <= 0 || lac >= 0xFFFF || cid == 0x0FFFFFFF ||
                        cid == Integer.MAX_VALUE || cid == 0x3040101 || cid == 0xFFFF || cid == 8 ||
                        cid == 10 || cid == 33 || cid <= 0);

            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma info = (CellInfoCdma) cellInfo;
                CellIdentityCdma identity = info.getCellIdentity();

                int sid = identity.getSystemId();
                int nid = identity.getNetworkId();
                int bid = identity.getBasestationId();

                // Rejects negative ids, NID or BID above 0xFFFF, and the all-zero triple.
                return !(sid < 0 || nid < 0 || nid > 0xFFFF || bid < 0 || bid > 0xFFFF || (sid == 0 && nid == 0 && bid == 0));

            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma info = (CellInfoWcdma) cellInfo;
                CellIdentityWcdma identity = info.getCellIdentity();

                int mcc = identity.getMcc();
                int mnc = identity.getMnc();
                int lac = identity.getLac();
                int cid = identity.getCid();

                return !(mcc < 0 || mnc < 0 || lac <= 0 || lac >= 0xFFFF || cid == 0x0FFFFFFF ||
                        cid == Integer.MAX_VALUE || cid == 0x3040101 || cid == 0xFFFF || cid == 8 ||
                        cid == 10 || cid == 33 || cid <= 0);

            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte lte = (CellInfoLte) cellInfo;
                CellIdentityLte identity = lte.getCellIdentity();

                int mcc = identity.getMcc();
                int mnc = identity.getMnc();
                int tac = identity.getTac();
                int ci = identity.getCi();

                // Same rules as GSM with TAC in place of LAC and CI in place of cid.
                return !(mcc < 0 || mnc < 0 || tac <= 0 || tac >= 0xFFFF || ci == 0x0FFFFFFF ||
                        ci == Integer.MAX_VALUE || ci == 0x3040101 || ci == 0xFFFF || ci == 8 ||
                        ci == 10 || ci == 33 || ci <= 0);
            }

            // Technologies not listed above are accepted without checks.
            return true;

        } catch (Exception e) {
            // An exception or an Error, such as a missing method on an older platform, makes the
            // cell invalid.
            return false;
        } catch (Error e) {
            return false;
        }
    }

    public static boolean isValidCellKey(CellKey cellKey) {
        if (cellKey == null) {
            return false;
        }

        return isValidCellFields(cellKey.radioType, cellKey.mcc, cellKey.mnc, cellKey.lac, cellKey.cid);
    }

    public static boolean isValidCellFields(int radioType, int mcc, int mnc, int lac, int cid) {
        // Only CDMA takes the second branch; every other radio type, unknown ones included, gets
        // the GSM-style rules.
        if (!isCdma(radioType)) {
            if (mcc < 0 || mnc < 0) return false;
            if (lac <= 0 || lac >= 0x0000FFFF) return false;
            // Unlike isValidCellInfo, cids 8, 10 and 33 pass here.
            if (cid == 0x0FFFFFFF || cid == Integer.MAX_VALUE || cid == 0x03040101 || cid == 0x0000FFFF)
                return false;
            if (cid <= 0) return false;
            if (cid == 0x0000FFFF) return false;
            if (cid <= 0) return false;
        } else {
            // For CDMA the lac and cid slots carry 16-bit ids, so both may be 0 to 0xFFFF, but
            // mnc, lac and cid may not all be 0.
            if (mcc < 0 || mnc < 0 || lac < 0) return false;
            if (lac > 0x0000FFFF) return false;
            if (cid < 0 || cid > 0x0000FFFF) return false;
            if (mnc == 0 && lac == 0 && cid == 0) return false;
        }

        return true;
    }

    /**
     * A missing reading counts as changed. The size of the delta is compared, so a rise or a drop
     * above the threshold counts; e.g. a GSM reading going from 10 to 14 or from 14 to 10 gives
     * 4 > 3. Other radio types never report a change.
     */
    public static boolean isSignalChanged(int radioType, SignalStrength now, SignalStrength last) {
        if (now == null || last == null) return true;

        int dis = Math.abs(getSignalDelta(radioType, now, last));

        if (isGsm(radioType)) {
            return dis > 3;
        } else if (isCdma(radioType)) {
            // CDMA compares dBm values, so a move of 7 dBm or more counts.
            return dis > 6;
        }

        return false;
    }

    /**
     * Difference of the GSM signal strength (for GSM) or of the CDMA RSSI in
     * dBm (for CDMA) between the two readings; 0 for other radio types.
     */
    private static int getSignalDelta(int radioType, SignalStrength signalStrength1, SignalStrength signalStrength2) {
        try {
            if (isGsm(radioType)) {
                return signalStrength1.getGsmSignalStrength() - signalStrength2.getGsmSignalStrength();
            } else if (isCdma(radioType)) {
                return signalStrength1.getCdmaDbm() - signalStrength2.getCdmaDbm();
            }
        } catch (NoSuchMethodError e) {

        }
        return 0;

    }


    public static void fillMccMnc(@NonNull TelephonyManager telephonyManager, @NonNull int[] mccMnc) {
        String oper = telephonyManager.getNetworkOperator();
        // Needs at least five characters; anything shorter zeroes both slots.
        if (oper == null || oper.length() < 5) {
            Arrays.fill(mccMnc, 0);
            return;
        }
        try {
            // The first three digits give the MCC and the next two the MNC; e.g. "31026" gives 310
            // and 26, and characters after the fifth are ignored.
            mccMnc[0] = Integer.parseInt(oper.substring(0, 3));
            mccMnc[1] = Integer.parseInt(oper.substring(3, 5));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            Arrays.fill(mccMnc, 0);
        }
    }

}
