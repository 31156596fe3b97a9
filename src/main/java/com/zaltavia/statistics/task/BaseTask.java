package com.zaltavia.statistics.task;

public abstract class BaseTask implements Runnable {
	private void cleanup() {
		try {
			onCleanup();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected abstract void execute();

	protected void onCleanup() {
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			cleanup();
		}
	}
}
