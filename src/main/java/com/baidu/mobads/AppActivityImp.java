/*
 * Holds the open flag that AppActivity keeps, and uses reflection to turn an object's non-static
 * fields into a JSON string.
 */
package com.baidu.mobads;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppActivityImp {
    /**
     * volatile so that a read on another thread sees the latest lifecycle change.
     */
    static volatile boolean opening = false;

    /** True while an AppActivity is open. */
    public static boolean isAppActivityOpening() {
        return opening;
    }

    /** The instance fields that class declares, as JSON (name to value). */
    public static String classToString(Class<?> cls, Object obj) {
        JSONObject json = new JSONObject();
        try {
            // getDeclaredFields covers cls alone, so inherited fields are left out.
            for (Field field : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    json.put(field.getName(), field.get(obj));
                }
            }
        } catch (Exception e) {
            com.baidu.mobads.utils.AdLogger.getInstance().e(e);
        }
        return json.toString();
    }
}
