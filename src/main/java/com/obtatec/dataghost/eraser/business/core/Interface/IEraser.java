package com.obtatec.dataghost.eraser.business.core.Interface;

/**
 * One overwrite pass over a data source; ErControler runs it after the delete pass completes.
 */
public interface IEraser {

	void eraser(ErIprocessLisenter lisenter);

	void cancelEraser(ErIprocessLisenter lisenter);
}
