/*
 * Converts between ints and big-endian byte arrays, first byte most significant: {0x01, 0x02}
 * gives 258, and intToBytes(258, 2) gives it back.
 */
package com.zaltavia.statistics.util;

public class ByteUtils {

    public static int bytesToInt(byte[] bytes){
        int z = 0;
        for(int i = 0;i < bytes.length;i++){
            z=z+((bytes[i]&0xff)<<((bytes.length-1-i)*8));
        }
        return z;
    }

    public static byte[] intToBytes(int value,int length){
        byte[] bytes = new byte[length];
        for(int i = 0;i < length;i++){
            bytes[i] = (byte) (((value>>((length-1-i)*8))&0xff));
        }
        return bytes;
    }
}
