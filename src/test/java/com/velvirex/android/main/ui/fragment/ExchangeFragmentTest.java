/*
 * The tests drive the app under Robolectric from the live tab to a room's guess panel. From that
 * panel they open the exchange page, and both tests reach the panel through panel(). over() reads
 * whatever fragment currently holds container en7 and returns its view only when the fragment has
 * the expected class, so each wait can poll across the moment the panel and the exchange page
 * replace each other. Every wait is a MainLooper.idleUntil condition, and each assert repeats the
 * condition just waited on, so a timeout fails with the shown texts as its message.
 */
package com.velvirex.android.main.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.AmountFormBinding;
import com.velvirex.android.main.databinding.Y8Binding;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;
import com.velvirex.android.user.ui.login.UserLoginPresenter;

import java.time.Duration;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Exchanging tickets for coins from a room's guess panel: the rate and the caller's limits show,
 * the tickets are taken, and the next exchange counts the one made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ExchangeFragmentTest {

    /**
     * JUnit builds a new test instance, and with it a new rule, for each test method.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /** The view of the fragment the room shows over its tabs (R.id.en7), if it is of class CLS. */
    private static View over(Activity room, Class<? extends Fragment> cls) {
        // findFragmentById gives the fragment most recently added to en7, and the cast assumes the
        // room is a FragmentActivity.
        Fragment f = ((FragmentActivity) room).getSupportFragmentManager().findFragmentById(R.id.en7);
        // It returns null for another fragment class or for a fragment whose view is not yet
        // created, so callers only need a null check while the container changes.
        return cls.isInstance(f) && f.getView() != null ? f.getView() : null;
    }

    /** A room's guess panel, opened by the sample user with 100 tickets (users.json). */
    private static Activity panel() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        // Here the login goes through the presenter directly, and its LiveData result is awaited
        // rather than read at once.
        UserLoginPresenter login = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        login.loginByPassword("13800002201", "secret2201", "86");
        MainLooper.idleUntil(() -> login.usernameLoginResult.getValue() != null, 100);
        // The login result stays with the presenter until its data is handed to LoginManager here,
        // before the room opens.
        LoginManager.saveUserInfo(login.usernameLoginResult.getValue().getData());
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        // These are the same taps as LiveGsFragmentTest.guessPanel, but this path waits for the
        // panel in en7 rather than by fragment tag.
        MainLooper.idleUntil(() -> LiveGsFragmentTest.clickable(root, "GS") != null, 100);
        LiveGsFragmentTest.clickable(root, "GS").performClick();
        MainLooper.idleUntil(() -> LiveGsFragmentTest.clickable(root, "1.85") != null, 100);
        LiveGsFragmentTest.clickable(root, "1.85").performClick();
        // The panel counts as ready only once it sits in en7 and shows the ticket balance of 100.
        MainLooper.idleUntil(() -> over(room, GsBtFragment.class) != null && App.texts(over(room, GsBtFragment.class)).contains("100"), 100);
        return room;
    }

    @Test
    public void ticketsAreExchangedWithinTheLimits() throws Exception {
        Activity room = panel();

        // Tapping contentLayout opens the exchange page in en7 in place of the panel.
        Y8Binding.bind(over(room, GsBtFragment.class)).contentLayout.performClick();
        // The wait covers every expected text, so the assert below never runs against a
        // half-loaded page.
        MainLooper.idleUntil(() -> over(room, ExchangeFragment.class) != null && App.texts(over(room, ExchangeFragment.class)).containsAll(List.of("余票", "100", "10:1", "3/3", "1000/1000球钻")), 100);
        List<String> shown = App.texts(over(room, ExchangeFragment.class));
        assertTrue(shown.toString(), shown.containsAll(List.of("余票", "100", "10:1", "3/3", "1000/1000球钻")));
        AmountFormBinding form = AmountFormBinding.bind(over(room, ExchangeFragment.class));
        // All 100 tickets are entered, and priceText then acts as the submit control.
        form.inputEdit.setText("100");
        form.priceText.performClick();

        // Back on the panel with no tickets left; the next exchange shows one of three made.
        MainLooper.idleUntil(() -> over(room, GsBtFragment.class) != null
                && Y8Binding.bind(over(room, GsBtFragment.class)).typeSelectorTwo.getVisibility() == View.VISIBLE
                && App.texts(Y8Binding.bind(over(room, GsBtFragment.class)).typeSelectorTwo).contains("0"), 100);
        // After the exchange, typeSelectorTwo reads 0 because the whole balance of 100 was spent.
        assertTrue(App.texts(Y8Binding.bind(over(room, GsBtFragment.class)).typeSelectorTwo).toString(),
                App.texts(Y8Binding.bind(over(room, GsBtFragment.class)).typeSelectorTwo).contains("0"));
        Y8Binding.bind(over(room, GsBtFragment.class)).contentLayout.performClick();
        // The second opening of the page shows the counters changed from 3/3 to 3/2 and from
        // 1000/1000 to 1000/900.
        MainLooper.idleUntil(() -> over(room, ExchangeFragment.class) != null && App.texts(over(room, ExchangeFragment.class)).containsAll(List.of("3/2", "1000/900球钻")), 100);
        assertTrue(App.texts(over(room, ExchangeFragment.class)).toString(), App.texts(over(room, ExchangeFragment.class)).containsAll(List.of("3/2", "1000/900球钻")));
    }

    /** Leaving the room within the second an exchange's success shows ends the page without a crash. */
    @Test
    public void leavingTheRoomRightAfterAnExchange() throws Exception {
        Activity room = panel();
        Y8Binding.bind(over(room, GsBtFragment.class)).contentLayout.performClick();
        MainLooper.idleUntil(() -> over(room, ExchangeFragment.class) != null && App.texts(over(room, ExchangeFragment.class)).contains("10:1"), 100);
        // A reference to the fragment instance itself is kept so that it can still be checked
        // after its activity is gone.
        ExchangeFragment exchange = (ExchangeFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentById(R.id.en7);
        AmountFormBinding form = AmountFormBinding.bind(exchange.getView());
        form.inputEdit.setText("100");
        form.priceText.performClick();
        // Each link in the chain is null-checked because the loading dialog and its message view
        // appear only after the request is sent.
        MainLooper.idleUntil(() -> exchange.getLoadingDialog() != null && exchange.getLoadingDialog().get() != null
                && exchange.getLoadingDialog().get().getMessageView() != null
                && "成功".contentEquals(exchange.getLoadingDialog().get().getMessageView().getText()), 100);
        assertTrue("成功".contentEquals(exchange.getLoadingDialog().get().getMessageView().getText()));
        // the user leaves the room while the success shows
        App.closeScreens();
        // Advancing the main looper by two seconds runs whatever was posted with a delay after the
        // success, after the screens have closed. A crash there fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fragment must no longer be attached once its activity is closed.
        assertFalse(exchange.isAdded());
    }
}
