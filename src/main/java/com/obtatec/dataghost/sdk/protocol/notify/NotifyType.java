/*
 * Lists the notification kinds sent over REQUEST_NOTIFY; swapNotifyType turns an exact constant
 * name into its value through valueOf.
 */
package com.obtatec.dataghost.sdk.protocol.notify;

public enum NotifyType {
    Upgrade, // 已经选择升级
    Receive_Data, // 接收端开始接收数据
    Receive_Verification, // 接收端发送验证请求
    Send_Verification_Result, // 通知对端：密码验证成功或失败
    Receive_Prepare, // 询问对端数据是否已准备好
    Receive_Success; // 接收端成功
    
    public static NotifyType swapNotifyType(String notifyType) {
        return NotifyType.valueOf(notifyType);
    }
}
