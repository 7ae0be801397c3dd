package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account cancellation endpoint {@code zy/v1/app/logout}. Its accounts (uid and
 * password as the app sends it) are the operator's: the system property {@code stub.accounts}
 * ("uid:pwd,uid:pwd") or {@link #addAccount}. A logout with the right password cancels the account
 * (code 1, data true); a missing field gets code 400, a wrong password code 403, and an unknown or
 * already cancelled account code 4001.
 */
public final class LogoutHandler extends StubServer.JsonHandler {
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();

    static {
        for (String account : System.getProperty("stub.accounts", "").split(",")) {
            int colon = account.indexOf(':');
            if (colon > 0) {
                addAccount(account.substring(0, colon), account.substring(colon + 1));
            }
        }
    }

    public static void addAccount(String uid, String pwd) {
        accounts.put(uid, pwd);
    }

    @Override
    void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.params(exchange);
        String uid = form.get("uid");
        String pwd = form.get("pwd");
        if (uid == null || uid.isEmpty() || pwd == null || pwd.isEmpty() || form.get("dtoken") == null) {
            StubServer.json(exchange, 200, "{\"code\":400,\"message\":\"缺少账号或密码\"}");
        } else if (!accounts.containsKey(uid)) {
            StubServer.json(exchange, 200, "{\"code\":4001,\"message\":\"账号不存在或已注销\"}");
        } else if (!accounts.get(uid).equals(pwd)) {
            StubServer.json(exchange, 200, "{\"code\":403,\"message\":\"密码错误\"}");
        } else {
            accounts.remove(uid);
            StubServer.json(exchange, 200, "{\"code\":1,\"message\":\"账号已注销\",\"data\":true}");
        }
    }
}
