/*
 * Builds the byte packets sent to the server. Both packets share a header of packet type 20, the
 * app id bytes, a signal type byte and the config version byte; the info packet adds the
 * DeviceInfo JSON as its payload. Each buffer is sized in advance, from DeviceInfo.getSize or
 * getPayloadSize, and filled through PacketWriter.
 */
package com.zaltavia.statistics.device;

import android.content.Context;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.config.ConfigManager;
import com.zaltavia.statistics.util.NetworkUtils2;
import com.zaltavia.statistics.util.PacketWriter;

public class PacketBuilder {
	protected static byte getConfigVersion(Context context) {
		// Narrows the stored int version to a byte, so values above 127 wrap negative: 200 becomes
		// -56.
		return (byte) ConfigManager.getInstance(context).getVersion();
	}

	public static int getPayloadSize(Context context, boolean includePublicInfo) {
		if (!includePublicInfo) {
			// The app id bytes plus 4 header bytes. A request with public info has no packet and so a size of
			// 0.
			return ZaltaViaAgent.getAppID().getBytes().length + 2 + 1 + 1;
		}

		return 0;
	}

	public static void writeHeader(Context context, byte sigType, PacketWriter writer) {
		// The header order is fixed: type 20, app id, sigType (1 for the info packet, 2 for the
		// check packet), then config version.
		int packetType = 20;

		writer.writeByte((byte) packetType);
		writeAppId(writer);
		writer.writeByte(sigType);
		writeConfigVersion(context, writer);
	}

	public static void writeConfigVersion(Context context, PacketWriter packetWriter) {
		packetWriter.writeByte(getConfigVersion(context));
	}

	public static void writeAppId(PacketWriter writer) {
		writer.writeBytes(getAppId());
	}

	public static byte[] getAppId() {
		return ZaltaViaAgent.getAppID().getBytes();
	}

	public static byte[] buildInfoPacket(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo(context);
		String netTypeName = NetworkUtils2.getNetworkTypeName(context);
		// The network type name goes into userName and is sent as "un".
		deviceInfo.setUserName(netTypeName);

		int deviceInfoSize = deviceInfo.getSize();
		PacketWriter packetWriter = new PacketWriter(deviceInfoSize);
		writeHeader(context, (byte) 1, packetWriter);

		packetWriter.writePayload(deviceInfo.toJson().toString().getBytes());
		return packetWriter.toByteArray();
	}

	public static byte[] buildCheckPacket(Context context, boolean includePublicInfo) {
		// With public info included nothing is sent: an empty array, not null.
		if (!includePublicInfo) {
			int payloadSize = getPayloadSize(context, includePublicInfo);
			PacketWriter packetWriter = new PacketWriter(payloadSize);
			writeHeader(context, (byte) 2, packetWriter);

			return packetWriter.toByteArray();
		}
		return new byte[0];
	}
}
