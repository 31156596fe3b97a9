package com.obtatec.dataghost.eraser.business.core.Interface;

/**
 * One delete pass over a data source, reporting through the given listener.
 */
public interface IDelete {

	void delete(ErIprocessLisenter lisenter);
	
	void cancelDelete(ErIprocessLisenter lisenter);
}
