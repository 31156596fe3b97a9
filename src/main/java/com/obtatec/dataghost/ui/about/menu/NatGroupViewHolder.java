/*
 * Holds the question text view of one FAQ group row, kept in its tag.
 */
package com.obtatec.dataghost.ui.about.menu;

import amigoui.widget.AmigoTextView;

class NatGroupViewHolder {
	AmigoTextView questionView;
}
