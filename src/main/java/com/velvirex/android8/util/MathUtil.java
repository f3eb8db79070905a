/*
 * Gives random integers and a random true or false weighted toward true.
 */
package com.velvirex.android8.util;

import java.util.Random;

public class MathUtil {

    /**
     * 获取随机数，范围[0,range)
     * @param range
     * @return
     */
    public static int randomInt(int range) {
        // A new Random is built per call, and range must be positive or nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(range);
    }

    public static boolean isLikely() {
        // True for 6 of the 10 outcomes (0 to 5), about 60% of calls.
        return randomInt(10) < 6;
    }
}
