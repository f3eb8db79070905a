/*
 * Reaches a LOL match from the match hall's e-sports list and walks its tabs through the pager. It
 * finds each tab's fragment by its class through page(). The first test checks the header,
 * standings, battle pages and odds. It then sends in chat and expects the input to clear, the line
 * to show, and a server report with the match's room id. It also checks the meetings, then opens
 * the league's matches from the title and a match there that has not started. The second test
 * makes three data endpoints fail and swaps RxJava's IO scheduler for a trampoline, so the data
 * tab's requests run one after another in order. It then checks that the recent matches are not
 * covered by an empty page, and resets the global RxJava hooks in a finally block.
 */
package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty.ui.detail.fragment.MatchLiveChatFragment;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopEsportsFragment;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.ui.dialog.UWActivity;
import com.velvirex.android.ltty3.ui.fragment.MatchIntegralFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaDataESportsFragment;

import host.App;
import host.MainLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A LOL match opened from its row in the match hall's 电竞 list shows its league, teams,
 * score and status, its tabs, the battle's team statistics, both teams' players by position, the companies' odds by
 * game; its chat tab sends to the match's room; the 联赛 tab shows its tournament's standings and
 * the 数据 tab the two teams' meetings;
 * its league title opens the league's matches (UWActivity), whose match yet to start opens with its teams and status
 * and 暂无数据 on its 赛况.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ThBiPhActivityTest extends MatchRowCase {

    /** The view of the detail screen's tab page of type PAGE. */
    private static View page(FragmentActivity detail, Class<?> page) {
        // The fragment must already be in the manager: the cast result is dereferenced directly,
        // and getView() is null until its view is created, so callers select or wait for the tab
        // first.
        return ((androidx.fragment.app.Fragment) MatchHomeFragmentTest.find(detail.getSupportFragmentManager(), page)).getView();
    }

    @Test
    public void aLolRowOpensItsMatchWithItsTabsChatStandingsAndMeetings() throws Exception {
        MatchHomeFragment hall = MatchHomeFragmentTest.matchHall();
        // Brings the hall's e-sports list to show the 星队 row, so the row exists before it is
        // looked up and clicked.
        MatchHomeFragmentTest.rowsOf(hall, MatchTopEsportsFragment.class, "星队");
        View list = MatchHomeFragmentTest.find(hall.getChildFragmentManager(), MatchTopEsportsFragment.class).getView();
        MatchHomeFragmentTest.click(App.withText(list, "星队"));
        // Cast to FragmentActivity because page() needs its support fragment manager.
        FragmentActivity detail = (FragmentActivity) MatchRow.start();
        assertEquals(ThBiPhActivity.class, detail.getClass());
        // The guest team's name shows only once the match detail has loaded.
        MatchRow.waitFor(detail, "月队");

        assertEquals("LPL", ((TextView) detail.findViewById(R.id.match_detail_esports_title)).getText().toString());
        assertEquals("星队", ((TextView) detail.findViewById(R.id.match_detail_esports_host)).getText().toString());
        // The score view joins score and status with two spaces.
        assertEquals("1 : 0  进行中", MatchRow.textsOnceShowing(detail.findViewById(R.id.match_detail_esports_score), "进行中"));
        List<String> tabs = App.texts(detail.findViewById(R.id.match_detail_esports_tabs));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("赛况", "聊天", "直播", "阵容", "选手", "数据", "联赛")));

        ViewPager pager = detail.findViewById(R.id.match_detail_esports_pager);
        // The tab's index in the strip is used as the pager position, so the test follows the tab
        // order the screen shows.
        pager.setCurrentItem(tabs.indexOf("联赛"));
        // 15 is a value in the standings rows; waiting for it means the standings have arrived.
        String standings = MatchRow.textsOnceShowing(page(detail, MatchIntegralFragment.class), "15");
        assertTrue(standings, standings.contains("胜/负,积分,胜率") && standings.contains("星队,,月队"));
        assertTrue(standings, standings.contains("5,1,15,83%,3,3,9,50%"));

        // The pager keeps neighbouring pages' views, so its texts hold the battle, players, odds
        // and game tabs at once; the wait ends only when all four strings are present.
        String pages = MatchRow.textsOnceShowing(pager, "击杀,12,7,推塔,6,2", "上单,星一,月一,打野,星二,月二",
                "电竞一号,1.7,1.65,2.05,2.15,电竞二号", "全局,第一局");
        assertTrue(pages, pages.contains("击杀,12,7,推塔,6,2") && pages.contains("上单,星一,月一,打野,星二,月二"));
        assertTrue(pages, pages.contains("电竞一号,1.7,1.65,2.05,2.15,电竞二号") && pages.contains("全局,第一局"));

        View chat = page(detail, MatchLiveChatFragment.class);
        // The chat fragment's ids come from the ltty module's R, not ltty3's.
        EditText input = chat.findViewById(com.velvirex.android.ltty.R.id.match_chat_input);
        input.setText("星队加油");
        chat.findViewById(com.velvirex.android.ltty.R.id.match_chat_send).performClick();
        // The input is cleared once the send is handled, so an empty field marks the send's end.
        MainLooper.idleUntil(() -> input.getText().length() == 0, 100);
        assertTrue(App.texts(chat).toString(), String.join(",", App.texts(chat)).contains("游客:  星队加油"));
        // The report must be a send to room 6001, this match's room.
        assertTrue(server.get().reports().toString(), server.get().reports().stream().anyMatch(r -> r.get("key").getAsString()
                .endsWith("/send") && "6001".equals(r.getAsJsonObject("params").get("chatRoomId").getAsString())));

        pager.setCurrentItem(tabs.indexOf("数据"));
        View data = page(detail, DotaDataESportsFragment.class);
        // The data tab's sections answer separately, so all three markers are awaited before
        // reading.
        MainLooper.idleUntil(() -> MatchHomeFragmentTest.rows(data).contains("BO3")
                && String.join(",", MatchHomeFragmentTest.rows(data)).startsWith("75,25,胜场")
                && String.join(",", MatchHomeFragmentTest.rows(data)).contains("星队,3,1,75%"), 100);
        String meetings = String.join(",", MatchHomeFragmentTest.rows(data));
        assertTrue(meetings, meetings.startsWith("75,25,胜场"));
        assertTrue(meetings, meetings.contains("星队,3,1,75%") && meetings.contains("LPL,BO3,星队,月队,2,1,2026-11-02"));

        // Tapping the league title opens the league's match list.
        detail.findViewById(R.id.match_detail_esports_title).performClick();
        UWActivity league = App.nextScreen(UWActivity.class);
        List<String> matches = MatchHomeFragmentTest.rows(league.getWindow().getDecorView());
        assertTrue(matches.toString(), matches.containsAll(List.of("星队", "月队", "1 : 0", "风队", "云队")));
        assertTrue(App.texts(league.getWindow().getDecorView()).toString(), App.texts(league.getWindow().getDecorView()).contains("LPL"));
        // The 风队 row is the league's match yet to start; its tap opens another ThBiPhActivity.
        MatchHomeFragmentTest.click(App.withText(league.getWindow().getDecorView(), "风队"));
        ThBiPhActivity coming = App.nextScreen(ThBiPhActivity.class);
        assertEquals("0 : 0  未开赛", MatchRow.textsOnceShowing(coming.findViewById(R.id.match_detail_esports_score), "未开赛"));
        // DotaOutsESportsFragment is the page checked here for the 赛况 placeholder of a match with
        // no data yet.
        assertTrue("its 赛况, no data", MatchRow.textsOnceShowing(page(coming, com.velvirex.android.ltty3.ui.fragment.dota.DotaOutsESportsFragment.class), "暂无数据").contains("暂无数据"));
    }

    /**
     * The 数据 tab whose other three sections failed and whose recent matches answered last shows those
     * matches with no empty page over them. The requests run one after the other, so the answers come
     * in the order the tab asks for them.
     */
    @Test
    public void recentMatchesAnsweredLastShowWithNoEmptyPageOverThem() throws Exception {
        // These three sections answer with status 500, so only the recent matches succeed.
        server.get().fail("/data/api/v1/moba/both/team/battle/total", 500, "维护中");
        server.get().fail("/data/api/v1/moba/both/team/match/record", 500, "维护中");
        server.get().fail("/data/api/v1/moba/both/team/recent/battle", 500, "维护中");
        MatchHomeFragment hall = MatchHomeFragmentTest.matchHall();
        MatchHomeFragmentTest.rowsOf(hall, MatchTopEsportsFragment.class, "星队");
        MatchHomeFragmentTest.click(App.withText(MatchHomeFragmentTest.find(hall.getChildFragmentManager(), MatchTopEsportsFragment.class).getView(), "星队"));
        // Set after the click but before the detail starts, so its requests run on the calling
        // thread one after another, in the order the tab asks for them, with recent matches
        // answering last.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            FragmentActivity detail = (FragmentActivity) MatchRow.start();
            // page() is guarded by the null check, and BO3 marks that the recent matches are
            // bound.
            MainLooper.idleUntil(() -> page(detail, DotaDataESportsFragment.class) != null
                    && MatchHomeFragmentTest.rows(page(detail, DotaDataESportsFragment.class)).contains("BO3"), 100);
            View data = page(detail, DotaDataESportsFragment.class);
            String shown = String.join(",", MatchHomeFragmentTest.rows(data));
            assertTrue(shown, shown.contains("LPL,BO3,星队,月队,2,1,2026-11-02"));
            // No empty-page text may remain over the rows once the last answer arrived.
            assertTrue(App.texts(data).toString(), !App.texts(data).contains("暂无数据"));
        } finally {
            // The scheduler handler is global, so it is reset even when an assertion fails, to
            // keep later tests off the trampoline.
            RxJavaPlugins.reset();
        }
    }
}
