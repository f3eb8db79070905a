/*
 * Loads the native library encrypt-lib on class initialization, then exposes its key getter.
 */
package com.velvirex.android.ltty.component.manager;

public class JniEncrypt {

    static{
        System.loadLibrary("encrypt-lib");
    }


    public native String getNativeKey();

}
