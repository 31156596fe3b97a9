/*
 * Holds the question text view of one FAQ group row, kept in its tag.
 */
package com.obtatec.dataghost.ui.about;

import android.widget.TextView;

class GroupViewHolder {
	TextView questionView;
}
