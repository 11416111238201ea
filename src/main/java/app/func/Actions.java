package app.func;

import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;

/**
 * Utility class to create actions.
 */
public final class Actions {

 /**
  * One no-op object serves as Action0, Action1 and Action2. Type parameters beyond T1 are unused,
  * so empty() can return any parameterization.
  */
 public static final class EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Action0, Action1<T0>, Action2<T0, T1> {

        EmptyAction() {
        }

        @Override
        public void call(T0 t0) {
        }

        @Override
        public void call(T0 t0, T1 t1) {

        }

        @Override
        public void call() {

        }
    }

    /**
     * A single raw instance is shared by every empty() call, and none of its methods read
     * arguments.
     */
    private static final EmptyAction EMPTY_ACTION = new EmptyAction();

    /**
     * Returns a singleton empty Action implementation.
     */
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> empty() {
        return EMPTY_ACTION;
    }


    /**
     * Returns a singleton error consumer implementation
     * which throws the exception wrapped via a {@link ErrorNotImplementedException}
     * whenever its {@link Action1#call} method is invoked.
     */
    public static Action1<Throwable> errorNotImplemented() {
        return ErrorNotImplementedAction.INSTANCE;
    }

    /**
     * Wraps an {@code Action0} instance into an {@code Action1} instance which ignores its input.
     *
     * @param action the {@code Action0} instance to wrap
     * @param <T> the input type of the Action1 instance returned, ignored
     * @return the new {@code Action1} instance
     */
    public static <T> Action1<T> toAction1(Action0 action) {
        return new Action1Adapter<T>(action);
    }

    enum ErrorNotImplementedAction implements Action1<Throwable> {
        INSTANCE;

        @Override
        public void call(Throwable t) {
            // Always throws, wrapping the received Throwable so that the error propagates to the
            // caller.
            throw new OnErrorNotImplementedException(t);
        }
    }

    static final class Action1Adapter<T> implements Action1<T> {
        final Action0 action;

        public Action1Adapter(Action0 action) {
            this.action = action;
        }

        @Override
        public void call(T t) {
            action.call();
        }
    }
}
