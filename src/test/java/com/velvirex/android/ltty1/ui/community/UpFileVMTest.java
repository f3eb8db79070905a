/*
 * Writes a seeded random file just over 11 MiB into the cache directory and uploads it through
 * UpFileVM, with the main screen passed as the caller. The observer stores either the returned URL
 * or an error string, and the main looper is polled until one of them is set. The test then takes
 * the last /UploadPartEnd report the server recorded and checks each part's etag against the MD5
 * of that part's byte range.
 */
package com.velvirex.android.ltty1.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video's upload in parts (UpFileVM, under the video post and video news publishers). */
@RunWith(RobolectricTestRunner.class)
public class UpFileVMTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static String md5(byte[] bytes, int from, int to) throws Exception {
        // Hashes the bytes from index from up to, but not including, to. BigInteger with signum 1
        // reads the digest as positive, and %032x pads it to 32 lowercase hex digits, keeping
        // leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Arrays.copyOfRange(bytes, from, to))));
    }

    /** 11 MiB and a bit: a 5 MiB part and the rest, whose remainder joins the last full part; both named by their etags at the end. */
    @Test
    public void aVideoGoesInPartsAndComesBackAsOneFile() throws Exception {
        BBCaActivity main = App.mainScreen();
        // 11 MiB plus 123 bytes makes 11534459 bytes. The parts are 0 to 5242880, and 5242880 to
        // the end, which is 6291579 bytes.
        byte[] video = new byte[11 * 1024 * 1024 + 123];
        // Seed 7 gives the same bytes on every run, so the hashes are repeatable.
        new Random(7).nextBytes(video);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), video);

        String[] url = new String[1];
        new UpFileVM(RuntimeEnvironment.getApplication()).startUpload(file.getPath(), false, main, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                url[0] = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // An error also fills the slot, so the wait ends and the regex assertion prints
                // the message.
                url[0] = "error " + errorCode + " " + errorMsg;
            }
        });
        MainLooper.idleUntil(() -> url[0] != null, 100);
        assertNotNull(url[0]);
        assertTrue(url[0], url[0].matches("/uploads/\\d+/\\w+\\.mp4"));

        JsonObject end = null;
        for (JsonObject r : server.get().reports()) {
            // Keeps the last matching report. With no match, end stays null and the next loop
            // throws.
            end = "/UploadPartEnd".equals(r.get("key").getAsString()) ? r : end;
        }
        // Indexed by partNumber, so parts 1 and 2 fill it and index 0 stays unused; a partNumber
        // of 3 or more would throw.
        String[] etags = new String[3];
        // The tags param is itself a JSON string, so it is parsed a second time to get the array.
        for (JsonElement tag : JsonParser.parseString(end.getAsJsonObject("params").get("tags").getAsString()).getAsJsonArray()) {
            etags[tag.getAsJsonObject().get("partNumber").getAsInt()] = tag.getAsJsonObject().get("etag").getAsString();
        }
        assertEquals(md5(video, 0, 5 * 1024 * 1024), etags[1]);
        assertEquals(md5(video, 5 * 1024 * 1024, video.length), etags[2]);
    }
}
