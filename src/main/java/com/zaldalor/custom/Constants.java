/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaldalor.custom;

public final class Constants {
}
