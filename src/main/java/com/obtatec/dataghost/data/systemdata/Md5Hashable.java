/*
 * Gives each entity an MD5 string that AbstractSystemDao compares to spot records already stored.
 */
package com.obtatec.dataghost.data.systemdata;

public interface Md5Hashable {

	String computeFullMD5Value();
}
