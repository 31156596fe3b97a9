package com.obtatec.dataghost.sdk.protocol;

/**
 * This side's supported protocol versions (Android map or iOS entity list), the peer's, and the
 * negotiation of one version per request name both support.
 */
public interface ProtocolVersionSource<E> {

    public E getVersionMap();

    public void setVersionMap(E remote);

    /**
     * Negotiation compares local and peer versions, so the peer's versions should be set through
     * setVersionMap first.
     */
    public void negotiateVersions();

}
