/*
 * Carries the user's data selection as one sized JSON string. encode flattens a map keyed by
 * DataType into a list of IosSendDataInfo records, each holding the type's string form and that
 * type's item list, and writes it to the stream. On the other side, decode reads that one string
 * and onReceiveEnd rebuilds the map, stores it in TransportManager as the filter result and then
 * reports success to the filter listener. onError reports failure to the same listener.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.transport.TransportManager;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤用户选择数据
 */
public class FilterForTransProtocol extends CommonProtocolHandler<String> {
    @Override
    public String getProtocolName() {
        return "REQUEST_FILTER_FOR_TRANS";
    }

    @Override
    public List<String> encode(OutputStream output, Object... params) throws Exception {

        // Unchecked cast: params[0] must be a Map from DataType to a list of SendDataInfo, or a
        // ClassCastException is thrown here.
        Map<DataType, List<SendDataInfo>> params0 = (Map<DataType, List<SendDataInfo>>) params[0];

        List<IosSendDataInfo> list = new ArrayList<IosSendDataInfo>();
        for (Map.Entry<DataType, List<SendDataInfo>> entry : params0.entrySet()) {
            IosSendDataInfo sendDataInfo = new IosSendDataInfo();
            // The type travels as its toString form, which DataType.swapDataType must map back to
            // the same constant on the receiving side.
            sendDataInfo.setDataType(entry.getKey().toString());
            sendDataInfo.setSendDataInfoList(entry.getValue());
            list.add(sendDataInfo);
        }


        // All types go out as a single JSON string, which is why decode reads a count of 1.
        return TransferHelper.writeSizedStrings(output, CommonUtil.toJson(list));
    }

    @Override
    public List<String> decode(InputStream input) throws Exception {
        // The count of 1 must match the single string written by encode; onReceiveEnd reads only
        // index 0.
        return TransferHelper.readSizedStrings(input, 1);
    }

    @Override
    public void onReceiveEnd(List<String> data) throws Exception {
        // The type reference object supplies the generic list element type that JSON parsing
        // cannot infer from the class alone.
        List<IosSendDataInfo> sendDataInfos = CommonUtil.fromJsonToList(data.get(0), new IosSendInfoListTypeRefM(this));
        Map<DataType, List<SendDataInfo>> params0 = new HashMap<DataType, List<SendDataInfo>>();
        for (IosSendDataInfo iosSendDataInfo : sendDataInfos) {
            DataType dataType = DataType.swapDataType(iosSendDataInfo.getDataType());
            // In a HashMap a repeated type overwrites the earlier entry, so with two records of
            // the same type only the later item list survives.
            params0.put(dataType, iosSendDataInfo.getSendDataInfoList());
        }

        // The result is stored before the listener is told, so onFilterSuccess handlers can
        // already read it from TransportManager.
        TransportManager.getInstance().setFilterResult(params0);

        ClientController.getInstance().getFilterListener().onFilterSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        //if exception occurs, notify UI view!
        ClientController.getInstance().getFilterListener().onFilterFailed();
    }

}
