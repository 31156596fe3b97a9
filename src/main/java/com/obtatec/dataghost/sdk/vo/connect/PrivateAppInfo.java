/*
 * Carries two int values, supportEcryptSynApp and supportEcryptAppNum, that stay zero until their
 * setters run. The class has no equals or hashCode of its own.
 */
package com.obtatec.dataghost.sdk.vo.connect;

public class PrivateAppInfo {
    private int supportEcryptSynApp;
    private int supportEcryptAppNum;

    public int getSupportEcryptSynApp() {
        return supportEcryptSynApp;
    }

    public void setSupportEcryptSynApp(final int supportEcryptSynApp) {
        this.supportEcryptSynApp = supportEcryptSynApp;
    }

    public int getSupportEcryptAppNum() {
        return supportEcryptAppNum;
    }

    public void setSupportEcryptAppNum(final int supportEcryptAppNum) {
        this.supportEcryptAppNum = supportEcryptAppNum;
    }

    @Override
    public String toString() {
        // The text lists supportEcryptAppNum before supportEcryptSynApp, the reverse of
        // declaration order, so match the values by name when reading logs.
        return "PrivateAppInfo [supportEcryptAppNum=" + supportEcryptAppNum + ", supportEcryptSynApp="
                + supportEcryptSynApp + "]";
    }

}
