/*
 * Final class with no members, so it holds nothing and cannot be extended.
 */
package com.zaltavia.statistics.core;

public final class Constants {

}
