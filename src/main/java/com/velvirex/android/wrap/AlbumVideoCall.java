package com.velvirex.android.wrap;

import android.net.Uri;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of one album pick: the picked files, or cancel when nothing was picked.
 */
public interface AlbumVideoCall {

    /**
     * @param paths file paths of the picked media, in pick order
     * @param uris  content uris of the same media
     * @param items the picked album items
     */
    void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items);

    void cancel();
}
