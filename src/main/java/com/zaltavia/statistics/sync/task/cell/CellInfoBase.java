package com.zaltavia.statistics.sync.task.cell;

/**
 * Common mcc holder; the string and int setters both leave the previous value on null or
 * Integer.MAX_VALUE.
 */
public abstract class CellInfoBase {

    private String mcc = "";

    public String getMcc() {
        return this.mcc;
    }


    public void setMcc(String mcc) {
        if (mcc != null) {
            this.mcc = mcc;
        }
    }

    public void setMcc(int mcc) {
        if (mcc != Integer.MAX_VALUE) {
            this.mcc = String.valueOf(mcc);
        }
    }

    @Override
    public abstract String toString();
}
