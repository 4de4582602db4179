/*
 * Returns the first nextLong of a java.util.Random seeded with seed, so the same seed always
 * yields the same number.
 */
package com.alipay.mychain.sdk.utils;

import java.util.Random;

public class RandomUtil {

    /**
     * A pseudo-random number drawn from a generator seeded with seed.
     */
    public static Long randomize(long seed) {
        return new Random(seed).nextLong();
    }
}
