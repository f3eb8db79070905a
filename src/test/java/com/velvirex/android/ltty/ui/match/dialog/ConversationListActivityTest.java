package com.velvirex.android.ltty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The league line of a match's page opens the popup of that league's matches still to be
 * played or in play (not the match itself, not finished ones), under the league's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ConversationListActivityTest extends MatchRowCase {

    @Test
    public void theLeagueLineOpensTheLeaguesMatches() throws Exception {
        Activity detail = MatchRow.open(1003, 1);
        MatchRow.waitFor(detail, "绿队联合");
        detail.findViewById(R.id.r0h).performClick();

        Activity popup = MatchRow.start();
        assertEquals(ConversationListActivity.class, popup.getClass());
        View root = MatchRow.waitFor(popup, "红队足球俱乐...");
        assertNotNull(App.texts(root).toString(), App.withText(root, "红队足球俱乐..."));
        assertNotNull(App.withText(root, "英超"));
        assertNull("a finished match is not listed", App.withText(root, "绿队联合"));
    }
}
