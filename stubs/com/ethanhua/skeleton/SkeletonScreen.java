/*
 * Stand-in for Skeleton (com.ethanhua:skeleton), which no registry here serves (JitPack only):
 * a placeholder layout shown in place of a view while its content loads. Written from the app's
 * callers.
 */
package com.ethanhua.skeleton;

/** A shown skeleton; hide() puts the real view back. */
public interface SkeletonScreen {

    void show();

    void hide();
}
