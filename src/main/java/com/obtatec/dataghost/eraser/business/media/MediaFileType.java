/*
 * Maps file extensions and MIME types to integer media type codes and sorts those codes into
 * audio, video, image or playlist. The static block registers each extension, which fills both
 * lookup tables, and then joins every registered extension into the comma-separated extensionList.
 * Path checks take the text after the last dot, upper-case it and look up its FileTypeInfo. They
 * then test the code against contiguous ranges, so each category's codes must stay between its MIN
 * and MAX constants.
 */
package com.obtatec.dataghost.eraser.business.media;

import java.util.HashMap;
import java.util.Iterator;

public class MediaFileType {
    public static final String UNKNOWN_LABEL = "<unknown>";
	/**
	 * Codes come in blocks of ten per category: audio 1-7, MIDI 11-13, video 21-26, image 31-35
	 * and playlist 41-43.
	 */
	public static final int TYPE_MP3 = 1;
	public static final int TYPE_M4A = 2;
	public static final int TYPE_WAV = 3;
	public static final int TYPE_AMR = 4;
	public static final int TYPE_AWB = 5;
	public static final int TYPE_WMA = 6;
	public static final int TYPE_OGG = 7;

	public static final int TYPE_MID = 11;
	public static final int TYPE_SMF = 12;
	public static final int TYPE_IMY = 13;

	public static final int TYPE_MP4 = 21;
	public static final int TYPE_M4V = 22;
	public static final int TYPE_3GP = 23;
	public static final int TYPE_3G2 = 24;
	public static final int TYPE_FLV = 25;
	public static final int TYPE_WMV = 26;

	public static final int TYPE_JPG = 31;
	public static final int TYPE_GIF = 32;
	public static final int TYPE_PNG = 33;
	public static final int TYPE_BMP = 34;
	public static final int TYPE_WBMP = 35;

	public static final int TYPE_M3U = 41;
	public static final int TYPE_PLS = 42;
	public static final int TYPE_WPL = 43;

	/**
	 * Range bounds for the category checks; a code added outside its MIN..MAX pair belongs to no
	 * category.
	 */
	private static final int MIN_AUDIO_TYPE = TYPE_MP3;
	private static final int MAX_AUDIO_TYPE = TYPE_OGG;
	private static final int MIN_MIDI_TYPE = TYPE_MID;
	private static final int MAX_MIDI_TYPE = TYPE_IMY;
	private static final
	int MIN_VIDEO_TYPE = TYPE_MP4;
	private static final int MAX_VIDEO_TYPE = TYPE_WMV;
	private static final int MIN_IMAGE_TYPE = TYPE_JPG;
	private static final int MAX_IMAGE_TYPE = TYPE_WBMP;

	private static final
	int MIN_PLAYLIST_TYPE = TYPE_M3U;
	private static final int MAX_PLAYLIST_TYPE = TYPE_WPL;

	/**
	 * Keyed by upper-case extension; several extensions share one code, e.g. JPG and JPEG both
	 * give TYPE_JPG.
	 */
	private static HashMap<String, FileTypeInfo> extensionTypes = new HashMap<String,
	FileTypeInfo>();

	/**
	 * Keyed by MIME type, and put overwrites, so a MIME type registered twice keeps the last code:
	 * "video/mp4" is registered for MP4 and then for M4V, so it ends as TYPE_M4V (22).
	 */
	private static HashMap<String, Integer> mimeTypeCodes = new HashMap<String, Integer>();

	/**
	 * Its order follows HashMap iteration, not registration order.
	 */
	public static String extensionList;

	static void registerType(String extension, int fileType, String mimeType) {
		extensionTypes.put(extension, new FileTypeInfo(fileType, mimeType));
		mimeTypeCodes.put(mimeType, fileType);
	}

