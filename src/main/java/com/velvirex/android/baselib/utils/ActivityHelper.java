/*
 * Keeps a process-wide list of weak references to activities. Callers can finish all of them,
 * finish all but one class, or finish the first whose class name ends in "MatchActivity", and can
 * read the most recently added one. Activities are expected to call addActivity when created and
 * removeActivity when gone. Finishing alone never shrinks the list, so finished or collected
 * entries stay until removeActivity or finishMatchActivity takes them out. Every walk skips null
 * references and references whose activity has been collected.
 */
package com.velvirex.android.baselib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityHelper {
    /**
     * Insertion order is kept, so the last element is the newest addition. Weak references let
     * listed activities still be garbage collected.
     */
    public static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activities == null) {
            return;
        }
        // Duplicates are not checked, so adding the same activity twice leaves two entries.
        activities.add(new WeakReference<>(activity));
    }

    public static void finishAll() {
        try {
            if (activities == null || activities.isEmpty()) {
                return;
            }
            Iterator<WeakReference<Activity>> iter = activities.iterator();
            while (iter.hasNext()) {
                WeakReference<Activity> ref = iter.next();
                if (ref == null) {
                    continue;
                }
                Activity activity = ref.get();
                if (activity == null) {
                    continue;
                }
                // Only calls finish; the entry stays in the list, so removal relies on each
                // activity calling removeActivity.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishAllExcept(Class<? extends Activity> cls) {
        try {
            if (activities == null || activities.isEmpty()) {
                return;
            }
            if (cls == null) {
                return;
            }

            Iterator<WeakReference<Activity>> iter = activities.iterator();
            while (iter.hasNext()) {
                WeakReference<Activity> ref = iter.next();
                if (ref == null) {
                    continue;
                }
                Activity activity = ref.get();
                if (activity == null) {
                    continue;
                }
                // isInstance also spares subclasses of cls, not just that exact class.
                if (!cls.isInstance(activity)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getTopActivity() {
        try {
            if (activities == null || activities.isEmpty()) {
                return null;
            }
            // Reads the newest entry only; if that activity was collected this returns null even
            // when older activities are still alive.
            return activities.get(activities.size() - 1).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (activities == null || activities.isEmpty()) {
                return;
            }
            Iterator<WeakReference<Activity>> iter = activities.iterator();
            while (iter.hasNext()) {
                WeakReference<Activity> ref = iter.next();
                if (ref == null) {
                    continue;
                }
                Activity oa = ref.get();
                if (oa == null) {
                    continue;
                }
                // Compares by identity and keeps iterating after a removal, so every entry for the
                // activity goes, including duplicates from repeated adds.
                if (oa == activity) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishMatchActivity() {
        try {
            if (activities == null || activities.isEmpty()) {
                return;
            }
            Iterator<WeakReference<Activity>> iter = activities.iterator();
            while (iter.hasNext()) {
                WeakReference<Activity> ref = iter.next();
                if (ref == null) {
                    continue;
                }
                Activity activity = ref.get();
                if (activity == null) {
                    continue;
                }
                // Matches by simple class name suffix, e.g. a class named GameMatchActivity.
                // Because of the break, only the first match in insertion order is handled. It is
                // removed from the list before finish is called.
                if (activity.getClass().getSimpleName().endsWith("MatchActivity")) {
                    iter.remove();
                    activity.finish();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
