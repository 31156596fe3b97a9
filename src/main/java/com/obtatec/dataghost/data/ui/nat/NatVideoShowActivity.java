/*
 * Video variant of the file selection screen: it supplies the VIDEO data type and builds its title
 * and prompt texts from string resources.
 */
package com.obtatec.dataghost.data.ui.nat;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class NatVideoShowActivity extends NatFileShowActivity{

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
		return getString(R.string.select_video_prompt) + getString(R.string.total_number);
	}

}