	static {
		registerType("MP3", TYPE_MP3, "audio/mpeg");
		registerType("M4A", TYPE_M4A, "audio/mp4");
		registerType("WAV", TYPE_WAV, "audio/x-wav");
		registerType("AMR", TYPE_AMR, "audio/amr");
		registerType("AWB", TYPE_AWB, "audio/amr-wb");
		registerType("WMA", TYPE_WMA, "audio/x-ms-wma");
		registerType("OGG", TYPE_OGG, "application/ogg");

		registerType("MID", TYPE_MID, "audio/midi");
		registerType("XMF", TYPE_MID, "audio/midi");

		registerType("RTTTL", TYPE_MID, "audio/midi");
		registerType("SMF", TYPE_SMF, "audio/sp-midi");

		registerType("IMY", TYPE_IMY, "audio/imelody");

		registerType("MP4", TYPE_MP4, "video/mp4");

		registerType("M4V", TYPE_M4V, "video/mp4");

		registerType("3GP", TYPE_3GP, "video/3gpp");
		registerType("3GPP", TYPE_3GP, "video/3gpp");

		registerType("3G2", TYPE_3G2, "video/3gpp2");
		registerType("3GPP2", TYPE_3G2, "video/3gpp2");

		registerType("FLV", TYPE_FLV, "video/flv");

		registerType("WMV", TYPE_WMV, "video/x-ms-wmv");

		registerType("JPG", TYPE_JPG, "image/jpeg");
		registerType("JPEG", TYPE_JPG, "image/jpeg");

		registerType("GIF", TYPE_GIF, "image/gif");

		registerType("PNG", TYPE_PNG, "image/png");

		registerType("BMP", TYPE_BMP, "image/x-ms-bmp");

		registerType("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp");

		registerType("M3U", TYPE_M3U, "audio/x-mpegurl");
		registerType("PLS", TYPE_PLS, "audio/x-scpls");
		registerType("WPL", TYPE_WPL, "application/vnd.ms-wpl");

		// A comma goes before every key except the first, giving the form A,B,C with no trailing
		// comma.
		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = extensionTypes.keySet().iterator();
		while (iterator.hasNext()) {
			if (builder.length() > 0) {
				builder.append(',');
			}
			builder.append(iterator.next());
		}
		extensionList = builder.toString();
	}

	/**
	 * MIDI codes count as audio, so TYPE_IMY (13) returns true although it lies outside 1-7.
	 */
	public static boolean isAudioType(int fileType) {
		return (fileType >= MIN_AUDIO_TYPE && fileType <= MAX_AUDIO_TYPE) || (fileType >= MIN_MIDI_TYPE && fileType <= MAX_MIDI_TYPE);
	}

	public static boolean isVideoType(int fileType) {
		return fileType >= MIN_VIDEO_TYPE && fileType <= MAX_VIDEO_TYPE;
	}

	public static boolean isImageType(int fileType) {
		return fileType >= MIN_IMAGE_TYPE && fileType <= MAX_IMAGE_TYPE;
	}

	public static boolean isPlaylistType(int fileType) {
		return fileType >= MIN_PLAYLIST_TYPE && fileType <= MAX_PLAYLIST_TYPE;
	}

	/**
	 * The suffix is everything after the last dot, directory names included:
	 * "/sdcard/a.b/song.mp3" gives "MP3", while "/x.dir/file" gives "DIR/FILE" and so null. A path
	 * with no dot returns null, and a null path throws.
	 */
	public static FileTypeInfo getTypeInfo(String path) {
		int lastDot = path.lastIndexOf(".");
		if (lastDot < 0) {
			return null;
		}
		return extensionTypes.get(path.substring(lastDot + 1).toUpperCase());
	}

	/**
	 * Returns false for unknown extensions as well as for known non-audio ones; isImageFile and
	 * isVideoFile follow the same pattern.
	 */
	public static boolean isAudioFile(String path) {
		FileTypeInfo info = getTypeInfo(path);
		if (info != null) {
			return isAudioType(info.fileType);
		}
		return false;
	}

	public static boolean isImageFile(String path) {
		FileTypeInfo info = getTypeInfo(path);
		if (info != null) {
			return isImageType(info.fileType);
		}
		return false;
	}

	public static boolean isVideoFile(String path) {
		FileTypeInfo info = getTypeInfo(path);
		if (info != null) {
			return isVideoType(info.fileType);
		}
		return false;
	}

	/**
	 * Returns 0, which no TYPE_ constant uses, for a MIME type that was never registered.
	 */
	public static int getTypeCodeByMime(String mimeType) {
		Integer type = mimeTypeCodes.get(mimeType);
		return type == null ? 0 : type;
	}

}
