/*
 * Sets a field by name through reflection, including private and inherited fields.
 */
package com.quadalor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil {
	
    private ReflectUtil() {
    }

    /**
     * Checks the class, then each superclass up to but not including Object, and returns the first
     * field declared with that name, so a subclass field hides a superclass field of the same
     * name. Returns null when none matches.
     */
    protected static Field findField(Class clazz, String name) {
        Class searchType = clazz;
        while (Object.class!=searchType) {
            try {
                Field field = searchType.getDeclaredField(name);
                return field;
            }
            catch (NoSuchFieldException ex) {
                searchType = searchType.getSuperclass();
            }
        }
        return null;
    }

    protected static Field findField(Object target, String name) {
        return findField(target.getClass(), name);
    }

    public static void setFieldValue(Object target, String name, Object value) {

        Field field = findField(target, name);
        if (field==null) {
            // A missing field fails loudly, unlike an access failure, which is swallowed below.
            throw new IllegalArgumentException("Could not find field ["+name+"] on target ["+target+"]");
        }

        makeAccessible(field);
        try {
            field.set(target, value);
        }
        catch (IllegalAccessException ex) {
        }
    }

    protected static void makeAccessible(Field field) {
        // setAccessible is called only when the field or its declaring class isn't public.
        if (!Modifier.isPublic(field.getModifiers()) ||
                !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }
}
