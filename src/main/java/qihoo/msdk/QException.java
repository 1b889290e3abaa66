package qihoo.msdk;

/**
 * A failed call to the 360 OpenAPI.
 */
public class QException extends Exception {

	public QException(String message) {
		super(message);
	}

	public QException(Throwable cause) {
		super(cause);
	}
}
