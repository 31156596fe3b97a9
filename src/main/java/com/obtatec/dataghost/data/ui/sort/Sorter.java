/*
 * In-place sort strategy; the shown implementations cast the argument to List<String>.
 */
package com.obtatec.dataghost.data.ui.sort;

public interface Sorter {
	public void sort(Object object);
}
