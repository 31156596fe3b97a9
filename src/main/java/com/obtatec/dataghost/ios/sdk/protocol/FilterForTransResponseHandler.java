/*
 * Answers a filter-for-transfer request. It reads one sized string that holds a JSON list of
 * IosSendDataInfo and passes the parsed list to FilePathHelper.filterExistingFiles. It then writes
 * the returned list back as JSON in one sized string, under the name REQUEST_FILTER_FOR_TRANS.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.ios.path.FilePathHelper;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FilterForTransResponseHandler extends CommonModeProtocol<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<String> readList(InputStream is) throws Exception {
        return TransferHelper.readSizedStrings(is, 1);
    }

    @Override
    public List<String> writeList(OutputStream os, List<String> items) throws Exception {
        // items is expected to carry the JSON list at index 0, so an empty items list throws here.
        // The list is parsed with IosSendInfoListTypeRefH as its target type.
        List<IosSendDataInfo> dataInfos = CommonUtil
                .fromJsonToList(items.get(0), new IosSendInfoListTypeRefH(this));
        // The reply holds only what filterExistingFiles returns, serialized again as JSON.
        String content = CommonUtil.toJson(FilePathHelper.filterExistingFiles(dataInfos));
        Logger.info("FilterResponseHandler content =" + content);
        return TransferHelper.writeSizedStrings(os, content);
    }

    public static final String PROTOCOL_NAME = "REQUEST_FILTER_FOR_TRANS";

}
