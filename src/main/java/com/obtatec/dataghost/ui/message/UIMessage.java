package com.obtatec.dataghost.ui.message;

import com.obtatec.dataghost.msg.Message2;

/**
 * Messages posted by screens about their own life cycle; ScanMessageHandler and SoundPlayer follow
 * the find-phones screen's resume and pause with them.
 */
public enum UIMessage implements Message2 {
    C_NEW_ACTIVITY_RESUME, C_NEW_ACTIVITY_PAUSE,
}
