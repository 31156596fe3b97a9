/*
 * Message ids for the share screens; AppLocalShareActivity subscribes to the hotspot state change.
 */
package com.obtatec.dataghost.share.ui;

import com.obtatec.dataghost.msg.Message2;

public enum ShareMessage implements Message2 {
    WIFI_AP_STATE_CHANGED,
}
