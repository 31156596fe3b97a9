/*
 * Stand-in for com.tencent.stat.lbs.StatUser of Tencent's MTA analytics SDK (no registry serves it):
 * the serializable user record the LBS helper caches. Only what the app uses.
 */
package com.tencent.stat.lbs;

import java.io.Serializable;

public class StatUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
