/*
 * Declares a callable contract taking four typed arguments and returning a result.
 */
package app.func;

public interface Func4<T1, T2, T3, T4, R> {
    R call(T1 t1, T2 t2, T3 t3, T4 t4);
}
