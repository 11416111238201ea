package app.observable;

import rx.j_2;

public final class ObservableHolder<T> {

    /**
     * The only way to create an instance, since the constructor is private.
     */
    public static <T> ObservableHolder<T> from(final j_2<? extends T> source) {
        return new ObservableHolder<>(source);
    }

    private ObservableHolder(final j_2<? extends T> source) {}

}
