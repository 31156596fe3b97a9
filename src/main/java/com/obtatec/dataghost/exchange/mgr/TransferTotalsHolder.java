/*
 * Holds the single TransferTotalsStore, created when this class first initializes.
 */
package com.obtatec.dataghost.exchange.mgr;

class TransferTotalsHolder {
	static final TransferTotalsStore INSTANCE = new TransferTotalsStore();
}
