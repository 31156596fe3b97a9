/*
 * Calls a public method through reflection, chosen by class name and method name, on either a new
 * instance or a given object.
 */
package com.obtatec.dataghost.exchange.launcher;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * The class needs a public no-argument constructor for clazz.newInstance(); lookup,
     * construction and invocation errors all propagate to the caller.
     */
    public static Object newInstanceAndInvoke(String className,
                                              String methodName, Class<?>[] parameterTypes, Object[] parameters)
            throws Exception {

        Class<?> clazz = Class.forName(className);

        Object classInstance = clazz.newInstance();

        Method method = clazz.getMethod(methodName, parameterTypes);

        return method.invoke(classInstance, parameters);
    }

    /**
     * className only selects the Method; object must be non-null and an instance of that class, or
     * invoke throws.
     */
    public static Object invokeOn(String className, Object object,
                                  String methodName, Class<?>[] parameterTypes, Object[] parameters)
            throws Exception {
        Class<?> clazz = Class.forName(className);

        if (object == null) {
            throw new Exception("-----------反射获取类实例:" + className + "失败，返回");
        }

        return clazz.getMethod(methodName, parameterTypes).invoke(object,
                parameters);

    }
}
