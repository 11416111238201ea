/*
 * Holds two fixed int constants, a and b, with consecutive values.
 */
package me.dm7.barcodescanner.core;

public final class g_2 {
    public static final int a = 2131427350;
    public static final int b = 2131427351;
}
