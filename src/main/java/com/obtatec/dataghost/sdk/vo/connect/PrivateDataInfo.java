/*
 * Holds three encryption-related capability flags, each false by default. equals and hashCode both
 * use exactly these three flags, so instances with equal flags behave as the same key in hash maps
 * and sets. toString prints all three.
 */
package com.obtatec.dataghost.sdk.vo.connect;

import java.io.Serializable;

public class PrivateDataInfo implements Serializable {
    private boolean isEncryptionspaceEnabled = false;
    private boolean isHwEncSupport = false;
    private boolean isNocryptModeSupport = false;

    public boolean isEncryptionspaceEnabled() {
        return isEncryptionspaceEnabled;
    }

    public void setEncryptionspaceEnabled(final boolean isEncryptionspaceEnabled) {
        this.isEncryptionspaceEnabled = isEncryptionspaceEnabled;
    }

    public boolean isHwEncSupport() {
        return isHwEncSupport;
    }

    public void setHwEncSupport(final boolean isHwEncSupport) {
        this.isHwEncSupport = isHwEncSupport;
    }

    public boolean isNocryptModeSupport() {
        return isNocryptModeSupport;
    }

    public void setNocryptModeSupport(final boolean isNocryptModeSupport) {
        this.isNocryptModeSupport = isNocryptModeSupport;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, and each flag is
        // folded in with multiplier 31. With all flags false: 31 + 1237 = 1268, then 1268 × 31 +
        // 1237 = 40545, then 40545 × 31 + 1237 = 1258132.
        result = prime * result + (isEncryptionspaceEnabled ? 1231 : 1237);
        result = prime * result + (isHwEncSupport ? 1231 : 1237);
        return prime * result + (isNocryptModeSupport ? 1231 : 1237);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means an instance of a subclass is never equal to a
        // PrivateDataInfo, even when all flags match.
        if (getClass() != obj.getClass())
            return false;
        final PrivateDataInfo other = (PrivateDataInfo) obj;
        if (isEncryptionspaceEnabled != other.isEncryptionspaceEnabled)
            return false;
        if (isHwEncSupport != other.isHwEncSupport)
            return false;
        return isNocryptModeSupport == other.isNocryptModeSupport;
    }

    @Override
    public String toString() {
        return "PrivateDataInfo [isEncryptionspaceEnabled=" + isEncryptionspaceEnabled + ", isHwEncSupport="
                + isHwEncSupport + ", isNocryptModeSupport=" + isNocryptModeSupport + "]";
    }

}
