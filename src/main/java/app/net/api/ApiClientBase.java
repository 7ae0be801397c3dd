package app.net.api;

import app.net.listener.StatusListener;

public class ApiClientBase implements StatusListener {
}
