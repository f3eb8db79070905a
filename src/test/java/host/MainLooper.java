package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waiting for the app's answers in a test: the app's requests run on real worker threads and come back
 * through the main looper, which Robolectric only runs when told to.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper half a second at a time, with real time for the workers, until DONE holds or STEPS steps have passed. */
    public static void idleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }
}
