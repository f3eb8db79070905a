package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Developer check of the generated layouts (not a test; surefire runs it only when named): opens every
 * activity of the manifest with an empty intent, and with {@code -Dfragments=true} every fragment class
 * of the app that has a public no-argument constructor, in a plain FragmentActivity; prints each one that
 * throws, with the first frame of the app's code. {@code -Dscreens=Name} keeps only classes whose name
 * holds Name. Failures from missing extras are expected; the layout faults show as ClassCastException,
 * InflateException or a NullPointerException on a looked-up view.
 * {@code mvn -B -q test -Dtest=OpenScreens -Dsurefire.failIfNoSpecifiedTests=false}, then read
 * target/open-screens.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreens {

    @Rule
    public final StandInServer server = new StandInServer();

    private final List<String> report = new ArrayList<>();

    @Test
    public void open() throws Exception {
        String only = System.getProperty("screens", "");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] acts = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int n = 0;
        for (ActivityInfo info : acts) {
            if (!info.name.contains(only)) {
                continue;
            }
            n++;
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(cls, new Intent()).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            } catch (Throwable e) {
                fail(info.name, e);
            }
        }
        if (Boolean.getBoolean("fragments")) {
            for (String name : fragmentClasses()) {
                if (!name.contains(only)) {
                    continue;
                }
                n++;
                try {
                    Class<?> cls = Class.forName(name);
                    if (!Fragment.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())
                            || !Modifier.isPublic(cls.getModifiers())) {
                        n--;
                        continue;
                    }
                    Fragment fragment = (Fragment) cls.getConstructor().newInstance();
                    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                } catch (NoSuchMethodException | ClassNotFoundException | NoClassDefFoundError e) {
                    n--;
                } catch (Throwable e) {
                    fail(name, e);
                }
            }
        }
        report.add(0, "[screens] " + n + " opened, " + report.size() + " threw");
        Files.write(Paths.get("target/open-screens.txt"), report);
        System.out.println(String.join("\n", report));
    }

    private void fail(String name, Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        String at = "";
        for (StackTraceElement el : cause.getStackTrace()) {
            if (el.getClassName().startsWith("com.velvirex") || el.getClassName().startsWith("capture")) {
                at = el.getClassName().replaceAll(".*\\.", "") + ":" + el.getLineNumber();
                break;
            }
        }
        report.add(name + " | " + cause + " | " + at);
        if (!System.getProperty("screens", "").isEmpty()) {
            for (StackTraceElement el : cause.getStackTrace()) {
                report.add("    at " + el);
            }
        }
    }

    private static List<String> fragmentClasses() throws Exception {
        Path root = new File("target/classes").toPath();
        List<String> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/velvirex"))) {
            files.map(p -> root.relativize(p).toString())
                    .filter(p -> p.endsWith("Fragment.class") && !p.contains("$"))
                    .forEach(p -> out.add(p.replace(".class", "").replace('/', '.')));
        }
        out.sort(null);
        return out;
    }
}
