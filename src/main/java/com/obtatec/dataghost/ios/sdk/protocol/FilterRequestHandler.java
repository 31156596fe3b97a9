/*
 * Sends the local map of data types to send-item lists to the peer, and stores the peer's answer
 * as the map of items that already exist. executeRequestWrite flattens the map into a list of
 * IosSendDataInfo, one per data type, serializes it and writes it as a big JSON frame.
 * executeRequestRead reads one big frame back, and onAfterRequestRead rebuilds a map from it,
 * hands it to TransportDataManager and then signals onFilterSuccess. An exception routed to
 * onException reports onFilterFailed instead.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.transport.TransportDataManager;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class FilterRequestHandler extends CommonRequestHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_FILTER_FOR_TRANS";
    }

    @Override
    public List<String> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        // params[0] must be a Map keyed by DataType; an empty map is sent as an empty JSON list.
        Map<DataType, List<SendDataInfo>> sendInfoMap = (Map<DataType, List<SendDataInfo>>) params[0];
        List<IosSendDataInfo> dataInfos = new ArrayList<IosSendDataInfo>();
        Iterator<Entry<DataType, List<SendDataInfo>>> iterator = sendInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<DataType, List<SendDataInfo>> entry = iterator.next();
            IosSendDataInfo iosSendDataInfo = new IosSendDataInfo();

            // The key travels as its toString text, and DataType.swapDataType on the reading side
            // turns that text back into a DataType.
            iosSendDataInfo.setDataType(entry.getKey().toString());
            iosSendDataInfo.setSendDataInfoList(entry.getValue());
            dataInfos.add(iosSendDataInfo);
        }
        String infoJson = CommonUtil.serialize(dataInfos);
        // The peer reads this with readBigJson, so the write must use the big-frame form as well.
        return AmiFileUtil.writeBigJson(os, infoJson);
    }

    @Override
    public List<String> executeRequestRead(InputStream is) throws Exception {
        return AmiFileUtil.readBigJson(is, 1);
    }

    @Override
    public void onAfterRequestRead(List<String> objList) throws Exception {
        String infoJson = objList.get(0);
        List<IosSendDataInfo> iosSendDataInfos = CommonUtil.getEntityList(infoJson, new TypeReference<List<IosSendDataInfo>>() {
        });
        Map<DataType, List<SendDataInfo>> exsitedInfoMap = new HashMap<DataType, List<SendDataInfo>>();
        for (IosSendDataInfo dataInfo : iosSendDataInfos) {
            // If two entries map to the same DataType, HashMap.put keeps only the later list.
            exsitedInfoMap.put(DataType.swapDataType(dataInfo.getDataType()), dataInfo.getSendDataInfoList());
        }
        TransportDataManager.getInstance().setExsitedInfoMap(exsitedInfoMap);
        // Success is signalled only after the map has been handed to TransportDataManager.
        AmiListenerRegister.getInstance().getFilterListener().onFilterSuccess();
    }

    @Override
    public void onException(Exception e) {
        AmiListenerRegister.getInstance().getFilterListener().onFilterFailed();
    }
}
