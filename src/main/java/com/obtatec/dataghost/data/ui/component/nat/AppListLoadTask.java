/*
 * Thread body that starts a GetAppSizeTask over the given list with the APP data type; the owning
 * fragment is kept in a field alongside.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.GetAppSizeTask;
import com.obtatec.dataghost.exchange.launcher.SessionThread;

import java.util.List;

final class AppListLoadTask extends SessionThread {

	final List appList;
	final NatAppItemFragment fragment;

	AppListLoadTask(NatAppItemFragment owner, List list) {
		fragment = owner;
		appList = list;
	}

	@Override
	public void run() {
		(new GetAppSizeTask(appList, DataType.APP))
				.execute();
	}
}
