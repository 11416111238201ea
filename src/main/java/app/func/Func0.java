package app.func;

import java.util.concurrent.Callable;

/**
 * Represents a function with zero arguments.
 */
public interface Func0<R> extends Callable<R> {
    /**
     * Redeclares Callable.call without throws Exception, so callers need not catch checked
     * exceptions.
     */
    @Override
    R call();
}
