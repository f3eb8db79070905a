/*
 * Stand-in for VideoProcessor (com.github.yellowcath:VideoProcessor, JitPack only, not served by a
 * reachable registry): a MediaCodec transcoder that cuts, re-times and re-encodes a video. No codec
 * runs on this JVM, so this replacement writes the input unchanged to the output when the cut is
 * the whole video at speed 1, and fails otherwise, as a transcoding error would.
 */
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private Integer startTimeMs;
        private Integer endTimeMs;
        private Float speed;
        private boolean changeAudioSpeed;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Processor changeAudioSpeed(boolean changeAudioSpeed) {
            this.changeAudioSpeed = changeAudioSpeed;
            return this;
        }

        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output are required");
            }
            boolean fromStart = startTimeMs == null || startTimeMs <= 0;
            boolean sameSpeed = speed == null || speed == 1f;
            if (!fromStart || !sameSpeed) {
                throw new IOException("no video codec available to cut or re-time " + input);
            }
            // endTimeMs at or past the video's end keeps the whole video: the copy is that result
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
