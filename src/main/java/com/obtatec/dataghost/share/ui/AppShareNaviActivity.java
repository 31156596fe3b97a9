/*
 * Entry screen for app sharing. It shows two HTML-formatted prompts from string resources and a
 * button that opens the local share screen through AppNaviClickListener. The title varies by
 * device role, and no messages are handled.
 */
package com.obtatec.dataghost.share.ui;

import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.msg.Message2;

public class AppShareNaviActivity extends BaseActionBarActivity {
    private Button shareLocalButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_navi;
    }

    @Override
    protected void getViews() {
        super.getViews();
        shareLocalButton = (Button) findViewById(R.id.share_local_bt);
    }

    @Override
    protected void setContent() {
        super.setContent();

        String promptString2 = getResources().getString(R.string.share_local_prompt2);
        // Parsing the resource as HTML makes the tags in the string render as styling instead of
        // showing as text.
        Spanned spanned2 = Html.fromHtml(promptString2);
        TextView prompt2 = (TextView) findViewById(R.id.local_prompt2_tv);
        prompt2.setText(spanned2);

        String promptString3 = getResources().getString(R.string.share_net_prompt3);
        Spanned spanned3 = Html.fromHtml(promptString3);
        TextView prompt3 = (TextView) findViewById(R.id.net_prompt3_tv);
        prompt3.setText(spanned3);
    }

    @Override
    protected void handleMessage(Message2 message, Object obj) {
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        shareLocalButton.setOnClickListener(new AppNaviClickListener(this));
    }

    @Override
    public int getTitleId() {
        // Same role-to-title mapping as AppLocalShareActivity: NewPhone gets the old-phone title
        // and OldPhone gets the new-phone title.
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
