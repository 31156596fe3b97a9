/*
 * Holds the single SystemInfo, created when this holder class is first used, which
 * SystemInfo.getSingleton returns.
 */
package com.obtatec.dataghost.share.apk;

/** 单例模式 */
final class SingletonHolder {
    static SystemInfo INSTANCE = new SystemInfo();
}
