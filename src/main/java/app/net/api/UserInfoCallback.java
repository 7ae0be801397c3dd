package app.net.api;

import app.net.user.UserResultCallback;

public class UserInfoCallback extends UserResultCallback {
}
