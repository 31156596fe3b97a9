/*
 * Background job started from the main activity when the model is idle. It only logs RootChecker's
 * rooted result and changes no state.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import com.obtatec.dataghost.eraser.business.media.root.RootChecker;
import com.obtatec.dataghost.util.Logger;

final class RootCheckTask implements Runnable{
   
    final NatErMainActivity activity ;
    
    RootCheckTask(NatErMainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Logger.print("isroot=" + RootChecker.isRooted());
    }

}
