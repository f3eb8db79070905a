/*
 * Both tests open match 1001 on its 直播 tab through MatchRow and wait for the anchor 主播甲. The
 * second test first adds an interceptor to the shared HTTP config. The interceptor empties
 * otherMatchList in the live-query answer. The test then finds the AnchorThisFragment among the
 * activity's fragments and checks that its own view shows the anchor and not the empty-state text.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import host.App;

import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.DefaultConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live tab of a match lists the anchors streaming it and the other anchors on air.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AnchorThisFragmentTest extends MatchRowCase {

    @Test
    public void theLiveTabListsTheMatchsAnchors() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "直播");
        String shown = MatchRow.textsOnceShowing(tab, "主播甲");
        assertTrue(shown, shown.contains("主播甲"));
    }

    @Test
    public void theMatchsAnchorsShowWhenNoOtherAnchorIsOnAir() throws Exception {
        // no other anchor on air: the answer's otherMatchList is empty
        DefaultConfig.addInterceptor(chain -> {
            // The request is sent first, so the server's real body exists before any rewrite.
            Response response = chain.proceed(chain.request());
            // Answers from other paths pass through unchanged.
            if (!chain.request().url().encodedPath().endsWith("/app/query/match/live")) {
                return response;
            }
            // Reading the body with string() consumes it. The regex turns "otherMatchList":[...]
            // into "otherMatchList":[], ending at the first closing bracket.
            String body = response.body().string().replaceAll("\"otherMatchList\":\\[[^\\]]*\\]", "\"otherMatchList\":[]");
            // Because the original body was consumed, a new body with the same content type
            // replaces it.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
        });
        View tab = MatchRow.openTab(1001, 1, "直播");
        MatchRow.textsOnceShowing(tab, "主播甲");
        View page = null;
        // If several AnchorThisFragments are attached, the last one found wins; if none is found,
        // page stays null.
        for (Fragment f : ((FragmentActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AnchorThisFragment) {
                page = f.getView();
            }
        }
        String shown = String.join(",", App.texts(page));
        assertTrue(shown, shown.contains("主播甲"));
        // With no other anchor on air, the page must still list the match's anchor instead of its
        // 暂无数据 state.
        assertFalse("the page's empty state over the match's anchors: " + shown, shown.contains("暂无数据"));
    }
}
