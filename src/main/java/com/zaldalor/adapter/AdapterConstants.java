/*
 * Declares an empty final class in the adapter package, with no members.
 */
package com.zaldalor.adapter;

public final class AdapterConstants {
}
