/*
 * Implements the popup contract with empty methods, so every call has no effect.
 */
package com.velvirex.android.main.manager;

public class LiveActivitiesManagerImp implements ILiveActivitiesManager{

    @Override
    public void show() {

    }

    @Override
    public void onPause(boolean isChangeConfig) {

    }

    @Override
    public void onResume(boolean isChangeConfig) {

    }

    @Override
    public void onDestroy() {

    }
}
