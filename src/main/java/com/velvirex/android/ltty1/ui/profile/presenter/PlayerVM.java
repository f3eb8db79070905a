/*
 * Loads a team's squad for a season and turns the flat player list into sectioned rows for a
 * multi-type list. groupBySection runs inside the success callback, and its output, not the raw
 * list, is posted to playerStats. Errors are posted with their code and message. The grouping
 * mutates the parsed PlayerStat objects by setting their item type and group position.
 */
package com.velvirex.android.ltty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.ui.profile.data.PlayerStat;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队阵容：球员按位置（posSection 1~5）分组，每组前插一行位置标题，组内首行/末行标出 contentPos
 */
public class PlayerVM extends BaseViewModel {

    private final ProfileHttp http = new ProfileHttp();

    public LiveDataWrap<List<PlayerStat>> playerStats = new LiveDataWrap<>();

    public PlayerVM(@NonNull Application application) {
        super(application);
    }

    public void requestPlayerStats(String teamId, String seasonId) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonId", seasonId);
        onScopeStart(http.getListRequest(ProfileHttp.TEAM_PLAYERS, params, PlayerStat.class,
                new ScopeCallback<List<PlayerStat>>(this) {
                    @Override
                    public void onSuccess(List<PlayerStat> data) {
                        playerStats.setData(groupBySection(data));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        playerStats.setError(code, msg);
                    }
                }));
    }

    static List<PlayerStat> groupBySection(List<PlayerStat> players) {
        List<PlayerStat> rows = new ArrayList<>();
        if (players == null) {
            return rows;
        }
        // Sections are visited in the fixed order 1 to 5, so output order follows section number,
        // not server order. Within a section, players keep server order. A player with any other
        // posSection value is dropped.
        for (int section = 1; section <= 5; section++) {
            // Each section rescans the whole input, so the cost is five passes over the list.
            List<PlayerStat> group = new ArrayList<>();
            for (PlayerStat player : players) {
                if (player.getPosSection() == section) {
                    group.add(player);
                }
            }
            if (group.isEmpty()) {
                continue;
            }
            // The header is a fresh PlayerStat with only its item type and section set, so its
            // name and the other text fields are null.
            PlayerStat header = new PlayerStat();
            header.setItemType(2);
            header.setPosSection(section);
            rows.add(header);
            for (int i = 0; i < group.size(); i++) {
                PlayerStat player = group.get(i);
                player.setItemType(3);
                // For example, a group of three gets 1, 0, 2 and a group of two gets 1, 2. A group
                // of one gets only 1, because the first-row test is checked first.
                player.setContentPos(i == 0 ? 1 : (i == group.size() - 1 ? 2 : 0));
                rows.add(player);
            }
        }
        return rows;
    }
}
