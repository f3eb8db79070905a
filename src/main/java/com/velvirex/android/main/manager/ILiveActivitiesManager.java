/*
 * Lifecycle contract for an activity popup: show, pause and resume with a configuration-change
 * flag, and destroy.
 */
package com.velvirex.android.main.manager;

public interface ILiveActivitiesManager {

    void show();

    void onPause(boolean isChangeConfig);

    void onResume(boolean isChangeConfig);

    void onDestroy();
}
