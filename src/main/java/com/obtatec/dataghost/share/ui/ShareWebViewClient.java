/*
 * WebViewClient that, each time a page finishes loading, has the share activity push its
 * role-based title into the page.
 */
package com.obtatec.dataghost.share.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * share activity 内嵌的WebView Client
 */
final class ShareWebViewClient extends WebViewClient {

    final AppLocalShareActivity activity;

    ShareWebViewClient(AppLocalShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.updateTitle();
    }
}
