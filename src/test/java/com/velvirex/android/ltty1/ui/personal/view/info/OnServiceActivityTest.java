/*
 * Logs in on the main screen and opens the audit list from the 我的 tab's row uc5, then scrolls its
 * list for titles in review. A second test writes and submits an article through the news
 * publisher, goes back, and finds the article in the audit list. A third inserts a picture into
 * the publisher's editor, taps it and expects a delete confirmation dialog. In each test,
 * forgetStartedScreens is called before the tap that opens a screen, and App.nextScreen is read
 * right after that tap.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.STenBSetPsActivity;
import com.velvirex.android.ltty1.ui.home.widget.bfrich.RichTextEditor;
import com.velvirex.android.main.ui.activity.DoTActivityTest;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personal space's audit list, opened from the 我的 tab's service row (RouterIntent.emptyAction):
 * the user's articles still in review, and an article the user publishes waits there.
 */
@RunWith(RobolectricTestRunner.class)
public class OnServiceActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAuditListShowsTheUsersArticlesInReview() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uc5));
        View audit = App.nextScreen().getWindow().getDecorView();
        // scrollsTo searches the whole list, so titles below the first screen are still found. Two
        // different titles in review must both be present.
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "新援首秀点评"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "青训营探访"));
    }

    @Test
    public void anArticleThePublisherSendsWaitsInTheAuditList() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        // the news tab's publish button (HomeInformationFragment.onActionClick) on its 资讯 page
        NavigateToDetailUtil.navigateToDetail(main, 0);
        STenBSetPsActivity publisher = (STenBSetPsActivity) App.nextScreen();
        ((EditText) publisher.findViewById(com.velvirex.android.ltty1.R.id.publish_title)).setText("转会窗口观察");
        ((RichTextEditor) publisher.findViewById(com.velvirex.android.ltty1.R.id.rme)).getEditText().setText("三笔签约都补强了中场");
        // The title and body set above are sent with this tap.
        MineScreens.click(publisher.findViewById(com.velvirex.android.ltty1.R.id.publish_submit));
        // The wait ends once the publisher is finishing, which is taken as the submit having gone
        // through before the audit list is opened.
        MainLooper.idleUntil(publisher::isFinishing, 100);

        // Returning to the main screen and forgetting the screens started so far makes the next
        // nextScreen the freshly opened audit list.
        MineScreens.backToMain();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uc5));
        View audit = App.nextScreen().getWindow().getDecorView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "转会窗口观察"));
    }

    /** The first picture in the editor's column of fields and pictures, or null. */
    private static View picture(View editor) {
        // The editor's first child is taken as the column of fields and pictures, so it must be a
        // ViewGroup or this cast fails.
        ViewGroup column = (ViewGroup) ((ViewGroup) editor).getChildAt(0);
        // Only the column's direct children are scanned, and the first ImageView among them is
        // returned, so a picture nested deeper is not found.
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof ImageView) {
                return column.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tappingAnInsertedPictureAsksWhetherToDeleteIt() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        NavigateToDetailUtil.navigateToDetail(main, 0);
        STenBSetPsActivity publisher = (STenBSetPsActivity) App.nextScreen();
        // The media button opens a picker, which DoTActivityTest.pick answers with a 2048-byte
        // file named lineup.jpg.
        MineScreens.click(publisher.findViewById(com.velvirex.android.ltty1.R.id.publish_media));
        DoTActivityTest.pick(publisher, DoTActivityTest.file("lineup.jpg", 2048));
        View editor = publisher.findViewById(com.velvirex.android.ltty1.R.id.rme);
        // The picture is inserted into the editor asynchronously, so this waits until an ImageView
        // shows up in the column.
        MainLooper.idleUntil(() -> picture(editor) != null, 100);
        MineScreens.click(picture(editor));
        // The dialog read here is the latest one shown, which is the one the tap on the picture
        // opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(App.texts(dialog).toString(), App.texts(dialog).contains("确定删除这张图片吗？"));
    }
}
