/*
 * Logs into the picks tab, passes through the match-select screen, and reaches the pick-author
 * review form. It fills in name, ID number, phone, bank card and bank, asks for an SMS code and
 * types the code the server rule issued. Photos are answered by registering a content URI with
 * Robolectric's content resolver and returning it as the picker's result. One test submits with an
 * ID photo and reopens the form to see the saved review. The other submits with only an extra
 * photo and expects a refusal.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest;

import java.io.ByteArrayInputStream;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A user who is not yet a pick author asks to publish: the pick-author review form opens; with the SMS code
 * the server sent and an ID photo (uploaded to the server root) the review is submitted, and the form shows
 * it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveSeResActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        // Logging out after each test means the next test's picksTab call starts from a logged-out
        // user.
        LoginManager.logout();
    }

    /**
     * The text is set directly on the field, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The review form, opened from the picks tab, filled in with the SMS code the server sent. */
    private Activity filledForm() throws Exception {
        // The login is this phone and password, and the same phone is typed into the form and used
        // to look up the issued code.
        View home = MaterialHomeFragmentTest.picksTab("13800000001", "secret1");
        home.findViewById(R.id.rp8).performClick();
        Activity select = App.nextScreen(LolDetailESActivity.class);
        // Waits until the match list has loaded, shown by the text 红队, before tapping on to the
        // form.
        MainLooper.idleUntil(() -> App.withText(select.getWindow().getDecorView(), "红队") != null, 100);
        select.findViewById(R.id.rvs).performClick();
        Activity form = App.nextScreen(LiveSeResActivity.class);
        // The condition is never true, so this just runs the main looper for the whole limit of 4,
        // letting the new form settle before it is typed into.
        MainLooper.idleUntil(() -> false, 4);

        type(form, R.id.et_auth_name, "张三");
        type(form, R.id.et_auth_id_card, "110101199001011234");
        type(form, R.id.et_auth_phone, "13800000001");
        type(form, R.id.et_auth_bank_card, "6222020200112233445");
        type(form, R.id.et_auth_bank_name, "工商银行");
        form.findViewById(R.id.tv_auth_get_code).performClick();
        // Waits until the server has recorded a code for this phone, then types that same code
        // back into the form.
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        type(form, R.id.et_auth_code, server.get().issuedCode("13800000001"));
        return form;
    }

    /** Answers the photo picker that BUTTON opens with a picture. */
    private static void pickPhoto(Activity form, int button) {
        // A fixed content URI is registered with an input stream, so when the form reads the
        // picked photo the resolver hands back these bytes.
        Uri photo = Uri.parse("content://photos/id.jpg");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream("jpeg bytes".getBytes()));
        form.findViewById(button).performClick();
        // The button's click must have started an activity for result. That intent is answered
        // with RESULT_OK and the photo's URI as its data, as a photo picker would.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void aReviewIsSubmittedWithItsPhotoAndShownAgain() throws Exception {
        Activity form = filledForm();
        pickPhoto(form, R.id.tv_auth_id_photo);
        form.findViewById(R.id.tv_auth_submit).performClick();
        // The form finishing is taken as a successful submit before the toast is read.
        MainLooper.idleUntil(() -> form.isFinishing(), 100);
        assertEquals("有料专家认证提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh form is built directly from its intent, so it can only show the earlier name and
        // the uploaded ID photo if it loads the submitted review.
        Activity again = Robolectric.buildActivity(LiveSeResActivity.class, new Intent(form, LiveSeResActivity.class)).setup().get();
        MainLooper.idleUntil(() -> App.withText(again.getWindow().getDecorView(), "已上传证件照") != null, 100);
        assertEquals("张三", ((EditText) again.findViewById(R.id.et_auth_name)).getText().toString());
        assertNotNull(App.withText(again.getWindow().getDecorView(), "已上传证件照"));
    }

    @Test
    public void aFirstReviewWithOnlyExtraPhotosAsksForTheIdPhoto() throws Exception {
        Activity form = filledForm();
        pickPhoto(form, R.id.tv_auth_extra_photo);
        form.findViewById(R.id.tv_auth_submit).performClick();
        // A short limit of 10 is enough here because the form is expected to stay open; the
        // assertion below then confirms it did not finish.
        MainLooper.idleUntil(() -> form.isFinishing(), 10);
        assertFalse(form.isFinishing());
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
    }
}
