/*
 * Names a protocol and the versions it supports; the no-argument constructor leaves both fields
 * null.
 */
package com.obtatec.dataghost.ios.sdk.protocol.vo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SwapProtocolEntity implements Serializable {

    private String protocolName;

    private List<Integer> protocolVersions;

    public SwapProtocolEntity(){
        
    }
    
    public SwapProtocolEntity(String protocolName,Integer... protocolVersions) {
        super();
        this.protocolName = protocolName;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove on
        // it throws UnsupportedOperationException; passing no versions yields an empty list.
        this.protocolVersions = Arrays.asList(protocolVersions);
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public List<Integer> getProtocolVersions() {
        return protocolVersions;
    }

    public void setProtocolVersions(List<Integer> protocolVersions) {
        this.protocolVersions = protocolVersions;
    }
    
}
