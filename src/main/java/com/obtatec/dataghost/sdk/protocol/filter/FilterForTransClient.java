/*
 * Client half of the filter exchange. encode sends the local data lists with each list turned into
 * a JSON string, keyed by the same DataType. decode reads the single reply object. onReceiveEnd
 * parses each JSON value back into a list, stores the result in TransportManager and reports
 * success. onError reports failure through the same filter listener.
 */
package com.obtatec.dataghost.sdk.protocol.filter;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.transport.TransportManager;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端请求服务器过滤已经存在的数据.
 */
public class FilterForTransClient extends CommonProtocolHandler<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_FILTER_FOR_TRANS";
    }

    @Override
    public List<Object> encode(OutputStream os, Object... objects) throws Exception {
        @SuppressWarnings("unchecked")
        Map<DataType, List<SendDataInfo>> datas = (Map<DataType, List<SendDataInfo>>) objects[0];
        // Only the values change: each List becomes one JSON string and the keys stay the same, so
        // the map keeps its size. An empty input map sends an empty map.
        Map<DataType, String> dataMap = new HashMap<DataType, String>();
        for (Map.Entry<DataType, List<SendDataInfo>> entry : datas.entrySet()) {
            String json = CommonUtil.toJson(entry.getValue());
            dataMap.put(entry.getKey(), json);
        }
        return TransferHelper.writeObjects(os, dataMap);
    }

    @Override
    public List<Object> decode(InputStream is) throws Exception {
        return TransferHelper.readObjects(is, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceiveEnd(List<Object> objects) throws Exception {
        Map<DataType, String> filterData = (Map<DataType, String>) objects.get(0);
        Map<DataType, List<SendDataInfo>> datas = new HashMap<DataType, List<SendDataInfo>>();
        for (Map.Entry<DataType, String> entry : filterData.entrySet()) {
            // A new type reference per entry gives Jackson the element type SendDataInfo, so each
            // value parses into SendDataInfo objects rather than generic maps.
            List<SendDataInfo> infoList = 
                    CommonUtil.fromJsonToList(entry.getValue(), 
                            new SendDataInfoListRef(this));
            datas.put(entry.getKey(), infoList);
        }
        // The stored map is filled before onFilterSuccess runs, so the listener already sees the
        // lists sent back by the host.
        TransportManager.getInstance().setDataInfos(datas);
        ClientController.getInstance().getFilterListener().onFilterSuccess();
    }

    @Override
    public void onError(Throwable e) {
        ClientController.getInstance().getFilterListener().onFilterFailed();
    }

}
