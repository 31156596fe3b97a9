package com.obtatec.dataghost;

import com.obtatec.dataghost.data.ui.BaseFragmentActivity;

/**
 * Base of the Pub screens without an action bar title (ApkManagerActivity,
 * OtherDataShowActivity): the same create order, message-bus registration between onResume and
 * onPause, and main-thread handleMessage as BaseFragmentActivity, under the name those screens use.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
