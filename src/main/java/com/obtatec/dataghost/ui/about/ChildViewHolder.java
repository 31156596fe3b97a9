/*
 * Holds the answer text view of one FAQ child row, kept in its tag.
 */
package com.obtatec.dataghost.ui.about;

import android.widget.TextView;

class ChildViewHolder {
	TextView answerView;
}
