/*
 * Sends the information step that precedes data transfer. It converts every package to iOS form,
 * serializes the whole list as one JSON block, writes it, and stores the original packages in the
 * shared send model. The hooks before and after the write report info begin, then success or
 * failure, to the send listener.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosTransportPackage;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TransInfoV1RequestHandler extends CommonRequestHandler<String>{

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalBegin();
    }

    @Override
    public List<String> executeRequestWrite(OutputStream output, Object... params) throws Exception {
        // The caller must pass a List of TransportPackage first; the cast is unchecked, so a wrong
        // element type fails later, in the loop.
        List<TransportPackage> transportPackages = (List<TransportPackage>)params[0];
        List<IosTransportPackage> iosTransportPackags = new ArrayList<IosTransportPackage>();
        IosTransportPackage iosTransportPackage = null;
        IosFileTransportItem iosFileTransportItem = null;
        List<IosFileTransportItem> iosFileTransportItemList = null;

        // 转换数据项
        for (TransportPackage transportPackage : transportPackages) {
            // Each package gets a fresh iOS package and item list, so no items are shared between
            // packages in the output.
            iosTransportPackage = new IosTransportPackage(transportPackage.getDataType().toString());
            iosFileTransportItemList = new ArrayList<IosFileTransportItem>();

            for(TransportItem iTransportItem : transportPackage.getTransportItemList()){
                if(transportPackage.getDataType().isSystemData()){
                    iosFileTransportItem = new IosFileTransportItem((SystemDataTransportItem)iTransportItem);
                    iosFileTransportItemList.add(iosFileTransportItem);
                }else{
                    iosFileTransportItem = new IosFileTransportItem((FileTransportItem)iTransportItem);
                    iosFileTransportItemList.add(iosFileTransportItem);
                }
            }

            iosTransportPackage.setTransportItemList(iosFileTransportItemList);
            iosTransportPackags.add(iosTransportPackage);
        }

        // The whole list goes out as one JSON block, so the receiver gets every package's
        // description in a single read.
        String contentJsonStr = CommonUtil.serialize(iosTransportPackags);
        // The original packages, not their iOS copies, are stored in the send model for later
        // steps.
        AmiModelManager.getAmiSendModel().setTransportPackages(transportPackages);
        return AmiFileUtil.writeBigJson(output, contentJsonStr);
    }

    @Override
    public void onAfterRequestWrite(List<String> outList) throws Exception {
        // Success depends only on the sender's stop flag. When it is set, the failure callback
        // carries the error currently recorded in the send model.
        if (!AmiSender.getInstance().isSendStoped()) {
            AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalSuccess();
        } else {
            AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalFailed(AmiModelManager.getAmiSendModel().getTransportError());
        }
    }
}
