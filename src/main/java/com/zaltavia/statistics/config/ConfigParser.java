/*
 * Turns a fetched config response into a Config. The whole stream is read, passed through
 * Rc4Cipher.transform and decompressed, and nine fields are then taken from fixed byte offsets.
 * The stream is closed in the finally block, even when reading or decoding throws. Each read
 * helper copies its slice into a fresh array and converts it with ByteUtils.bytesToInt.
 */
package com.zaltavia.statistics.config;

import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.HttpUtils2;
import com.zaltavia.statistics.util.Rc4Cipher;
import com.zaltavia.statistics.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class ConfigParser {

	// The payload is deciphered and decompressed, then read at fixed offsets
	public static Config parse(InputStream is) throws IOException {
		Config config = new Config();
		try {
			byte[] enData = HttpUtils2.readBytes(is);
			byte[] deData = Rc4Cipher.transform(enData);
			byte[] raw = StreamUtils.decompress(deData);
			// Body layout, 23 bytes in all: version is 1 byte at 0, four 4-byte ints sit at 1, 5,
			// 9 and 13, max store is 1 byte at 17, table max is 2 bytes at 18, event count is 2
			// bytes at 20 and the enable flag is 1 byte at 22.
			readVersion(raw, 0, config);
			readMinFlowWifi(raw, 1, config);
			readWifiMaxSize(raw, 5, config);
			readMinFlowMobile(raw, 9, config);
			readGprsMaxSize(raw, 13, config);
			readMaxDatabaseStore(raw, 17, config);
			readTableMaxNumber(raw, 18, config);
			readAppEventCount(raw, 20, config);
			readEnableActivity(raw, 22, config);
		} finally {
			AgentUtils.closeStream(is);
		}
		// Reached only when every field was read; a body shorter than 23 bytes makes
		// System.arraycopy throw IndexOutOfBoundsException out of parse instead.
		return config;
	}

	/**
	 * Field widths differ, but every helper shares ByteUtils.bytesToInt, so byte order and sign
	 * handling are decided there.
	 */
	private static void readVersion(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[1];
		System.arraycopy(buffer, start, buff, 0, 1);
		config.setVersion(ByteUtils.bytesToInt(buff));
	}

	private static void readMinFlowWifi(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[4];
		System.arraycopy(buffer, start, buff, 0, 4);
		config.setMinFlowUploadOnceWifi(ByteUtils.bytesToInt(buff));
	}

	private static void readWifiMaxSize(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[4];
		System.arraycopy(buffer, start, buff, 0, 4);
		config.setWifiMaxUploadSize(ByteUtils.bytesToInt(buff));
	}

	private static void readMinFlowMobile(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[4];
		System.arraycopy(buffer, start, buff, 0, 4);
		config.setMinFlowUploadOnceMobile(ByteUtils.bytesToInt(buff));
	}

	private static void readGprsMaxSize(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[4];
		System.arraycopy(buffer, start, buff, 0, 4);
		config.setGprsMaxUploadSize(ByteUtils.bytesToInt(buff));
	}

	private static void readMaxDatabaseStore(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[1];
		System.arraycopy(buffer, start, buff, 0, 1);
		config.setMaxDatabaseStore(ByteUtils.bytesToInt(buff));
	}

	private static void readTableMaxNumber(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[2];
		System.arraycopy(buffer, start, buff, 0, 2);
		config.setTableMaxNumber(ByteUtils.bytesToInt(buff));
	}

	private static void readAppEventCount(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[2];
		System.arraycopy(buffer, start, buff, 0, 2);
		config.setAppEventCountWhenCheckUpload(ByteUtils.bytesToInt(buff));
	}

	private static void readEnableActivity(byte[] buffer, int start, Config config) {
		byte[] buff = new byte[1];
		System.arraycopy(buffer, start, buff, 0, 1);
		config.setEnableStatisticsActivity(ByteUtils.bytesToInt(buff));
	}
}
