package com.velvirex.android.common.utils;

/**
 * <p>类标签</p>
 */
public class ClassUtil {

    /**
     * The simple name of the class whose code calls this, as a tag.
     */
    public static String getClassTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 2) {
            return ClassUtil.class.getSimpleName();
        }
        String className = stack[1].getClassName();
        int dot = className.lastIndexOf('.');
        return dot >= 0 ? className.substring(dot + 1) : className;
    }
}
