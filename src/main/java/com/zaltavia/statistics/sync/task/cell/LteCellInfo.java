package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityLte;

//4G基站
public class LteCellInfo extends CellInfoBase {


    private String mnc = "";
    private String ci = "";
    private String pci = "";
    private String tac = "";

    @SuppressLint("NewApi")
    public LteCellInfo(CellIdentityLte identityLte) {
        setMcc(identityLte.getMcc());
        setMnc(identityLte.getMnc());
        setCi(identityLte.getCi());
        setPci(identityLte.getPci());
        setTac(identityLte.getTac());
    }

    public void setMnc(int mnc) {
        if (mnc != Integer.MAX_VALUE) {
            this.mnc = String.valueOf(mnc);
        }
    }


    public void setCi(int ci) {
        if (ci != Integer.MAX_VALUE) {
            this.ci = String.valueOf(ci);
        }
    }

    public void setPci(int pci) {
        if (pci != Integer.MAX_VALUE) {
            this.pci = String.valueOf(pci);
        }
    }

    public void setTac(int tac) {
        if (tac != Integer.MAX_VALUE) {
            this.tac = String.valueOf(tac);
        }
    }


    @Override
    public String toString() {
        // Format mcc_mnc_ci_pci_tac; with every field unknown the result is "____", which
        // CellInfoCollector treats as no cell.
        return new StringBuilder().append(getMcc())
                .append("_")
                .append(this.mnc)
                .append("_")
                .append(this.ci)
                .append("_")
                .append(this.pci)
                .append("_")
                .append(this.tac).toString();
    }
}
