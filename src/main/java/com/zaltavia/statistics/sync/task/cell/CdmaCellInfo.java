package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityCdma;

/**
 * CDMA cell identity; unknown ids stay empty strings.
 */
public class CdmaCellInfo extends CellInfoBase {


    private String systemId = "";
    private String networkId = "";
    private String baseStationId = "";

    /**
     * Used by buildCdmaInfo, which fills the fields through the String setters.
     */
    public CdmaCellInfo() {

    }

    /**
     * The platform CDMA identity has no mcc, so it is passed in from the operator code.
     */
    @SuppressLint("NewApi")
    public CdmaCellInfo(CellIdentityCdma identityCdma, String mcc) {
        setMcc(mcc);
        setBaseStationId(identityCdma.getBasestationId());
        setNetworkId(identityCdma.getNetworkId());
        setSystemId(identityCdma.getSystemId());
    }


    /**
     * Integer.MAX_VALUE marks an unknown value and is skipped; the String overloads skip only
     * null.
     */
    public void setSystemId(int systemId) {
        if (systemId != Integer.MAX_VALUE) {
            this.systemId = String.valueOf(systemId);
        }
    }

    public void setSystemId(String systemId) {
        if (systemId != null) {
            this.systemId = systemId;
        }
    }

    public void setNetworkId(int networkId) {
        if (networkId != Integer.MAX_VALUE) {
            this.networkId = String.valueOf(networkId);
        }
    }

    public void setNetworkId(String networkId) {
        if (networkId != null) {
            this.networkId = networkId;
        }
    }

    public void setBaseStationId(String baseStationId) {
        if (baseStationId != null) {
            this.baseStationId = baseStationId;
        }
    }


    public void setBaseStationId(int baseStationId) {
        if (baseStationId != Integer.MAX_VALUE) {
            this.baseStationId = String.valueOf(baseStationId);
        }
    }

    @Override
    public String toString() {
        // Format mcc_systemId_networkId_baseStationId; all empty gives "___", which is not
        // filtered as no cell.
        return new StringBuilder().append(getMcc()).append("_")
                .append(this.systemId).append("_")
                .append(this.networkId).append("_")
                .append(this.baseStationId).toString();
    }


}
