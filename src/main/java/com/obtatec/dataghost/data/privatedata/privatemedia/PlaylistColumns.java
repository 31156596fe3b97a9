package com.obtatec.dataghost.data.privatedata.privatemedia;

/**
 * Parent of the column sets of the privatemedia provider's playlist tables.
 */
public interface PlaylistColumns {
}
