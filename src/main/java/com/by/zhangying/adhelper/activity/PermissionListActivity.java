/*
 * Shows a screen that lists permissions, each with a title and a short reason; tapping a row opens
 * a confirm dialog whose OK button leads to the system settings for that permission. start() puts
 * the caller's items in a static list and passes the PageConfig as the "bean" extra. onCreate
 * reads that config and fills any unset look from defaults. It then runs initData, which merges
 * the items over a built-in default map, and initAdapter, which binds the merged list and wires
 * the dialog. There is only one pending list, so each start() replaces the items from the one
 * before.
 */
package com.by.zhangying.adhelper.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.PermissionItem;
import adhelper.permission.AdLog;
import app.permission.util.PermissionSettings;

import com.by.zhangying.adhelper.config.DialogConfig;
import com.by.zhangying.adhelper.config.PageConfig;
import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zjz.con.R;

public class PermissionListActivity extends AppCompatActivity {

    /**
     * Items are handed over through this static list, not the Intent. It is null when the screen
     * is recreated in a new process where start() never ran; initData then lists the defaults.
     */
    public static List<PermissionItem> pendingPermissions;

    public FrameLayout holderLayout;
    public ImageView backButton, emptyImage;
    public TextView emptyText, titleView;
    public FrameLayout container;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public PermissionListAdapter adapter;
    /**
     * True when the dialog config has neither a message resource nor message text. It is computed
     * once in initAdapter because the click handler then writes a message into that same config,
     * and a later check would find it filled.
     */
    public boolean noDialogMsg;
    public List<PermissionItem> items;
    /**
     * Keyed by normalized permission name, so a passed item with the same key replaces a default
     * entry instead of adding a second row.
     */
    public Map<String, PermissionItem> permissionMap;
    public PageConfig pageConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the "bean" extra falls back to a config built with all builder
        // defaults.
        pageConfig = (PageConfig) getIntent().getSerializableExtra("bean");
        if (pageConfig == null) {
            pageConfig = new PageConfig.PageBuilder().build();
        }
        // Must run before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_list);

        // In PageConfig EMPTY (-1) means unset; resource ids are checked with >= 0 below. The color
        // resource is used in that case.
        AdLog.StatusBarHelper.setStatusBar(this, pageConfig.getStatusBarColor() != PageConfig.EMPTY ? pageConfig.getStatusBarColor() :
                        ContextCompat.getColor(this, R.color.per_manage_statbar_bg),
                pageConfig.isFullScreen(), false,
                true, true);

