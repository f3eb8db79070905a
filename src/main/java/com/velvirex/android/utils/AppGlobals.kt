/*
 * Lazily finds the process Application by reflection on ActivityThread and caches it once found.
 */
package com.velvirex.android.utils

import android.app.Application

object AppGlobals {
    private var application: Application? = null

    // 通过反射获取当前Application
    val currentApplication: Application?
        get() {
            if (application == null) {
                // Any failure, including a null result failing the cast, prints the trace and
                // returns null, and the next access tries again.
                try {
                    val activityThreadClass = Class.forName("android.app.ActivityThread")
                    val method = activityThreadClass.getMethod("currentApplication")
                    application = method.invoke(null) as Application
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return application
        }

}
