/*
 * Builds one match record holding two battles, expands it, loads it into the adapter and reads the
 * text that the rows bound for the two battles show. Expanding the record puts its battles right
 * after it in the adapter's flat list, so the record is at position 0 and the battles are at
 * positions 1 and 2, in the order given.
 */
package com.velvirex.android.ltty3.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;


import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailMatchBattleInfo;
import com.velvirex.android.ltty3.model.PlayerDetailMatchRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A player's opened match record shows each battle's round from the last character of its id.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerMatchRecordAdapterTest {

    @Test
    public void aBattleIdEndingInZeroShowsNoRoundAndTheOthersStillShowTheirs() {
        // A set-up activity gives the rows a context to be bound in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerDetailMatchRecord match = new PlayerDetailMatchRecord();
        match.matchTime = "2026-12-01 18:00:00";
        // The two ids differ only in their last character, 0 against 3, and the battles have
        // different match types. The adapter turns the 3 of 7113 into 第三局.
        match.expandNode = Arrays.asList(battle("7110", MatchEnum.CS.code), battle("7113", MatchEnum.LOL.code));
        // Without expanding, the battles would not be in the list, and positions 1 and 2 would not
        // exist.
        match.setExpanded(true);
        List<BaseNode> records = new ArrayList<>();
        records.add(match);
        PlayerMatchRecordAdapter adapter = new PlayerMatchRecordAdapter();
        adapter.setList(records);

        // For the id ending in 0, the view R.id.e0s shows an empty text. The other battle is read
        // through R.id.fe.
        assertEquals("", ((TextView) Rows.bound(activity, adapter, 1).getView(R.id.e0s)).getText().toString());
        assertEquals("第三局", ((TextView) Rows.bound(activity, adapter, 2).getView(R.id.fe)).getText().toString());
    }

    /**
     * Only the id and the match type are set; every other field keeps its default.
     */
    private static PlayerDetailMatchBattleInfo battle(String battleId, int matchType) {
        PlayerDetailMatchBattleInfo battle = new PlayerDetailMatchBattleInfo();
        battle.battleId = battleId;
        battle.matchType = matchType;
        return battle;
    }
}
