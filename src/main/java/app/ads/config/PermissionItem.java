package app.ads.config;

/**
 * One row of the permission list: what the permission is called, why the app uses it, and the
 * Android permission string whose settings page a tap opens.
 */
public class PermissionItem {
    private final String title;
    private final String desc;
    private final String permission;

    public PermissionItem(String title, String desc, String permission) {
        this.title = title;
        this.desc = desc;
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}
