/*
 * Declares an abstract TimerTask subtype with no members. Subclasses must implement run().
 */
package com.velvirex.android.baselib.utils.utils;

import java.util.TimerTask;

public abstract class LuckyBoxTimerTask extends TimerTask {
}
