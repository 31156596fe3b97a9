/*
 * Generic contract for taking the remote side's protocol set, exposing the local one and analysing
 * them.
 */
package com.obtatec.dataghost.sdk.protocol;

public interface ProtocolAnalysis<E> {
    
    void initRemoteProtocols(E protocols);
    
    E getLocalProtocolInfo();
    
    void analysisProtocol();
}
