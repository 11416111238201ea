/*
 * Limits a value to the range min to max; for example, clamp(15, 0, 10) gives 10.
 */
package com.zaldalor.custom;

public class MathUtil {
    static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
}
