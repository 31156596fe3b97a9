package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityGsm;

/**
 * GSM cell identity; unknown fields stay empty strings.
 */
public class GsmCellInfo extends CellInfoBase {


    private String mnc = "";
    private String lac = "";
    private String cid = "";

    public GsmCellInfo() {
    }

    /**
     * Field values come from the platform identity; Integer.MAX_VALUE entries are left empty.
     */
    @SuppressLint("NewApi")
    public GsmCellInfo(CellIdentityGsm identityGsm) {
        setCid(identityGsm.getCid());
        setMcc(identityGsm.getMcc());
        setMnc(identityGsm.getMnc());
        setLac(identityGsm.getLac());
    }

    public void setMnc(int mnc) {
        if (mnc != Integer.MAX_VALUE) {
            this.mnc = String.valueOf(mnc);
        }
    }

    public void setMnc(String mnc) {
        if (mnc != null) {
            this.mnc = mnc;
        }
    }

    public void setLac(int lac) {
        if (lac != Integer.MAX_VALUE) {
            this.lac = String.valueOf(lac);
        }
    }

    public void setLac(String lac) {
        if (lac != null) {
            this.lac = lac;
        }
    }

    public void setCid(int cid) {
        if (cid != Integer.MAX_VALUE) {
            this.cid = String.valueOf(cid);
        }
    }

    public void setCid(String cid) {
        if (cid != null) {
            this.cid = cid;
        }
    }


    @Override
    public String toString() {
        // Format mcc_mnc_lac_cid, e.g. "460_00_1234_5678".
        return new StringBuilder().append(getMcc())
                .append("_")
                .append(this.mnc)
                .append("_")
                .append(this.lac)
                .append("_")
                .append(this.cid).toString();
    }
}
