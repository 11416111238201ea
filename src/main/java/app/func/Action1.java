package app.func;

/**
 * One-argument action.
 */
public interface Action1<T> {

    /**
     * Action with 1 argument.
     *
     * @param t1 first argument
     */
    void call(T t1);
}
