/*
 * Supplies an InputStream on request through its single open method, which may fail with
 * IOException.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;

public interface StreamOpener {
  InputStream open() throws IOException;
}
