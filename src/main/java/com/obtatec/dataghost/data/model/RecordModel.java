/*
 * Holds one process-wide RecordState, starting at Normal, that callers read and set through
 * getInstance; nothing here checks the order of state changes.
 */
package com.obtatec.dataghost.data.model;

public class RecordModel {
	
	public enum RecordState {
		Normal,
		Analying,
		Analyse_completed,
		Record_Data_Loading,
		Load_Record_Data_Compeleted,
	}
	
	private static RecordModel sharedInstance = new RecordModel();
	
	private RecordState recordState = RecordState.Normal;
	
	public static RecordModel getInstance(){
		synchronized (sharedInstance) {
			return sharedInstance;
		}
	}

	public RecordState getRecordState() {
		return recordState;
	}

	public void setRecordState(RecordState recordState) {
		this.recordState = recordState;
	}

	/**
	 * Alias of setRecordState.
	 */
	public void setState(RecordState recordState) {
		setRecordState(recordState);
	}
	
	
}
