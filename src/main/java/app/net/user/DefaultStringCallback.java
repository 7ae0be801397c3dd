package app.net.user;

/**
 * A string result callback that ignores the result.
 */
public final class DefaultStringCallback extends StringResultCallback {

    @Override
    public void onSuccess(String bean) {
    }

    @Override
    public void onFailure(int code, Throwable e) {
    }
}
