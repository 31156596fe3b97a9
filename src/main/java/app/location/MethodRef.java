/*
 * Bundles a class, a reflective Method and a target object in final fields, stored as given
 * without checks.
 */
package app.location;

import java.lang.reflect.Method;

public final class MethodRef {
   public final Class<?> clazz;
   public final Method method;
   public final Object target;

   public MethodRef(Class<?> clazz, Method method, Object target) {
      this.clazz = clazz;
      this.method = method;
      this.target = target;
   }
}
