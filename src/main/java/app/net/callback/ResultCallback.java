/*
 * Result contract: a parsed bean on success, or a code and cause.
 */
package app.net.callback;

public interface ResultCallback<T> {
    void onSuccess(T bean);
    void onFailure(int code,Throwable e);
}
