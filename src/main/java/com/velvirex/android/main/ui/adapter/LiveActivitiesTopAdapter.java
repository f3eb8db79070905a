/*
 * Reuses LiveActivitiesAdapter's binding unchanged and adds no behaviour of its own.
 */
package com.velvirex.android.main.ui.adapter;

public class LiveActivitiesTopAdapter extends LiveActivitiesAdapter {
}
