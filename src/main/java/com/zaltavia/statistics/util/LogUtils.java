/*
 * Sends log lines to logcat under a tag made of a fixed prefix and the method name, and can also
 * append them to a text file in a log directory on external storage. Every level method returns at
 * once while disabled is true, and file output happens only if that directory already existed when
 * the class loaded. writeLog ignores both flags and appends raw content whenever storage is
 * available.
 */
package com.zaltavia.statistics.util;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Log打印和保存
 *
 */
public class LogUtils {

	/**
	 * Gates info, error, warn and debug: each returns immediately while this is true.
	 */
	private static boolean disabled = true;

	/** 本地写Log */
	private static boolean fileLogEnabled = false;

	/** 时间格式 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS", Locale.US);


	static{
		// Checked once at class load, so a log directory created later takes effect only after the
		// process restarts.
		if(checkLogFileExists()){
			fileLogEnabled = true;
		}
	}

	/**
	 * 格式化为Log字符串
	 * @param content
	 * @param tag
	 * @param method
	 * @return
	 */
	private static String formatLogLine(String content,String tag,String method){
		// Produces "[time][tag][method]content" plus a newline; the shared formatter is locked
		// because SimpleDateFormat is not thread-safe.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		synchronized (dateFormat) {
			sb.append(dateFormat.format(Calendar.getInstance().getTime()));
		}
		sb.append("][");
		sb.append(tag);
		sb.append("][");
		sb.append(method);
		sb.append("]");
		sb.append(content);
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * 写Log到本地
	 * @param content
	 */
	public static void writeLog(String content){
		if(SizeUtils.isStorageUnavailable()){
			return;
		}

		appendToFile(content);
	}

	public static void info(String methodName,String content){
		if(!isEnabled()){
			return;
		}

		String tag = "Nimbus_SDK."+methodName;
		Log.i(tag, content);
		writeFileLog(content, methodName, "i");
	}

	public static void error(String methodName,String content,Throwable tr){
		if(!isEnabled()){
			return;
		}
		String tag = "Nimbus_SDK."+methodName;
		Log.e(tag, content,tr);
		writeFileLog(content, methodName, "E");
	}



	public static boolean isEnabled(){
		return !disabled;
	}

	public static void warn(String method,String content){
		if(!isEnabled()){
			return;
		}
		String tag = "Nimbus_SDK."+method;
		// Warnings go to logcat's error level and carry the E marker in the file.
		Log.e(tag, content);
		writeFileLog(content, method, "E");
	}

	public static String getCallerTag(String callName){
		// Builds "threadName-> callName() " with a trailing space.
		StringBuffer local = new StringBuffer();

		try {
			local.append(Thread.currentThread().getName());
			local.append("-> ");
			local.append(callName);
			local.append("()");
			local.append(" ");
		} catch (Exception e) {
			warn("LogUtils",e.getMessage());
		}

		return local.toString();
	}

	public static void debug(String method,String content){
		if(!isEnabled()){
			return;
		}
		String tag = "Nimbus_SDK."+method;
		Log.d(tag, content);
		writeFileLog(content, method, "D");
	}

	private static void writeFileLog(String content,String method,String type){
		// Formatting and write failures are printed and swallowed, so file logging does not throw
		// to the caller.
		if(fileLogEnabled){
			try {
				String logContent = formatLogLine(method, content, type);
				appendToFile(logContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断Log写入目录是否存在
	 * @return
	 */
	private static boolean checkLogFileExists(){
		if(SizeUtils.isStorageUnavailable()){
			return false;
		}

		String storageDir = SizeUtils.getStorageDirectory();
		File logDir = new File(storageDir+"Statistics_SDK_1234567890savelog");
        if (!logDir.exists()) {
			return false;
		}

		return true;
	}

	/**
	 * 写内容到本地文件
	 * @param content
	 */
	private static void appendToFile(String content) {
		RandomAccessFile raf = null;
		try {
			String storageDir = SizeUtils.getStorageDirectory();
			File f = new File(storageDir+ File.separator + "Statistics_SDK_1234567890savelog" , "Statistics_SDK.txt");
			raf = new RandomAccessFile(f, "rw");
			// Seeking to the current length appends; the file is opened and closed on every write,
			// and content is encoded with the platform default charset.
			raf.seek(f.length());
			raf.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AgentUtils.closeQuietly(raf);
		}
	}

}
