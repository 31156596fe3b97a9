/*
 * Looks up fields by reflection and makes them accessible so private values can be read.
 */
package com.zaltavia.statistics.util;

import android.app.Activity;

import java.lang.reflect.Field;

public class ReflectUtils {

	/**
	 * Searches only fields declared on clazz itself, so a field inherited from a superclass throws
	 * NoSuchFieldException.
	 */
	public static Field getDeclaredField(Class<?> clazz,String fieldName) throws NoSuchFieldException {
		  Field field = clazz.getDeclaredField(fieldName);
	      field.setAccessible(true);
	      return field;
	}

	 public static Field getField(Object target, String fieldName)
	            throws NoSuchFieldException {
			return getDeclaredField(target.getClass(), fieldName);
	 }

	 public static Object getFieldValue(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
	        Field field = getField(target, fieldName);
	        return field.get(target);
	 }

    public static Object getActivityFieldValue(Object target,String fieldName) throws IllegalAccessException, NoSuchFieldException{
        // Looks the field up on Activity rather than on the target's class, so it reads Activity's
        // own fields from any subclass instance.
        Field field = getDeclaredField(Activity.class,fieldName);
        return field.get(target);
    }

}
