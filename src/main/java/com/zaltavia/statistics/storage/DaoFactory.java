package com.zaltavia.statistics.storage;

public class DaoFactory {
	public static final Dao createDao(int i) {
		switch (i) {
		case 0:
			return new SessionDao();
		case 1:
			return new ActivityDao();
		case 2:
			return new EventDao();
		case 3:
			return new AppEventDao();
		default:
			return null;
		}
	}
}
