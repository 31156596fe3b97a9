/*
 * Setting the inverted state runs whatever OnCheckedChangeListener the checkbox carries, so a tap
 * anywhere on the row has the same effect as tapping the box itself.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

/**
 * 点击整行时切换关联的CheckBox的选中状态
 */
final class ToggleCheckListener implements OnClickListener {
    /** @brief 外部类对象 */
    final ApkExpandableAdapter owner;
    /** @brief 该应用数据关联的CheckBox */
    final CheckBox checkBox;

    ToggleCheckListener(ApkExpandableAdapter apkListFragment, CheckBox cb) {
        this.owner = apkListFragment;
        this.checkBox = cb;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!(checkBox.isChecked()));
    }

}
