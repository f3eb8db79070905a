package com.velvirex.android1.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android1.app.ui.FirstInfoDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.LocalServer;

/**
 * Starts the program on this machine, as its host does: Robolectric creates the manifest's Application,
 * then the launcher activity is started and every activity and service it starts after it; the main looper runs for
 * {@code -Dstart.seconds} seconds (default 20). The app's server is the stand-in server on this machine's
 * loopback, with the sample data (port {@code -Dstart.port}, default 80), reached through the app's own
 * stored domain setting. On the first start the agreement dialog shows: its box is ticked and "sure"
 * pressed, as a user does. Prints what the app logged, the screens and dialogs it showed and the visible
 * texts of the last screen, and writes that screen to {@code target/start-screen.png}.
 * Not a test (surefire runs it only when named): {@code mvn -B -q test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("start.port", LocalServer.DEFAULT_PORT);
        LocalServer server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), port);
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getName() + " created");
            AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
            Dialog shownDialog = null;
            Activity shown = null;
            long steps = Integer.getInteger("start.seconds", 20) * 2L;
            for (long i = 0; i < steps; i++) {
                if (next != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("[start] activity " + cls.getName());
                    shown = Robolectric.buildActivity(cls, next).setup().get();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // the app's requests and pools run on real threads: give them real time too
                Thread.sleep(200);
                next = shadowOf(app).getNextStartedActivity();
                for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                        service = shadowOf(app).getNextStartedService()) {
                    Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                    System.out.println("[start] service " + cls.getName());
                    Robolectric.buildService(cls, service).create().startCommand(0, 1);
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    shownDialog = dialog;
                    System.out.println("[start] dialog " + dialog.getClass().getName());
                    if (dialog instanceof FirstInfoDialog) {
                        dialog.findViewById(com.velvirex.android1.R.id.er).performClick();
                        dialog.findViewById(com.velvirex.android1.R.id.et).performClick();
                        System.out.println("[start] agreement ticked, sure pressed");
                    }
                }
            }
            if (shown != null) {
                System.out.println("[start] screen " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
                View root = shown.getWindow().getDecorView();
                printTexts(root);
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[start] wrote target/start-screen.png");
            }
        } finally {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println("[log] " + item.tag + ": " + item.msg);
                if (item.throwable != null) {
                    StackTraceElement[] trace = item.throwable.getStackTrace();
                    System.out.println("      " + item.throwable);
                    for (int i = 0; i < Math.min(trace.length, 6); i++) {
                        System.out.println("        at " + trace[i]);
                    }
                }
            }
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
