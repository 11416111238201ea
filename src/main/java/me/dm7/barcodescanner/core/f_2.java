/*
 * Holds three fixed int constants, a to c, with consecutive values.
 */
package me.dm7.barcodescanner.core;

public final class f_2 {
    public static final int a = 2131099985;
    public static final int b = 2131099986;
    public static final int c = 2131099987;
}
