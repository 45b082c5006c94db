/*
 * Routes a permission request result to a handler method on an activity. It collects the declared
 * methods of the activity's class and its ancestors, stopping before Activity itself. It then
 * reflectively invokes, with no arguments, the first method whose PermissionHelper annotation has
 * the same result flag and request code. Scanning happens on every call, and no state is kept.
 */
package com.belvirex.linghang.util.old;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtil {
    /**
     * 运行时权限注解封装,只调用第一个匹配的方法
     * @param object Activity对象
     * @param result 权限授予结果
     * @param requestCode 请求码
     */
    public static void injectActivity(Activity object, boolean result, int requestCode) {
        //获取当前Activity的类
        Class<?> currentClass = object.getClass();
        //获取当前Activity里面所有的方法 (including those declared in its base classes)
        Method[] declaredMethods = getDeclaredMethodsWithSuperclasses(currentClass);
        //遍历每个方法,并判断在方法上是否有注解标志符
        for (Method declaredMethod : declaredMethods) {
            // Methods without the annotation are skipped.
            if (declaredMethod.isAnnotationPresent(PermissionHelper.class)) {
                //获取方法上的注解
                PermissionHelper annotation = declaredMethod.getAnnotation(PermissionHelper.class);
                boolean permissionResult = annotation.permissionResult();
                int requestCodeIn = annotation.requestCode();
                if (result == permissionResult && requestCodeIn == requestCode) {
                    try {
                        // Lets private handler methods be invoked as well.
                        declaredMethod.setAccessible(true);
                        // The call passes no arguments, so a handler that declares parameters
                        // makes invoke throw IllegalArgumentException, which is not caught here.
                        declaredMethod.invoke(object);
                        // Only the first match runs. Subclass methods come before superclass ones,
                        // but getDeclaredMethods has no fixed order within a single class.
                        return;
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the handler arrives wrapped here; it is
                        // printed, and no other handler is tried.
                        e.printStackTrace();
                        return;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }


    /**
     * The class's own methods first, then those of each superclass, so a handler declared in a
     * base activity is found too.
     */
    private static Method[] getDeclaredMethodsWithSuperclasses(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        // The walk stops at Activity, so framework methods are never scanned; the null check ends
        // it for classes that do not extend Activity.
        for (Class<?> c = clazz; c != null && c != Activity.class; c = c.getSuperclass()) {
            Collections.addAll(methods, c.getDeclaredMethods());
        }
        return methods.toArray(new Method[0]);
    }

    //自定义注解标记在需要处理结果的方法上
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PermissionHelper {
        // Neither element has a default, so every use must set both; the RUNTIME retention is what
        // lets isAnnotationPresent find the annotation.
        boolean permissionResult();
        int requestCode();
    }
}
