/*
 * Picker screen for music: it reuses the whole file-selection flow of NatFileShowActivity and
 * supplies only the MUSIC data type and its title and prompt strings.
 */
package com.obtatec.dataghost.data.ui.nat;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class NatMusicShowActivity extends NatFileShowActivity {
    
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
