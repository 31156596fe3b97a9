/*
 * Answers a filter request. It reads the peer's list of items to send as one big JSON frame and
 * keeps only the entries that FileUtil.filterExistedFile returns. It then writes that reduced list
 * back as one big JSON frame. The reply is built from the list that executeResponseRead produced,
 * so the read must run first.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.ios.utils.FileUtil;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FilterResponseHandler extends CommonResponseHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_FILTER_FOR_TRANS";
    }

    @Override
    public List<String> executeResponseRead(InputStream is) throws Exception {
        return AmiFileUtil.readBigJson(is, 1);
    }

    @Override
    public List<String> executeResponseWrite(OutputStream os, List<String> readList) throws Exception {
        String infoJson = readList.get(0);
        List<IosSendDataInfo> iosSendDataInfos = CommonUtil.getEntityList(infoJson, new TypeReference<List<IosSendDataInfo>>() {
        });
        // The requester stores this reduced list as its existing-item map, so what is kept here
        // decides which items the peer treats as already present.
        List<IosSendDataInfo> exsitedInfos = FileUtil.filterExistedFile(iosSendDataInfos);
        String content = CommonUtil.serialize(exsitedInfos);
        LogUtil.i("FilterResponseHandler content =" + content);
        return AmiFileUtil.writeBigJson(os, content);
    }

}
