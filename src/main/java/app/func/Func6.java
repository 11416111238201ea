/*
 * Declares a callable contract taking six typed arguments and returning a result.
 */
package app.func;

public interface Func6<T1, T2, T3, T4, T5, T6, R> {
    R call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
}
