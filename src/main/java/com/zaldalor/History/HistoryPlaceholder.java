/*
 * Declares an empty final class with no members or behavior.
 */
package com.zaldalor.History;

public final class HistoryPlaceholder {
}
