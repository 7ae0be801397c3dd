/*
 * Tracing hooks whose bodies are all empty, so calls do nothing. Callers still evaluate the
 * arguments they pass.
 */
package app.util;

/**
 * 日志追踪的空实现。
 */
@SuppressWarnings("unused")
public final class Tracer {
  public static void log() {
  }

  public static void logValue(String s, Object value) {
  }

  public static void logValues(String objectName,
                               Object value,
                               Object value1,
                               Object value2) {
  }

  public static void logMessage(String message) {
  }
}
