/*
 * Holds the single CrashHandler, built when the JVM first initializes this class.
 */
package com.zaltavia.statistics.error;

class CrashHandlerHolder {


    static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandlerHolder() {

    }
}
