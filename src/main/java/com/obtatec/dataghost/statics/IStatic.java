/*
 * The analytics contract: init once, then resume/pause lifecycle reports, events with string
 * key-value parameters, and plain named events.
 */
package com.obtatec.dataghost.statics;

import java.util.Map;

public interface IStatic {
    void init();

    void submitResume();

    void submitPause();

    void submitCustomEvent(String event, Map<String, String> params);

    void submitEvent(String event);
}
