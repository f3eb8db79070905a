/*
 * Declares a Thread subclass with no members of its own, so it behaves as a plain Thread.
 */
package com.velvirex.android.ltty4.threadtask;

public class PingNetThread extends Thread {
}
