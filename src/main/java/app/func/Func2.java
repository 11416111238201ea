package app.func;

/**
 * Represents a function with two arguments.
 */
public interface Func2<T1, T2, R> {
    /**
     * Takes two arguments in order, and a lambda can implement it directly.
     */
    R call(T1 t1, T2 t2);
}
