/*
 * Receive-side contract: register for receive progress and report transport errors.
 */
package com.obtatec.dataghost.exchange.callback;

import com.obtatec.dataghost.sdk.env.AmiError;

public interface TransferCallback {
    void startTransfer();

    void onTransferError(AmiError.TransportError transportError);
}
