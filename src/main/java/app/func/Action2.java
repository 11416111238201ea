package app.func;

/**
 * Two-argument action.
 */
public interface Action2<T1, T2> {

    /**
     * Action with two arguments.
     *
     * @param t1 first argument
     * @param t2 second argument
     */
    void call(T1 t1, T2 t2);
}
