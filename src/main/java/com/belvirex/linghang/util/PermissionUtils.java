/*
 * Dispatches a permission result by reflection: injectActivity scans the methods declared on the
 * activity's class for PermissionHelper and invokes the first whose requestCode and
 * permissionResult both match. Runtime retention is what lets that lookup see the annotation.
 */
package com.belvirex.linghang.util;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionUtils {

    public static void injectActivity(Activity activity, boolean permissionResult, int requestCode) {

        Class clazz = activity.getClass();
        // Inherited methods are not seen, and declared order is unspecified, so two matching
        // methods give no fixed choice.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(PermissionHelper.class)) {
                PermissionHelper permissionHelper = method.getAnnotation(PermissionHelper.class);
                boolean b = permissionHelper.permissionResult();
                int code = permissionHelper.requestCode();
                if (permissionResult == b && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        // Invoked with no arguments, so annotated methods must take none;
                        // setAccessible lets private ones be called.
                        method.invoke(activity);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    /**
     * 权限申请结果回调注解类
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PermissionHelper {

        int requestCode();

        boolean permissionResult();
    }
}
