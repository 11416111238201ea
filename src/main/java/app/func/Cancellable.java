package app.func;

/**
 * Base interface for cancelling a resource.
 */
public interface Cancellable {
    /**
     * Cancel the resource.
     *
     * @throws Exception if a problem occurs cancelling the resource
     */
    void cancel() throws Exception;

}
