package transport;

/** Holds references to backends. */
public interface BackendRegistry {
  /**
   * Gets the backend for the given name.
   *
   * @param backendName the name of the destination backend to use.
   * @return a backend that is used to send events.
   */
  TransportBackend get(String backendName);
}
