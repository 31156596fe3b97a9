/*
 * Saves the current receive's per-type totals to SharedPreferences as three comma-separated
 * strings (types, counts, completes), matched by position, and reads them back as lists. Private
 * mode reads and writes a separate set of keys, so the two modes never overwrite each other. For
 * example, counts {IMAGE=5, SMS=2} with totals {IMAGE=3}, sorted as IMAGE then SMS, are stored as
 * "IMAGE,SMS", "5,2" and "3,0".
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.SharedPreferences;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.launcher.DataTypeLauncher;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Map;

public class TransferTotalsStore {
	private static final String TOTAL_TYPE_KEY = "total_type";
	private static final String TOTAL_COUNT_KEY = "total_count";
	private static final String TOTAL_COMPLETE_KEY = "total_complete";
	private static final String PRI_TOTAL_TYPE_KEY = "pri_total_type";
	private static final String PRI_TOTAL_COUNT_KEY = "pri_total_count";
	private static final String PRI_TOTAL_COMPLETE_KEY = "pri_total_complete";

	TransferTotalsStore() { }
	
	public static TransferTotalsStore getInstance() {
		return TransferTotalsHolder.INSTANCE;
	}
	
	/**
	 * Types come from the keys of getTypeCounts, minus APP_SD_DATA, sorted by DataTypeLauncher;
	 * counts and completes are then written in that same order so the three lists line up by
	 * index. Returns true only if all three commits succeed.
	 */
	public boolean saveTransferTotals() {
		SharedPreferences pres = DataGhostApp.getPreferences();
		
		//获取发送总量
		Map<DataType, Long> countMap = ModelRegistry.getReceiveModel().getTypeCounts();
		ArrayList<DataType> types = new ArrayList<DataType>();
		ArrayList<Long> counts = new ArrayList<Long>();
		for (DataType type : countMap.keySet()) {
			if (type != DataType.APP_SD_DATA) {
				types.add(type);
			}
		}
		DataTypeLauncher.sortDataTypes(types);
		
		StringBuilder sbType = new StringBuilder();
		StringBuilder sbCount = new StringBuilder();
		for (DataType type : types) {
			sbType.append(type).append(",");
			counts.add(countMap.get(type));
		}
		// With no types, nothing is written and false is returned, so stored totals from an
		// earlier save stay as they were.
		if (sbType.length() < 1) {
			Logger.warn("sbType.length() < 1");
			return false;
		}
		// Drops the trailing comma left by the loop.
		String typeResult = sbType.substring(0, sbType.length() - 1);
		// Each string is written by its own synchronous commit, so if a later write fails the
		// earlier ones stay stored.
		boolean type = DataGhostEnv.isPrivateMode() ? pres.edit().putString(PRI_TOTAL_TYPE_KEY, typeResult).commit() : pres.edit().putString(TOTAL_TYPE_KEY, typeResult).commit();
		
		for (Long data : counts) {
			sbCount.append(data).append(",");
		}
		if (sbCount.length() < 1) {
			Logger.warn("sbCount.length() < 1");
			return false;
		}
		String countResult = sbCount.substring(0, sbCount.length() - 1);
		boolean count = DataGhostEnv.isPrivateMode() ? pres.edit().putString(PRI_TOTAL_COUNT_KEY, countResult).commit() : pres.edit().putString(TOTAL_COUNT_KEY, countResult).commit();
		
		//获取数据发送完成量
		Map<DataType, Long> completesMap = ModelRegistry.getReceiveModel().getTypeTotals();
		ArrayList<Long> completes = new ArrayList<Long>();
		for (DataType completeType : types) {
			// A type with no completed total is stored as 0 and also put into the map, so every
			// type gets an entry in the completes list.
			if (completesMap.containsKey(completeType)) {
				completes.add(completesMap.get(completeType));
			} else {
				completes.add(0L);
				completesMap.put(completeType, 0L);
			}
		}
		StringBuilder sbComplete = new StringBuilder();
		for (long data : completes) {
			sbComplete.append(data).append(",");
		}
		if (sbComplete.length() < 1) {
			Logger.warn("sbComplete.length() < 1");
			return false;
		}
		String completeResult = sbComplete.substring(0, sbComplete.length() - 1);
		boolean complete = DataGhostEnv.isPrivateMode() ? pres.edit().putString(PRI_TOTAL_COMPLETE_KEY, completeResult).commit() : pres.edit().putString(TOTAL_COMPLETE_KEY, completeResult).commit();
		
		
		return type && count && complete;
	}
	
	public ArrayList<DataType> getTotalTypes() {
		ArrayList<DataType> types = new ArrayList<DataType>();
		SharedPreferences pres = DataGhostApp.getPreferences();
		String key = DataGhostEnv.isPrivateMode() ? PRI_TOTAL_TYPE_KEY : TOTAL_TYPE_KEY;
		// A missing key reads as an empty string, which splits into one empty element; the
		// empty-string filter turns that into an empty list.
		String type = pres.getString(key, "");
		String[] types_ = type.split(",");
		if (types_.length > 0) {
			for (String t_ : types_) {
				if (!"".equals(t_)) {
					types.add(parseDataType(t_));
				}
			}
		}
		return types;
	}
	
	public ArrayList<Long> getTotalCounts() {
		ArrayList<Long> counts = new ArrayList<Long>();
		SharedPreferences pres = DataGhostApp.getPreferences();
		String key = DataGhostEnv.isPrivateMode() ? PRI_TOTAL_COUNT_KEY : TOTAL_COUNT_KEY;
		String count = pres.getString(key, "");
		String[] counts_ = count.split(",");
		if (counts_.length > 0) {
			for (String c_ : counts_) {
				if (!"".equals(c_)) {
					// Long.parseLong throws NumberFormatException on any entry that is not a plain
					// number, and the exception is not caught here.
					counts.add(Long.parseLong(c_));
				}
			}
		}
		return counts;
	}
	
	public ArrayList<Long> getTotalCompletes() {
		ArrayList<Long> completes = new ArrayList<Long>();
		SharedPreferences pres = DataGhostApp.getPreferences();
		String key = DataGhostEnv.isPrivateMode() ? PRI_TOTAL_COMPLETE_KEY : TOTAL_COMPLETE_KEY;
		String complete = pres.getString(key, "");
		String[] completes_ = complete.split(",");
		if (completes_.length > 0) {
			for (String cl_ : completes_) {
				if (!"".equals(cl_)) {
					completes.add(Long.parseLong(cl_));
				}
			}
		}
		return completes;
	}

	/**
	 * Maps a stored name back to its DataType by exact, case-sensitive comparison; any name not in
	 * this chain, including a saved type missing from it, reads back as OTHERS.
	 */
	private DataType parseDataType(String type) {
		return type.equals("IMAGE") ? DataType.IMAGE : type.equals("MUSIC")
				? DataType.MUSIC : type.equals("VIDEO") ? DataType.VIDEO : type
				.equals("DOC") ? DataType.DOC : type.equals("APP") ? DataType.APP
				: type.equals("CALLS_RINGTONE") ? DataType.CALLS_RINGTONE : type
						.equals("SMS_RINGTONE") ? DataType.SMS_RINGTONE : type
						.equals("CONTACT") ? DataType.CONTACT : type
						.equals("SMS") ? DataType.SMS : type.equals("CALL") ? DataType.CALL
						: type.equals("CALENDAR") ? DataType.CALENDAR : type
								.equals("WIFI") ? DataType.WIFI : type.equals("RINGTONE") ? DataType.RINGTONE
								: type.equals("File") ? DataType.File
								: type.equals("PRIVATE_DATA") ? DataType.PRIVATE_DATA
									: type.equals("PRIVATE_CONTACT") ? DataType.PRIVATE_CONTACT
									: type.equals("PRIVATE_SMS") ? DataType.PRIVATE_SMS
									: type.equals("PRIVATE_CALL") ? DataType.PRIVATE_CALL
									: type.equals("PRIVATE_IMAGE") ? DataType.PRIVATE_IMAGE
									: type.equals("PRIVATE_FILE") ? DataType.PRIVATE_FILE
									: type.equals("PRIVATE_APP_LIST") ? DataType.PRIVATE_APP_LIST
									: type.equals("PRIVATE_APP_DATA") ? DataType.PRIVATE_APP_DATA
									: type.equals("PRIVATE_APP") ? DataType.PRIVATE_APP
									:type.equals("OWNAPP") ? DataType.OWNAPP
									: type.equals("PRIVATE_OWNAPP") ? DataType.PRIVATE_OWNAPP :
										DataType.OTHERS;
	}
}
