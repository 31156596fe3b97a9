package com.zaltavia.statistics.util;

import java.io.ByteArrayOutputStream;

/**
 * Writes a packet: single bytes, byte strings with a 1-byte length and a payload with a 2-byte
 * length (big-endian, ByteUtils).
 */
public class PacketWriter {

	private ByteArrayOutputStream buffer;

	public PacketWriter(int size) {
		buffer = new ByteArrayOutputStream(Math.max(size, 16));
	}

	public void writeByte(byte value) {
		buffer.write(value);
	}

	public void writeBytes(byte[] data) {
		buffer.write(data.length & 0xff);
		buffer.write(data, 0, data.length);
	}

	public void writePayload(byte[] data) {
		byte[] length = ByteUtils.intToBytes(data.length, 2);
		buffer.write(length, 0, length.length);
		buffer.write(data, 0, data.length);
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}
}
