/*
 * File show screen for video: it only supplies the VIDEO data type and builds its title and prompt
 * by joining two string resources each.
 */
package com.obtatec.dataghost.data.ui;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class VideoShowActivity extends FileShowActivity {

	@Override
	protected DataType getDataType() {
		return DataType.VIDEO;
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.select) + getString(R.string.video);
	}
	
	@Override
	protected String getItemsSelecteText() {
		return getString(R.string.select_video_prompt)  + getString(R.string.total_number);
	}
}
