/*
 * Combines two IStatic backends behind one interface. Both are built when this object is built,
 * and each call reaches them in a fixed order. If the first backend throws, the second is not
 * called.
 */
package com.obtatec.dataghost.statics;

import java.util.Map;

/**
 * Fans each call out to both analytics backends, Zaltavia first then Tencent.
 */
public class AllTransStatic implements IStatic {

    /**
     * Neither backend has a context until init runs, so init must come before any submit call.
     */
    private IStatic zaltaviaStatic = new ZaltaviaStatic();
    private IStatic tencentStatic = new TencentStatic();

    @Override
    public void init() {
        zaltaviaStatic.init();
        tencentStatic.init();
    }

    @Override
    public void submitResume() {
        zaltaviaStatic.submitResume();
        tencentStatic.submitResume();
    }

    @Override
    public void submitPause() {
        zaltaviaStatic.submitPause();
        tencentStatic.submitPause();
    }

    @Override
    public void submitCustomEvent(String event, Map<String, String> params) {
        // Both backends get the same map, and each copies it into its own structure.
        zaltaviaStatic.submitCustomEvent(event, params);
        tencentStatic.submitCustomEvent(event, params);
    }

    @Override
    public void submitEvent(String event) {
        zaltaviaStatic.submitEvent(event);
        tencentStatic.submitEvent(event);
    }
}
