/*
 * Adapts the callback-based finished-match conversion to the blocking wait in
 * OtherBaseballFragment. Success writes the list into slot 0 of the shared array; success and
 * error both count down the latch, so the waiting thread can resume.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.dao.DatabaseManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class ScoreLoadCallback implements DatabaseManager.DatabaseCallback<List<MultiItemEntity>> {

    final List[] lists;
    final CountDownLatch latch;
    final OtherBaseballFragment fragment;

    ScoreLoadCallback(OtherBaseballFragment fragment, List[] lists, CountDownLatch latch) {
        this.fragment = fragment;
        this.lists = lists;
        this.latch = latch;
    }

    @Override
    public void onSuccess(List<MultiItemEntity> beans) {
        lists[0] = beans;
        latch.countDown();
    }

    @Override
    public void onError(Exception e) {
        // lists[0] is left untouched, so the waiting side sees null and falls back to an empty
        // list.
        latch.countDown();
    }
}
