package com.velvirex.android.ltty.ui.s.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A team's page, opened with the extras its callers send (ARouter "/SCORE/MatchLibDetailTeamActivity",
 * sportId and teamId), and a player's page opened from it as the team's line-up does (ArNLActivity.start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MatchLibTeamDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static Activity team(int sportId, int teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("sportId", sportId).putExtra("teamId", teamId);
        return Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTeamShowsItsNameAndSeasonsAndAPlayerHisPage() throws Exception {
        Activity team = team(1, 3001);
        View root = team.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "Arsenal") != null && App.withText(root, "2025/2026") != null, 100);
        List<String> texts = App.texts(root);
        assertTrue(texts.toString(), texts.contains("阿森纳") && texts.contains("概况") && texts.contains("阵容"));

        ArNLActivity.start(team, "5001", false);
        View player = App.nextScreen(ArNLActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(player, "Bukayo Saka") != null && App.withText(player, "2025/2026") != null, 100);
        texts = App.texts(player);
        assertTrue(texts.toString(), texts.contains("布卡约·萨卡") && texts.contains("前锋") && texts.contains("7") && texts.contains("2025/2026"));
    }
}
