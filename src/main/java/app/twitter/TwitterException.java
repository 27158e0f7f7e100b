package app.twitter;

/**
 * A failed call to Twitter: no answer, an error status or an unreadable answer.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
