/*
 * Builds the about-screen rows as display strings, keyed by consecutive positions, from a fixed
 * list of string resources filtered by platform and launch context. initContent drops the feedback
 * row below Lollipop and the question row when the screen was opened from the private space. It
 * numbers the remaining rows so positions stay gapless. updateUpgradeContent later replaces the
 * text of whichever row shows one of two upgrade-button labels, so the caller can show new text in
 * place. getView reuses rows through a tagged ViewHolder and shows the new-app badge only at
 * position 0.
 */
package com.obtatec.dataghost.ui.component.nat;

import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

public class NatAboutListAdapter extends BaseAdapter {
    Context context;
    /**
     * After filtering, rows appear in this order.
     */
    private int[] nameIds = { R.string.received_app, R.string.install_ami_exchange, R.string.question,
        R.string.user_feedback, R.string.inspect_update };

    private HashMap<Integer, String> contentMap = new HashMap<Integer, String>();

    public NatAboutListAdapter(Context context) {
        this.context = context;
        initContent();
    }

    private boolean isOpenedFromPrivateSpace() {
        return DataGhostEnv.isFromPrivate();
    }

    private void initContent() {
        contentMap.clear();
        // p counts only the kept rows, while i counts every id. For example, on an SDK below
        // Lollipop with the question row kept, ids at indexes 0, 1, 2 and 4 land at keys 0, 1, 2
        // and 3.
        int p = 0;
        for (int i = 0; i < nameIds.length; i++) {
            if (nameIds[i] == R.string.user_feedback && !isSupportFeedBack()) {
                continue;
            } else if (nameIds[i] == R.string.question && isOpenedFromPrivateSpace()) {
                continue;
            } else {
                // Text is resolved once here, so a later locale change does not show until
                // initContent runs again.
                contentMap.put(p++, context.getResources().getString(nameIds[i]));
            }
        }
    }

    private static boolean isSupportFeedBack() {
        boolean result = false;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            result = true;
        }
        return result;
    }

    /**
     * Rows are matched by their current text, so only a row that still shows the downloading or
     * check-upgrade label is changed. After its text is replaced with anything else, later calls
     * find no match and change nothing. Putting a new value under an existing key does not alter
     * the key set, so the iteration can continue, and the break stops at the first match.
     */
    public void updateUpgradeContent(String content) {
        try {
            Iterator<Integer> iterator = contentMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer location = iterator.next();
                if (context.getString(R.string.upgrade_btn_downloading).equals(contentMap.get(location))) {
                    contentMap.put(location, content);
                    break;
                } else if (context.getString(R.string.upgrade_btn_check_upgrade).equals(contentMap.get(location))) {
                    contentMap.put(location, content);
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public HashMap<Integer, String> getContentMap() {
        return contentMap;
    }

    public void setContentMap(HashMap<Integer, String> contentMap) {
        this.contentMap = contentMap;
    }

    @Override
    public int getCount() {
        return contentMap.size();
    }

    @Override
    public Object getItem(int position) {
        return contentMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nat_about_list, null);
            holder.contentText = (AmigoTextView) convertView.findViewById(R.id.about_content_tv);
            holder.notifyIv = (ImageView) convertView.findViewById(R.id.notify_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The map already holds resolved strings, so setText takes the String directly.
        holder.contentText.setText(contentMap.get(position));
        // Position 0 is always the received-app row, because that id comes first in nameIds and is
        // never skipped.
        if (position == 0 && isNewAppExist()) {
            holder.notifyIv.setVisibility(View.VISIBLE);
        } else {
            holder.notifyIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    private boolean isNewAppExist() {
        return DataGhostApp.getGlobalSp().getBoolean("new_received_app_exist", false);
    }

    static class ViewHolder {
        AmigoTextView contentText;
        ImageView notifyIv;
    }
}
