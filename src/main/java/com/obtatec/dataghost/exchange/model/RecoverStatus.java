/*
 * Stages of a recovery run, from default through preparation, prompt and data to success,
 * abandonment or failure.
 */
package com.obtatec.dataghost.exchange.model;

public enum RecoverStatus {

    NIL,
    RECOVER_PREPARE,    //准备恢复
    RECOVER_PROMPT,   //恢复提示
    RECOVERING_DATA,
    RECOVER_SUCCESS,
    RECOVER_ABANDONED,
    RECOVER_FAILED;

    /**
     * RECOVER_PROMPT and NIL return false here and also in isRecoverFinished.
     */
    public static boolean isRecovering(RecoverStatus status) {
        return status == RecoverStatus.RECOVER_PREPARE
                || status == RecoverStatus.RECOVERING_DATA;
    }

    public static boolean isRecoverFinished(RecoverStatus status) {
        return status == RecoverStatus.RECOVER_ABANDONED
                || status == RecoverStatus.RECOVER_SUCCESS
                || status == RecoverStatus.RECOVER_FAILED;
    }

}
