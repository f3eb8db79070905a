/*
 * Tracks the lifecycle owners it observes in creation order, keeping at most three, and removes
 * each one when it is destroyed. The other callbacks do nothing.
 */
package com.velvirex.android.ltty1.ui.detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class DetailActivityManager implements DefaultLifecycleObserver {
    List<LifecycleOwner> owners=new ArrayList<>();
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The oldest owner, at index 0, is dropped only when more than two are held, so a fourth
        // create still leaves three.
        if(owners.size()>2){
           LifecycleOwner aOwner=owners.remove(0);
        }
        owners.add(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owners.remove(owner);
    }
}
