/*
 * Declares an empty, final class with no members.
 */
package com.zaldalor.adapter;

public final class AdapterPlaceholder
{
}
