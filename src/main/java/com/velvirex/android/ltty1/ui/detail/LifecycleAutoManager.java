/*
 * Keeps a process-wide list of at most two registered activities or fragments and closes the
 * oldest when a third arrives. register lazily creates the single instance and its list, observes
 * the owner's lifecycle and appends the owner. trimOwners then finishes or removes any surplus
 * from the front of the list. onDestroy drops an owner, and once the list is empty both the list
 * and the static instance are cleared, so the next register starts fresh.
 */
package com.velvirex.android.ltty1.ui.detail;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class LifecycleAutoManager implements DefaultLifecycleObserver {

    private static LifecycleAutoManager instance;

    /**
     * Cap on tracked owners; registering A, B and C finishes A and leaves B and C.
     */
    private static int maxOwners = 2;

    /**
     * 自动生命周期
     */
    private List<LifecycleOwner> owners;

    private LifecycleAutoManager() {}

    /**
     * Clears the static instance so that register builds a new manager after the last owner
     * leaves.
     */
    private void reset() {
        owners = null;
        instance = null;
    }

    private List<LifecycleOwner> getOwners() {
        return this.owners;
    }

    /**
     * Any owner creates the instance and its list, but only ComponentActivity or Fragment owners
     * are added.
     */
    public static void register(LifecycleOwner owner) {
        if (instance == null)
            instance = new LifecycleAutoManager();

        if (instance.getOwners() == null)
            instance.setOwners(new ArrayList<>(maxOwners));

        if (owner instanceof ComponentActivity
                || owner instanceof Fragment)
            instance.addOwner(owner);
    }

    /**
     * Stops observing before closing, so the owner's later onDestroy never reaches removeOwner for
     * an owner already taken off the list. Activities already finishing or destroyed, and
     * fragments already removing or detached or without a FragmentManager, are left alone.
     * commitAllowingStateLoss lets the removal proceed even after state has been saved.
     */
    private void finishOwner(LifecycleOwner owner) {
        boolean validity = owner != null;
        if (validity) {
            owner.getLifecycle().removeObserver(this);
            if (owner instanceof ComponentActivity) {
                ComponentActivity activity = (ComponentActivity) owner;
                if (!activity.isFinishing()
                        && !activity.isDestroyed()) {
                    activity.finish();
                }
            } else if (owner instanceof Fragment) {
                Fragment fragment = (Fragment) owner;
                if (!fragment.isRemoving()
                        && !fragment.isDetached()) {
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                                .detach(fragment)
                                .remove(fragment)
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Removes from the front, which is the earliest added, until at most maxOwners remain.
     */
    private void trimOwners() {
        while (owners.size() > maxOwners) {
            finishOwner(owners.remove(0));
        }
        //检查释放空置的内存空间
        if (owners.isEmpty())
            reset();
    }

    /**
     * The new owner is appended at the end, so trimming keeps it and closes older ones.
     */
    private void addOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        owners.add(owner);

        trimOwners();
    }


    private void setOwners(List<LifecycleOwner> owners) {
        this.owners = owners;
    }

    /**
     * Runs from onDestroy; after the owner is removed, trimOwners resets the manager if nothing is
     * left.
     */
    private void removeOwner(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        owners.remove(owner);
        trimOwners();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeOwner(owner);
    }
}
