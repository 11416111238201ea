package app.func;

/**
 * Represents a function with one argument.
 */
public interface Func1<T, R> {
    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    R call(T t1);
}
