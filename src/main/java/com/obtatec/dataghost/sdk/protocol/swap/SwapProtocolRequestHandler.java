/*
 * Client side of REQUEST_SWAP_PROTOCOL. A fresh AmiProtocolAnalysis is created before writing, and
 * its local protocol map is sent. The peer's map is then read back and fed to the same analysis
 * instance, which compares the two. The field links the hooks, so onBeforeRequestWrite must run
 * before executeRequestWrite and onAfterRequestRead, or those meet a null reference.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.protocol.AmiProtocolAnalysis;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class SwapProtocolRequestHandler extends CommonRequestHandler<Object> {

    /**
     * Per-exchange state, replaced on every onBeforeRequestWrite so nothing from an earlier
     * exchange carries over.
     */
    AmiProtocolAnalysis mAmiProtocolAnalysis;

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_PROTOCOL";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        mAmiProtocolAnalysis = new AmiProtocolAnalysis();
    }

    @Override
    public List<Object> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        // A map of String keys to Integer lists, sent as one object.
        Map<String, List<Integer>> localProtocolInfo = mAmiProtocolAnalysis.getLocalProtocolInfo();
        Object[] objs = new Object[] { localProtocolInfo };
        List<Object> objList = AmiFileUtil.writeObjects(os, objs);
        return objList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> executeRequestRead(InputStream is) throws Exception {
        List<Object> objList = AmiFileUtil.readObjects(is, 1);
        return objList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAfterRequestRead(List<Object> objList) throws Exception {
        // Unchecked cast: the peer must send a map of the same shape that getLocalProtocolInfo
        // returns.
        Map<String, List<Integer>> remoteProtocolInfo = (Map<String, List<Integer>>) objList.get(0);
        mAmiProtocolAnalysis.initRemoteProtocols(remoteProtocolInfo);
        // The remote side is set first so that analysisProtocol has both maps to compare.
        mAmiProtocolAnalysis.analysisProtocol();
    }

}
