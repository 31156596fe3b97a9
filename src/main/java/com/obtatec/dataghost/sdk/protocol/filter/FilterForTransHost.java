/*
 * Host half of the filter exchange. Reads one map of DataType to JSON list, parses each list and
 * passes them to TransferHelper.filterExistingData. It then sends the filtered lists back in the
 * same JSON-per-type form. The reply is the only response written for the request.
 */
package com.obtatec.dataghost.sdk.protocol.filter;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.transport.TransportManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器接收客户端消息，返回过滤过的数据列表.
 */
public class FilterForTransHost extends CommonModeProtocol<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_FILTER_FOR_TRANS";
    }

    @Override
    public List<Object> readList(InputStream is) throws Exception {
        List<Object> objects = TransferHelper.readObjects(is, 1);
        return objects;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> writeList(OutputStream os, List<Object> objects) throws Exception {
        // This expects the map built by FilterForTransClient.encode. A value that isn't a JSON
        // list of SendDataInfo fails in parsing before anything is written back.
        Map<DataType, String> sendMaps = (Map<DataType, String>) objects.get(0);
        Map<DataType, List<SendDataInfo>> datas = new HashMap<DataType, List<SendDataInfo>>();
        for (Map.Entry<DataType, String> entry : sendMaps.entrySet()) {
            List<SendDataInfo> infoList = 
                    CommonUtil.fromJsonToList(entry.getValue(), 
                            new SendDataInfoListTypeRef(this));
            datas.put(entry.getKey(), infoList);
        }
        Map<DataType, List<SendDataInfo>> result = TransferHelper.filterExistingData(datas);
        Map<DataType, String> filterData = new HashMap<DataType, String>();
        // Each list is encoded again, one JSON string per key, so the client can decode the reply
        // the same way it built the request.
        for (Map.Entry<DataType, List<SendDataInfo>> entry : result.entrySet()) {
            String json = CommonUtil.toJson(entry.getValue());
            filterData.put(entry.getKey(), json);
        }
        TransportManager.getInstance().setDataInfos(datas);
        return TransferHelper.writeObjects(os, filterData);
    }

}
