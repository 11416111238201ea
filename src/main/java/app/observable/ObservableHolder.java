/*
 * Generic holder built only through the static from factory, typed from an RxJava Observable
 * source.
 */
package app.observable;

import rx.Observable;

public final class ObservableHolder<T> {

    public static <T> ObservableHolder<T> from(final Observable<? extends T> source) {
        return new ObservableHolder<>(source);
    }

    private ObservableHolder(final Observable<? extends T> source) {}

}
