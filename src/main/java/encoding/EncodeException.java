/*
 * Checked exception signalling that an object could not be encoded, optionally wrapping its cause.
 */
package encoding;

public final class EncodeException extends Exception
{
	public EncodeException(String message)
	{
		super(message);
	}

	public EncodeException(String message, Exception exception)
	{
		super(message, exception);
	}
}
