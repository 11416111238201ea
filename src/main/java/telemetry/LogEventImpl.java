package telemetry;

/**
 * Registered in EncoderConfig with LogEventFactory; nothing reads or writes a field of it.
 */
final class LogEventImpl {
}
