package com.obtatec.dataghost.share.ui.nat;

import amigoui.widget.AmigoButton;

import android.text.Html;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.share.ui.AppNaviClickListener;

/**
 * Amigo-look entry to sharing this app with a phone that lacks it; leads to the local share screen.
 */
public class NatAppShareNaviActivity extends NatBaseActivity {
    private AmigoButton shareLocalButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_navi;
    }

    @Override
    protected void getViews() {
        shareLocalButton = (AmigoButton) findViewById(R.id.share_local_bt);
    }

    @Override
    protected void setContent() {
        TextView prompt2 = (TextView) findViewById(R.id.local_prompt2_tv);
        prompt2.setText(Html.fromHtml(getResources().getString(R.string.share_local_prompt2)));
        TextView prompt3 = (TextView) findViewById(R.id.net_prompt3_tv);
        prompt3.setText(Html.fromHtml(getResources().getString(R.string.share_net_prompt3)));
    }

    @Override
    protected void setListeners() {
        shareLocalButton.setOnClickListener(new AppNaviClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 message, Object obj) {
    }

    @Override
    protected int getTitleId() {
        switch (DataGhostEnv.getRole()) {
            case NewPhone:
                return R.string.app_share_title_old_phone;
            case OldPhone:
                return R.string.app_share_title_new_phone;
            default:
                return R.string.app_share_title_another_phone;
        }
    }
}
