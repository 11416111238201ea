package com.google.android.datatransport.runtime;

import java.util.Set;

import encoding.Encoding;

/**
 * Extends e_2 with the set of encodings this implementation supports.
 */
public interface f_2 extends e_2 {
    Set<Encoding> getSupportedEncodings();
}
