package app.net.user;

public final class DefaultStringCallback extends StringResultCallback {
}
