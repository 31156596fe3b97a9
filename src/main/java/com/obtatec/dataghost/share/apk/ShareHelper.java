/*
 * Declares a final class that has no members.
 */
package com.obtatec.dataghost.share.apk;

public final class ShareHelper {
}
