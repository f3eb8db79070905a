package com.velvirex.android7.svgalib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SVGA player's parser (the app's own copy of the SVGAPlayer library is not in
 * this tree). decodeFromAssets reads the asset's bytes on a worker thread, decodes them into an
 * {@link SVGAVideoEntity} and answers on the main thread: onComplete with the entity, or onError
 * when the asset is missing or is no svga file.
 */
public class SVGAParser {

    private static final String TAG = "SVGAParser";

    /**
     * Holder of the shared parser, as the player's Kotlin companion object.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final SVGAParser shareParser = new SVGAParser();

        private Companion() {
        }

        public SVGAParser shareParser() {
            return shareParser;
        }
    }

    /**
     * Answer of one decode, always given on the main thread.
     */
    public interface ParseCompletion {
        void onComplete(@NonNull SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Context context;

    /**
     * Gives the parser the context whose assets it reads; the application context is kept.
     */
    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(@NonNull final String name, @NonNull final ParseCompletion callback) {
        final Context context = this.context;
        if (context == null) {
            Log.e(TAG, "decodeFromAssets before init: " + name);
            mainHandler.post(callback::onError);
            return;
        }
        EXECUTOR.execute(() -> {
            try (InputStream input = context.getAssets().open(name)) {
                final SVGAVideoEntity entity = new SVGAVideoEntity(readAll(input));
                mainHandler.post(() -> callback.onComplete(entity));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot decode " + name, e);
                mainHandler.post(callback::onError);
            }
        });
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
