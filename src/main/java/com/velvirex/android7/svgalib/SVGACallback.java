package com.velvirex.android7.svgalib;

/**
 * Stand-in for the SVGA player's playback callback (the app's own copy of the SVGAPlayer library
 * is not in this tree): told about each frame, each restart and the end of playback.
 */
public interface SVGACallback {

    /**
     * @param frame      the frame now shown
     * @param percentage how far playback is, 0 to 1
     */
    void onStep(int frame, double percentage);

    void onRepeat();

    void onFinished();
}
