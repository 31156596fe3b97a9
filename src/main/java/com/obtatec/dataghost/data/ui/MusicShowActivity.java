/*
 * Music picker: gives the shared FileShowActivity flow MUSIC as its data type, plus music title
 * and prompt strings.
 */
package com.obtatec.dataghost.data.ui;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class MusicShowActivity extends FileShowActivity {

    @Override
    protected DataType getDataType() {
        return DataType.MUSIC;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.select) + getString(R.string.music);
    }

    @Override
    protected String getItemsSelecteText() {
        return getString(R.string.select_music_prompt) + getString(R.string.total_number);
    }

}
