/*
 * Host side of REQUEST_SWAP_PROTOCOL. The analysis object is created before reading. The
 * requester's protocol map is then read and analysed against the local one, and the local map is
 * written back so the requester can run the same comparison. Because the instance is created in
 * onBeforeResponseRead, that hook must come before both onAfterResponseRead and
 * executeResponseWrite.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.protocol.AmiProtocolAnalysis;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class SwapProtocolResponseHandler extends CommonResponseHandler<Object> {

    AmiProtocolAnalysis mAmiProtocolAnalysis;

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_PROTOCOL";
    }


    @Override
    public void onBeforeResponseRead() throws Exception {
        // Created on the read side here, unlike in the request handler, because this side receives
        // before it sends.
        mAmiProtocolAnalysis = new AmiProtocolAnalysis();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List<Object> executeResponseRead(InputStream is) throws Exception {
        List<Object> objList = AmiFileUtil.readObjects(is, 1);
        return objList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAfterResponseRead(List<Object> objList) throws Exception {
        // Expects the shape the request handler sends: String keys mapped to Integer lists.
        Map<String, List<Integer>> remoteProtocolInfo = (Map<String, List<Integer>>) objList.get(0);
        mAmiProtocolAnalysis.initRemoteProtocols(remoteProtocolInfo);
        mAmiProtocolAnalysis.getLocalProtocolInfo();
        mAmiProtocolAnalysis.analysisProtocol();
    }

    @Override
    public List<Object> executeResponseWrite(OutputStream os, List<Object> readList) throws Exception {
        // This is the same local map the analysis used, so both peers compare identical data.
        Map<String, List<Integer>> localProtocolInfo = mAmiProtocolAnalysis.getLocalProtocolInfo();
        Object[] objs = new Object[] { localProtocolInfo };
        List<Object> objList = AmiFileUtil.writeObjects(os, objs);
        return objList;
    }

}
