package app.util3;

/**
 * Integer arithmetic that clamps instead of overflowing.
 */
final class IntArithmetic {

    private IntArithmetic() {
    }

    // The product, or Integer.MAX_VALUE / MIN_VALUE when it does not fit in an int.
    static int saturatedMultiply(int a, int b) {
        long product = (long) a * b;
        if (product > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (product < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) product;
    }
}
