/*
 * Holds the answer text view of one FAQ child row, kept in its tag.
 */
package com.obtatec.dataghost.ui.about.menu;

import amigoui.widget.AmigoTextView;

class NatChildViewHolder {
	AmigoTextView answerView;
}
