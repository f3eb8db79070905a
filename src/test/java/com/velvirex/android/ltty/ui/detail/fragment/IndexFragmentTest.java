/*
 * Covers the football odds tab and the two history screens it leads to. The first test opens match
 * 1001's 指数 tab and taps a company to reach SBaseBSetActivity. There it switches kind tabs and
 * companies, checking the rows, the empty state and the layout positions. The other tests start
 * MAnchorActivity directly from the main screen with IndexParams and a CompanyWheel list. They
 * read its rows, pick another company in its dialog, or recreate the activity before opening that
 * dialog. Every wait polls the main looper through MainLooper.idleUntil up to a bound.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.CompanyWheel;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.ui.detail.activity.MAnchorActivity;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty.ui.detail.activity.SBaseBSetActivity;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;

import host.App;
import host.MainLooper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The odds tab of a football match shows each company's opening and current handicap lines
 * (and the Euro and totals odds, of both companies) as the server has them; a tap on a company opens
 * its changes of the handicap line (SBaseBSetActivity), and a kind tab there its changes of that kind. The
 * same-odds history (MAnchorActivity, by its start) is that
 * of the company and kind asked, and of the company picked in its dialog, which still opens after a rotation;
 * a basketball match's, guest first, gives each team its own score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class IndexFragmentTest extends MatchRowCase {

    @Test
    public void theOddsTabShowsEachCompanysLines() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "指数");
        // Each company's row lists its name, then its opening and current lines, for example
        // "甲公司,0.5,0.25".
        String shown = MatchRow.textsOnceShowing(tab, "甲公司,0.5,0.25,乙公司,0.5,0.5");
        assertTrue(shown, shown.contains("甲公司,0.5,0.25,乙公司,0.5,0.5"));
        assertTrue("the Euro odds of both companies", MatchRow.textsOnceShowing(tab, "1.85").contains("1.80"));

        MatchHomeFragmentTest.click(App.withText(tab, "甲公司"));
        // The next started screen must be an SBaseBSetActivity.
        SBaseBSetActivity history = App.nextScreen(SBaseBSetActivity.class);
        String changes = MatchRow.textsOnceShowing(history.getWindow().getDecorView(), "平/半");
        assertTrue(changes, changes.contains("0.92,半球,0.94") && changes.contains("0.90,半球,0.96") && changes.contains("0.88,平/半,0.98"));
        // 0.85 must appear nowhere on the history screen.
        assertFalse(changes, changes.contains("0.85"));
        // the kinds above the changes, each a tab that a tap selects
        View kinds = history.findViewById(R.id.ray);
        assertEquals(List.of("亚盘", "胜平负", "大小球", "角球"), App.texts(kinds));
        // The bottom of ruz must not pass the top of r8's parent, so the header can never overlap
        // the rows.
        assertTrue("the companies and the column header sit above the rows", history.findViewById(R.id.ruz).getBottom() <= ((View) history.findViewById(R.id.r8).getParent()).getTop());
        // Tapping 角球 and then 胜平负 in quick succession means 角球's late load can land after 胜平负 is
        // picked.
        MatchHomeFragmentTest.click(App.withText(kinds, "角球"));
        MatchHomeFragmentTest.click(App.withText(kinds, "胜平负"));
        // Only the tab picked last is selected.
        assertTrue(App.withText(kinds, "胜平负").isSelected() && !App.withText(kinds, "亚盘").isSelected());
        MatchRow.textsOnceShowing(history.getWindow().getDecorView(), "1.75,3.50,4.40");
        // past the second after which 角球's load posts its empty page
        MainLooper.idleUntil(() -> false, 4);
        String euro = String.join(",", App.texts(history.getWindow().getDecorView()));
        // 角球's late empty page must not replace the 胜平负 rows already shown.
        assertTrue("its Euro changes, not the 暂无数据 of 角球 (no company), picked just before", euro.contains("1.80,3.40,4.20") && !euro.contains("暂无数据"));
        // 乙公司 has no Euro changes: 暂无数据, over the rows of 甲公司, which, picked again, replace it
        MatchHomeFragmentTest.click(App.withText(history.findViewById(R.id.run), "乙公司"));
        // r5 and r8 must have the same top and the same height, meaning the empty view covers the
        // rows exactly.
        assertTrue("暂无数据 lies over the rows", MatchRow.waitFor(history, "暂无数据").findViewById(R.id.r5).getTop() == history.findViewById(R.id.r8).getTop() && history.findViewById(R.id.r5).getHeight() == history.findViewById(R.id.r8).getHeight());
        // The company row run is searched inside the decor view that waitFor returns once 暂无数据 is
        // shown.
        MatchHomeFragmentTest.click(App.withText(MatchRow.waitFor(history, "暂无数据").findViewById(R.id.run), "甲公司"));
        // Waits until the empty state is gone before checking the rows.
        MainLooper.idleUntil(() -> App.withText(history.getWindow().getDecorView(), "暂无数据") == null, 100);
        assertTrue("甲公司's Euro changes, no 暂无数据", App.withText(history.getWindow().getDecorView(), "暂无数据") == null && MatchRow.textsOnceShowing(history.getWindow().getDecorView(), "1.75,3.50,4.40").contains("1.80,3.40,4.20"));
        // Equal left edges mean the value column lines up under the 胜 header.
        assertEquals("its 1.80 stands under 胜, past the 公司 column", App.withText(history.findViewById(R.id.ruz), "胜").getLeft(), App.withText(history.findViewById(R.id.xc), "1.80").getLeft());
    }

    @Test
    public void theSameOddsHistoryIsThatOfTheCompanyAndKind() throws Exception {
        // The main screen only serves as the context for starting MAnchorActivity directly,
        // bypassing the odds tab.
        Activity main = MatchRow.mainScreen();
        IndexParams params = new IndexParams();
        params.setMatchId("1001");
        params.setMatchType(1);
        params.setIndexType(2);
        params.setBookId("3");
        params.setBookName("甲公司");
        // The key joins the match id and the index type with a hyphen, as in the other tests: 2001
        // and 3 give "2001-3".
        params.setKey("1001-2");
        // The list order sets the picker positions: 0 is 甲公司 (id 3) and 1 is 乙公司 (id 8).
        MAnchorActivity.start(main, params, List.of(new CompanyWheel("甲公司", "3"), new CompanyWheel("乙公司", "8")), "全场");
        View history = App.nextScreen(MAnchorActivity.class).getWindow().getDecorView();
        String rows = MatchRow.textsOnceShowing(history, "黄队");
        // The rows must include 白队 and exclude 绿队, so only company 3's type-2 rows show.
        assertTrue(rows, rows.contains("白队") && !rows.contains("绿队"));

        MatchHomeFragmentTest.click(App.withText(history, "甲公司"));
        // Waits, up to a bound of 20, for a shown dialog that contains the rk0 picker.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rk0) != null, 20);
        Dialog companies = ShadowDialog.getLatestDialog();
        ((OptionPickerView<?>) companies.findViewById(R.id.rk0)).setOpt1SelectedPosition(1);
        // After position 1 is set, clicking rk9 is expected to load 乙公司's rows.
        companies.findViewById(R.id.rk9).performClick();
        rows = MatchRow.textsOnceShowing(history, "紫队");
        // Once 紫队 shows, the earlier company's 黄队 rows must be gone.
        assertFalse(rows, rows.contains("黄队"));
    }

    @Test
    public void aBasketballHistoryGivesEachTeamItsOwnScore() throws Exception {
        Activity main = MatchRow.mainScreen();
        // Totals, handicap and 1X2 histories each have their own row adapter.
        String[][] cases = {{"3", "柏队,99-101,松队"}, {"1", "柏队,99-101,松队"}, {"2", "柏队,99.0-101.0,松队"}};
        // Each pass starts a new MAnchorActivity from the same main screen.
        for (String[] c : cases) {
            IndexParams params = new IndexParams();
            params.setMatchId("2001");
            params.setMatchType(2);
            params.setIndexType(Integer.parseInt(c[0]));
            params.setBookId("3");
            params.setBookName("甲公司");
            params.setKey("2001-" + c[0]);
            MAnchorActivity.start(main, params, List.of(new CompanyWheel("甲公司", "3")), "全场");
            View history = App.nextScreen(MAnchorActivity.class).getWindow().getDecorView();
            String rows = MatchRow.textsOnceShowing(history, "柏队");
            // The guest comes first, so the row reads 柏队 99, then 松队 101.
            assertTrue("type " + c[0] + ": the guest 柏队 (99) first, then the host 松队 (101): " + rows, rows.contains(c[1]));
        }
    }

    @Test
    public void theCompanyDialogStillOpensAfterARotation() throws Exception {
        Activity main = MatchRow.mainScreen();
        IndexParams params = new IndexParams();
        params.setMatchId("1001");
        // Unlike the other tests, no match type is set here.
        params.setIndexType(2);
        params.setBookId("3");
        params.setBookName("甲公司");
        params.setKey("1001-2");
        MAnchorActivity.start(main, params, List.of(new CompanyWheel("甲公司", "3"), new CompanyWheel("乙公司", "8")), "全场");
        Intent started;
        // Drains the started intents until it finds the one for MAnchorActivity. Intents from
        // earlier screens are skipped, and if none matches, started becomes null and the loop
        // throws.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!MAnchorActivity.class.getName().equals(started.getComponent().getClassName()));
        // The activity is built from its own intent so that the controller can recreate it.
        ActivityController<MAnchorActivity> history = Robolectric.buildActivity(MAnchorActivity.class, started).setup();
        // recreate destroys the activity and builds a new instance, as a rotation does; the dialog
        // must open on that new instance.
        history.recreate();

        // history.get() now returns the recreated instance, so the tap reaches the new screen.
        MatchHomeFragmentTest.click(App.withText(history.get().getWindow().getDecorView(), "甲公司"));
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rk0) != null, 20);
        assertTrue("the company dialog opens", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rk0) != null);
    }
}
