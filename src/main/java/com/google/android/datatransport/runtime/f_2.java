package com.google.android.datatransport.runtime;

import java.util.Set;

import com.google.android.datatransport.Encoding;

/**
 * Extends Destination with the set of encodings this implementation supports.
 */
public interface f_2 extends Destination {
    Set<Encoding> getSupportedEncodings();
}
