/*
 * Each method returns a String for one named screen; BaseApplication subclasses supply the
 * implementation through getLoaderClassFactory().
 */
package com.velvirex.android.common.baseapp;

public interface LoaderClassFactory {

    String loadMainActivity();

    String loadTennisballMatchActivity();

    String loadBasketballMatchActivity();

    String loadBaseballMatchActivity();

    String loadDotaDetailActivity();

    String loadKogDetailActivity();

    String loadLolDetailActivity();

    String loadCsDetailActivity();

    String loadFootballMatchActivity();

    String loadPCLiveActivity();


}
