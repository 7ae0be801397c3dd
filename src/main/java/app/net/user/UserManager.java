/*
 * Holds the logged-in user, loaded lazily from preferences, which store a login flag and a JSON
 * copy of the user. The singleton's constructor starts a background load, and later reads go
 * through getUser. getUser parses and caches the user, or, when the stored data is missing or
 * unreadable, clears it and notifies listeners of a logout. Accessors such as getUid return empty
 * values unless the flag is set and a user could be loaded. Logout goes to LogoutService, and its
 * callback ends in onLogoutSuccess, which clears the same stored state.
 */
package app.net.user;

import adhelper.permission.AdLog;
import adhelper.permission.PreferenceStore;
import adhelper.permission.ThreadUtils;
import app.ads.config.ApiClientHolder;
import app.net.api.LogoutService;

import com.by.zhangying.adhelper.https.entity.UserBean;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserManager {

    public static final String SP_USER_LOGIN = "sp_user_login";
    public static final String SP_USER_DATA = "sp_user_data";
    public static final String TAG_LOGOUT = "zy_tag_logout";

    private static final AtomicBoolean changed = new AtomicBoolean(false);

    /**
     * 延迟加载单例模式
     */
    public static class UserManagerHolder {
        public static final UserManager INSTANCE = new UserManager();

        public static UserManager getInstance() {
            return INSTANCE;
        }
    }

    public static UserManager getInstance() {

        return UserManagerHolder.getInstance();
    }

    /**
     * 用户注销成功后执行，
     */
    public static void onLogoutSuccess(Boolean res) {
        // res is ignored: every call clears the session and sends a logged-out event.
        getInstance().clearSession();
        notifyListeners(new UserEvent(false));
    }

    /**
     * 用户注销失败或本地用户数据失效时执行，清理用户信息并通知监听者
     */
    public static void onLogoutError(int code, Throwable e) {
        // Clears the same stored keys as onLogoutSuccess, but the event also carries the code and
        // error.
        getInstance().logoff();
        notifyListeners(new UserEvent(false, code, e));
    }

    public static void logout(String pwd, final BooleanResultCallback listener) {
        if (getInstance().isLoggedIn()) {
            // uid, uname and dtoken come from the cached user, so they are empty strings if
            // loading it failed.
            LogoutService.getInstance().logout(
                    pwd,
                    getInstance().getUid(), getInstance().getUname(), getInstance().getDtoken(),
                    listener
            );
        } else {
            if (listener != null) {
                // Not logged in: the listener gets -1102 at once and no request is sent.
                listener.handleFailure(-1102, ApiClientHolder.loginRequiredError);
            }
        }
    }

    public static void clearCurrentSession() {
        UserManager.getInstance().clearSession();
    }

    public UserBean currentUser;

    /**
     * 注销时被调用，用于清理用户信息，包括沙箱中的用户信息
     */
    public final void logoff() {
        AdLog.log("UserManager", "doLogoff ");
        PreferenceStore.getInstance().remove(SP_USER_LOGIN);
        PreferenceStore.getInstance().remove(SP_USER_DATA);
        // Dropping the cache makes the next getUser read preferences again, where the flag is now
        // unset.
        currentUser = null;
    }

    public final void clearSession() {

        AdLog.log("UserManager", "doLogoff ");
        PreferenceStore.getInstance().remove(SP_USER_LOGIN);
        PreferenceStore.getInstance().remove(SP_USER_DATA);
        currentUser = null;
    }

    /**
     * 在后台线程预先加载用户数据
     */
    private UserManager() {
        // Warms the cache off the calling thread; callers may still reach getUser before this
        // finishes and parse the data themselves.
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                getUser();
                return null;
            }
        });
    }

    /**
     * 获取 {@link UserBean} 数据，未缓存且 {@link #isLoggedIn} 为 true 时从本地存储读取
     *
     * @return {@link UserBean} 表现用户数据
     */
    public UserBean getUser() {
        AdLog.log("UserManager", "getUser ");
        if (currentUser == null && isLoggedIn()) {
            String sp = PreferenceStore.getInstance().getString(SP_USER_DATA);
            // A stored literal "null" is treated like an empty value.
            if (!AdLog.isEmpty(sp) && !"null".equals(sp)) {
                try {
                    currentUser = ApiClientHolder.getClient().fromJson(sp, UserBean.class);
                    if (currentUser == null) {
                        AdLog.log("UserManager", "getUser error sp is empty");
                        onLogoutError(0, new Exception("logoff"));
                    } else {

                        final String extString;
                        final HashMap ext;
                        // getExtString re-enters getUser, which now returns the freshly set
                        // currentUser, so this does not recurse.
                        if (AdLog.isAllEmpty(currentUser.getExt(), extString = getExtString("self"))) {
                            ext = ApiClientHolder.getClient().fromJson(extString, HashMap.class);
                        } else {
                            ext = new HashMap();
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    AdLog.log("UserManager", "getUser error " + e.getMessage());
                    onLogoutError(0, e);
                }

            } else {
                AdLog.log("UserManager", "getUser error sp is empty");
                onLogoutError(0, new Exception("logoff"));
            }

        }
        return currentUser;
    }

    public boolean isLoggedIn() {
        return PreferenceStore.getInstance().getBoolean(SP_USER_LOGIN, false);
    }

    public Map<String, Object> getExt() {
        // Each accessor checks isValid first, which may trigger the lazy load from preferences.
        return isValid() ? getUser().getExt() : null;
    }

    public String getUid() {
        return isValid() ? getUser().getUid() : "";
    }

    public String getUname() {
        return isValid() ? getUser().getUname() : "";
    }

    public String getDtoken() {
        return isValid() ? getUser().getDtoken() : "";
    }

    public final boolean isValid() {
        return isLoggedIn() && getUser() != null;
    }

    public Object getExtValue(String key) {
        // Example: with ext {"a": 3}, getExtValue("a") returns 3; it returns null when there is no
        // valid user or no such key.
        return getExt() == null ? null : getUser().getExt().get(key);
    }

    public String getExtString(String key) {
        return getExtStringOrDefault(key, "");
    }

    public String getExtStringOrDefault(String key, String def) {
        final Object str;
        if ((str = getExtValue(key)) != null) {
            // Only String and Number values convert: an Integer 7 gives "7", while a Boolean or a
            // nested map falls back to def.
            if (str instanceof String) {
                return (String) str;
            } else if (str instanceof Number) {
                return str.toString();
            }
        }
        return def;
    }

    public static interface UserEventListener {
        public void onUserEvent(UserEvent e);
    }

    public static class UserEvent {
        public Throwable error;

        public UserEvent(boolean isLogin, int code, Throwable e) {
            // Only the error is kept; the login flag and code are not stored on the event.
            error = e;
        }

        public UserEvent(boolean isLogin) {}
    }

    public static Stack<WeakReference<UserEventListener>> listeners = new Stack<>();

    public static void notifyListeners(UserEvent e) {
        // Walks from the oldest pushed listener to the newest and drops entries whose listener was
        // collected; removing through the iterator avoids a ConcurrentModificationException.
        ListIterator<WeakReference<UserEventListener>> iter = listeners.listIterator();
        while (iter.hasNext()) {
            WeakReference<UserEventListener> next = iter.next();
            UserEventListener listener = next.get();
            if (listener == null) iter.remove();
            else listener.onUserEvent(e);
        }
    }
}
