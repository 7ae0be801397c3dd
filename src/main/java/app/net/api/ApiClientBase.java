/*
 * Abstract StatusListener with no members of its own; subclasses supply every callback.
 */
package app.net.api;

import app.net.listener.StatusListener;

public abstract class ApiClientBase implements StatusListener {
}
