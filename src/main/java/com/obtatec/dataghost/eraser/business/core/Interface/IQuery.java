package com.obtatec.dataghost.eraser.business.core.Interface;

/**
 * Scan pass that reports what a data source holds.
 */
public interface IQuery {

	void query(ErIprocessLisenter lisenter);
}
