package app.debug.core.common.log;

/**
 * Global debug-log switch.
 */
public class LoggerConfig {
    public static boolean logEnabled;
}
