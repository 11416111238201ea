package app.func;

/**
 * Represents a function with three arguments.
 */
public interface Func3<T1, T2, T3, R> {
    /**
     * Takes three arguments in order, and a lambda can implement it directly.
     */
    R call(T1 t1, T2 t2, T3 t3);
}
