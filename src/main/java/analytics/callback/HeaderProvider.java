package analytics.callback;

import com.bytedance.applog.Level;

import java.util.HashMap;

/**
 * Provider for request headers.
 */
public interface HeaderProvider {
    /**
     * Single-method interface, so a lambda can implement it.
     */
    HashMap<String, String> getHeaders(Level level);
}
