package capture.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rxhttp.R;
import com.velvirex.android.common.api.BaseHttpApi;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rxhttp.RxHttp;

/**
 * The capture viewer: once open, it records the app's calls, and coming back to it lists them
 * by host, each with its method, status and path.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureInfoActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theListShowsTheCallsMadeSinceItOpened() throws Exception {
        ActivityController<CaptureInfoActivity> viewer = Robolectric.buildActivity(CaptureInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureInfoActivity.class)).create().start().resume();
        RxHttp.get(BaseHttpApi.getBaseUrl() + "/app-support/current/time").asString().blockingFirst();
        viewer.pause().resume();
        // only what is due now: the drawer opens a second later (see layout-requests.md)
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = viewer.get().findViewById(R.id.rv_ui);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String shown = App.texts(list).toString();
        assertTrue(shown, shown.contains("127.0.0.1"));
        assertTrue(shown, shown.contains("GET 200\n/app-support/current/time"));
        viewer.pause().stop().destroy();
    }
}
