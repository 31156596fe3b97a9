/*
 * Pair of callbacks for a confirm or cancel choice; implementers supply both reactions.
 */
package com.obtatec.dataghost.data.msg;

public interface OnButtonClickListener{
    public void onConfirm();
    public void onCancel();
}
