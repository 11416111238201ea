/*
 * Runs a supplied CriticalSection, typed by its result, and returns a value of that type.
 */
package sync;

public interface Locker {

    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> section);
}
