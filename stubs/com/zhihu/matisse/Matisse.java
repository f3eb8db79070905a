/*
 * Stand-in for the Matisse fork the app imports as com.zhihu.matisse (com.zhihu.android:matisse is
 * not served here). Only the members the app calls, named after Matisse where it has them; the
 * fork-only members have descriptive names. Written from the app's callers.
 */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/** Reads an album's result: the selected items and their file paths. */
public final class Matisse {

    /** The selected items (Parcelable list extra). */
    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";
    /** The selected items' file paths (String list extra). */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /** The items selected in the album, in selection order (empty when none). */
    public static List<Item> obtainItemResult(Intent data) {
        ArrayList<Item> items = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
        return items == null ? new ArrayList<>() : items;
    }

    /** The file paths of the items selected in the album (empty when none). */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
