/*
 * Receives the outcome of data filtering for the data picker. Success announces
 * FILTER_DATA_COMPELETED with a flag; when capacity allows, it also starts the send on a
 * background thread and replaces the picker with the send screen. Failure posts
 * SEND_PREPARE_FAILED and marks the picker as needing its return button.
 */
package com.obtatec.dataghost.data.ui;

import android.content.Intent;

import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.SendDataActivity;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.listener.FilterCallback;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;

final class FilterResultCallback implements FilterCallback {
    
    final DataPickerActivity pickerActivity;
    
    FilterResultCallback(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onFilterSuccess() {
        Logger.info("过滤数据成功");
        // When the new phone lacks capacity, only the completed message is sent, with false, and this
        // screen stays open.
        if(CommonUtil.isCapacityNotEnough()){
            MessageDispatcher.dispatch(DataMessage.FILTER_DATA_COMPELETED,false);
            return;
        }
        MessageDispatcher.dispatch(DataMessage.FILTER_DATA_COMPELETED,true);
        // Sending starts before the send screen opens, and the finish call below removes the
        // picker from the back stack.
        new PrepareSendTask(this).start();
        Intent intent = new Intent(pickerActivity, SendDataActivity.class);
        pickerActivity.startActivity(intent);
        pickerActivity.finish();
    }
    
    @Override
    public void onFilterFailed() {
        MessageDispatcher.post(ExMessage.SEND_PREPARE_FAILED);
        pickerActivity.isNeedRetButton = true;
    }
}
