package analytics.callback;

/**
 * Callback interface for logging errors.
 */
public interface ErrorLogger {
    /**
     * @param msg Details about the error
     * @param t   The caught error
     */
    void log(String msg, Throwable t);
}
