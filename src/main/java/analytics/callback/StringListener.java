/*
 * Single-method callback that receives one string result, named url.
 */
package analytics.callback;

public interface StringListener {
    void onResult(String url);
}
