/*
 * Private variant of the NAT receive details screen whose only change is reporting that the
 * navigation bar is not white.
 */
package com.obtatec.dataghost.exchange.ui.nat;

public class NatPriReceiveDetailsActivity extends NatReceiveDetailsActivity{
	@Override
	protected boolean isNavigationBarWhite() {
		return false;
	}
}