        holderLayout = findViewById(R.id.holder);
        backButton = findViewById(R.id.back);
        emptyText = findViewById(R.id.empty_txt);
        emptyImage = findViewById(R.id.empty_img);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title);
        container = findViewById(R.id.container);

        // Without a dialog config the click handler would have nothing to show, so title, OK and
        // Cancel come from string resources here; the message is left unset and filled per row
        // later.
        if (pageConfig.getDialogConfig() == null) {
            DialogConfig.DialogBuilder dialogBuilder = new DialogConfig.DialogBuilder();
            dialogBuilder.setTitleTextRes(R.string.permission_dialog_title);
            dialogBuilder.setOkTextRes(R.string.permission_dialog_ok);
            dialogBuilder.setCancelTextRes(R.string.permission_dialog_cancel);
            pageConfig.setDialogConfig(dialogBuilder.build());
        }
        if (pageConfig.getStatusBarColor() != PageConfig.EMPTY) {
            holderLayout.setBackgroundColor(pageConfig.getStatusBarColor());
        } else if (pageConfig.getStatusBarImgRes() >= 0) {
            holderLayout.setBackgroundResource(pageConfig.getStatusBarImgRes());
        }
        // A title resource id takes precedence over title text; with neither, the layout's own
        // title stays.
        if (pageConfig.getTitleStrRes() >= 0) {
            titleView.setText(pageConfig.getTitleStrRes());
        } else if (!TextUtils.isEmpty(pageConfig.getTitleStr())) {
            titleView.setText(pageConfig.getTitleStr());
        }
        if (pageConfig.getTitleColor() != PageConfig.EMPTY) {
            titleView.setTextColor(pageConfig.getTitleColor());
        }
        if (pageConfig.getBackImgRes() >= 0) {
            backButton.setImageResource(pageConfig.getBackImgRes());
        }
        if (pageConfig.getBgImgRes() >= 0) {
            container.setBackgroundResource(pageConfig.getBgImgRes());
        }
        // In full-screen mode the header gets top padding equal to the status bar height, so its
        // content starts below the bar.
        if (pageConfig.isFullScreen()) {
            holderLayout.setPadding(0, AdLog.ScreenMetrics.getStatusBarHeight(), 0, 0);
        }

        // Resource id first, then text, then the built-in empty message.
        if (pageConfig.getEmptyStrRes() >= 0) {
            emptyText.setText(pageConfig.getEmptyStrRes());
        } else if (!TextUtils.isEmpty(pageConfig.getEmptyStr())) {
            emptyText.setText(pageConfig.getEmptyStr());
        } else {
            emptyText.setText(R.string.permission_list_empty);
        }

        if (pageConfig.getEmptyColor() != PageConfig.EMPTY) {
            emptyText.setTextColor(pageConfig.getEmptyColor());
        }
        if (pageConfig.getEmptyImgRes() >= 0) {
            emptyImage.setImageResource(pageConfig.getEmptyImgRes());
        }

        backButton.setOnClickListener(v -> finish());
        // initData must run first, because initAdapter reads the items list it builds.
        initData();
        initAdapter();
    }

    public final void initData() {
        // Defaults are rebuilt on each call. Pending items are put on top, so an item for the same
        // normalized permission replaces the default, and among pending items with equal keys the
        // last one wins.
        permissionMap = new HashMap<String, PermissionItem>() {{
            put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, new PermissionItem("存储权限", "用于缓存图片或视频等", Manifest.permission.MANAGE_EXTERNAL_STORAGE));
            put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionItem("位置信息权限", "根据您的位置查找附近WiFi、精准推荐等", Manifest.permission.ACCESS_COARSE_LOCATION));
            put(Manifest.permission.READ_PHONE_STATE, new PermissionItem("设备信息权限", "用于身份校验，保证您的上网安全", Manifest.permission.READ_PHONE_STATE));
            put(Manifest.permission.QUERY_ALL_PACKAGES, new PermissionItem("读取应用列表权限", "读取手机中已安装的应用信息", Manifest.permission.QUERY_ALL_PACKAGES));
            put(Manifest.permission.REQUEST_INSTALL_PACKAGES, new PermissionItem("请求安装软件权限", "允许应用程序请求安装包", Manifest.permission.REQUEST_INSTALL_PACKAGES));
        }};
        boolean hasFineLocation = false;
        // A null pending list counts as zero items, leaving only the defaults.
        for (int i = 0, size = pendingPermissions == null ? 0 : pendingPermissions.size(); i < size; i++) {
            final String permission = pendingPermissions.get(i)
                    .getPermission();
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    hasFineLocation = true;
                    break;
            }
            // Example: a pending WRITE_EXTERNAL_STORAGE item is stored under
            // MANAGE_EXTERNAL_STORAGE and replaces the default storage row, so with no other
            // pending items five rows remain.
            permissionMap.put(normalizePermission(pendingPermissions.get(i).getPermission()), pendingPermissions.get(i));
        }
        // 已有精确定位时不再单独列出粗略定位
        if (hasFineLocation) {
            // This runs after the loop, so a coarse-location item passed in by the caller is
            // dropped as well, not just the default one.
            permissionMap.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        items = new ArrayList<>();
        // Row order follows HashMap iteration, not the order in which items were passed or put.
        items.addAll(permissionMap.values());
    }

    public final void initAdapter() {
        noDialogMsg = pageConfig.getDialogConfig()
                .getMsgStrRes() <= 0 &&
                TextUtils.isEmpty(pageConfig.getDialogConfig()
                        .getMsgStr());
        adapter = new PermissionListAdapter(this, items, pageConfig.getRightImgRes());
        adapter.setListener(position -> {
            if (noDialogMsg) {
                // Example: for a row titled T the message becomes the prefix string, then T, then
                // the postfix string. It is rewritten on every click, so the shared config holds
                // the tapped row's text.
                pageConfig.getDialogConfig()
                        .setMsgStr(getString(R.string.permission_dialog_msg_prefix) + items.get(
                                position)
                                .getTitle() + getString(R.string.permission_dialog_msg_postfix));
            }
            CustomDialog dialog = new CustomDialog(this, pageConfig.getDialogConfig());
            dialog.setOnDialogEvent((view, which) -> {
                // A which of 0 only closes the dialog, and 1 closes it and opens the settings page
                // for the tapped item's own permission; other values do nothing.
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        dialog.dismiss();
                        PermissionSettings.openSettings(this, items.get(position)
                                .getPermission());
                        break;
                }
            });
            dialog.show();
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // INVISIBLE hides the empty block but keeps its space in the layout.
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, PageConfig config, List<PermissionItem> items) {
        // The static list is created once and reused. clear() drops the items from the previous
        // start(), and addAll copies the elements, so later changes to the caller's list are not
        // seen.
        if (pendingPermissions == null) {
            pendingPermissions = new ArrayList<>();
        }
        pendingPermissions.clear();
        pendingPermissions.addAll(items);
        context.startActivity(new Intent(context, PermissionListActivity.class)
                .putExtra("bean", config));
    }

    /**
     * Maps a permission to its key in permissionMap: WRITE_EXTERNAL_STORAGE becomes
     * MANAGE_EXTERNAL_STORAGE, BODY_SENSORS becomes ACTIVITY_RECOGNITION, and any other value is
     * unchanged. Only the key changes; the stored item keeps its own permission, and that is the
     * one settings are opened for.
     */
    public final String normalizePermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        }
        return Manifest.permission.BODY_SENSORS.equals(permission) ? Manifest.permission.ACTIVITY_RECOGNITION : permission;
    }
}
