/*
 * Implements RC4: the static initializer runs the key schedule once over a constant key into a
 * shared S-box, and transform copies that box for each call, so every call restarts the keystream
 * and calls do not disturb one another.
 */
package com.zaltavia.statistics.util;

/**
 * RC4加密
 *
 */
public class Rc4Cipher {

	// 解密密钥
	private static final String SDKKey = "RC4_KEY_PLACEHOLDER";

	// S盒
	private static final byte[] sbox = new byte[256];

	static {

		for (int i = 0; i < 256; i++) {
			sbox[i] = (byte) i;
		}
		byte[] key = SDKKey.getBytes();

		/** 用密钥初始化S盒 */
		int j = 0;
		int keyIndex = 0;
		int tmp;
		// An empty key would throw here and fail class initialization.
		if ((key == null) || (key.length == 0)) {
			throw new NullPointerException();
		}

		for (int i = 0; i < 256; i++) {
			// Masking with 0xff turns signed bytes into 0 to 255 indices; the key index wraps by
			// key length.
			j = (j + (sbox[i] & 0xff) + (key[keyIndex] & 0xff)) & 0xff;
			tmp = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = (byte) tmp;
			keyIndex = (keyIndex + 1) % key.length;
		}

	}

	/**
	 * 用S盒对数据进行加密或解密，同一方法调用两次即得到原数据
	 * 
	 * @param data
	 *            待处理数据
	 * @return
	 */
	public static byte[] transform(byte[] data) {
		byte[] sbox_local = new byte[256];
		System.arraycopy(sbox, 0, sbox_local, 0, 256);

		// Null input returns null; an empty array returns an empty array.
		if (null == data) {
			return null;
		}

		byte[] Out = new byte[data.length];

		int i = 0;
		int j = 0;
		int tmp; // 交换用的中间变量
		int t; // 用于异或的S盒下标

		for (int counterpub = 0; counterpub < data.length; counterpub++) {
			i = (i + 1) & 0xff;
			j = (j + (sbox_local[i] & 0xff)) & 0xff;
			tmp = sbox_local[i];
			sbox_local[i] = sbox_local[j];
			sbox_local[j] = (byte) tmp;

			t = ((sbox_local[i] & 0xff) + (sbox_local[j] & 0xff)) & 0xff;
			// 用S盒中的值与数据异或
			Out[counterpub] = (byte) (data[counterpub] ^ sbox_local[t]);
		}
		return Out;
	}
}
