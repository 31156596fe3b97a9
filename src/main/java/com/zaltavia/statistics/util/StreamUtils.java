package com.zaltavia.statistics.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP packing of the upload payload and unpacking of the fetched config.
 */
public class StreamUtils {

	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length / 2 + 32);
		GZIPOutputStream gos = new GZIPOutputStream(bos);
		try {
			gos.write(data);
		} finally {
			gos.close();
		}
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 2);
		try {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = gis.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
		} finally {
			AgentUtils.closeQuietly(gis);
		}
		return bos.toByteArray();
	}
}
