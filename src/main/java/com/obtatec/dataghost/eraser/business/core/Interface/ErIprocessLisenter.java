package com.obtatec.dataghost.eraser.business.core.Interface;

/**
 * Progress callback shared by the query, delete and erase passes; the payload type depends on the
 * pass, and the erase pass in ErControler casts it to ErModulProcess.
 */
public interface ErIprocessLisenter {
	void onUpdate(Object obj);

	void onError(Object obj);

	void onComplete(Object obj);
}
