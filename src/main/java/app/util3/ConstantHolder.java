/*
 * Holds one int constant, value, with no other members.
 */
package app.util3;

public final class ConstantHolder {
    public static final int value = 2;
}
