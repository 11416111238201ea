package app.func;

/**
 * Represents a function with an arbitrary number of arguments.
 */
public interface FuncN<R> {
    /**
     * Arguments arrive as an Object array, so implementations check count and cast types
     * themselves.
     */
    R call(Object... args);
}
