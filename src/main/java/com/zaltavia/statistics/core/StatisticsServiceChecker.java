/*
 * Gets the user improvement state from a bound remote IStatisticsInterface service, and the
 * constructor binds at once. The static service field is read under lock. While it is null, a
 * query rebinds and answers false. A remote call that throws is logged, the service is unbound,
 * and false is returned, so the next query starts a fresh bind.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.zaltavia.statistics.util.LogUtils;

public class StatisticsServiceChecker extends BaseImprovementChecker {
	protected static final String tag = StatisticsServiceChecker.class
			.getSimpleName();
	/**
	 * Static, so the binding is shared by every checker instance in the process; it is cleared
	 * here on unbind.
	 */
	static IStatisticsInterface service = null;
	Object lock = new Object();

	/**
	 * The lock and connection field initializers run after super(context), so both exist before
	 * bindStatisticsService uses them.
	 */
	public StatisticsServiceChecker(Context context) {
		super(context);
		bindStatisticsService();
	}

	private ServiceConnection connection = new StatisticsServiceConnection(this);

	private boolean isServiceUnbound() {
		return service == null;
	}

	@Override
	protected boolean queryImprovementState() {
		try {
			synchronized (lock) {
				if (!isServiceUnbound()) {
					return service.getUserImprovementState();
				} else {
					bindStatisticsService();
					LogUtils.warn(tag,"getImprovementStateFromCustomerService() sIStatisticsInterface is null");
				}
				return false;
			}

		} catch (Exception e) {
			LogUtils.error(tag, "getImprovementStateFromCustomerService ", e);
			unbindStatisticsService();
		}
		return false;
	}

	private void bindStatisticsService() {
		synchronized (lock) {
			try {
				LogUtils.debug(tag, "Thread " + Thread.currentThread().getId()
						+ " bindIStatisticsService ");
				// Binds by the interface's class name as the action, in the customer-service app's
				// package (a service intent must be explicit); failures are only logged.
				Intent intent = new Intent(IStatisticsInterface.class.getName());
				intent.setPackage("com.obtatec.gncustomerservice");
				context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				LogUtils.debug(
						tag,
						LogUtils.getCallerTag("bindIStatisticsService")
								+ e.toString());
			}
		}

	}

	private void unbindStatisticsService() {
		synchronized (lock) {
			try {
				LogUtils.debug(tag, "unbindIStatisticsService");
				// Clearing service before unbindService means it is null even if the unbind call
				// throws.
				service = null;
				context.unbindService(connection);
			} catch (Exception e) {
				LogUtils.debug(
						tag,
						LogUtils.getCallerTag("unbindIStatisticsService")
								+ e.toString());
			}
		}

	}
}
