/*
 * Hands out one shared IStatic, which is always the combined AllTransStatic.
 */
package com.obtatec.dataghost.statics;

import com.obtatec.dataghost.util.Logger;

public class StaticCreator {

    /**
     * Built on the first getStaticImpl call and returned on every later call.
     */
    private static IStatic staticImpl;

    public static IStatic getStaticImpl() {
        if (staticImpl == null) {
            staticImpl = new AllTransStatic();
        }
        return staticImpl;
    }

    /**
     * @return zaltavia sdk exist return true;
     */
    private static boolean zaltaviaStaticExist() {
        try {
            Class.forName("com.obtatec.zaltavia.statistics.sdk.ZaltaViaAgent");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.e(e);
            return false;
        }
    }
}
