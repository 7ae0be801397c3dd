/*
 * Builds the page style first, then fills the shared permission-list layout with two rows and
 * sends row taps on. Row 1 goes straight to LogoutHelper with LOGOUT, while any other row first
 * shows a CustomDialog built from the page's dialog config and goes on with WITHDRAW only when its
 * ok button is pressed.
 */
package com.by.zhangying.adhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.PermissionItem;
import adhelper.permission.AdLog;
import app.logout.LogoutHelper;

import com.by.zhangying.adhelper.config.PageConfig;
import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.Arrays;
import java.util.List;

import zjz.con.R;

/**
 * Personal data management, styled by {@link PageConfig#PerManage()} and laid out like the
 * permission list: withdrawing the consent to the privacy policy (confirmed in the page's dialog)
 * clears the local data and restarts the app; cancelling the account asks for the password and
 * cancels it on the server.
 */
public class PerManageActivity extends AppCompatActivity {

    /** What a row does: only account cancellation goes through the server's logout. */
    public enum ManageState {
        WITHDRAW, LOGOUT;

        /**
         * True only for LOGOUT.
         */
        public boolean canLogout() {
            return this == LOGOUT;
        }
    }

    public PageConfig pageConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view work, since the status bar, header, back icon, row arrow and
        // dialog all read from it.
        pageConfig = PageConfig.PerManage().build();
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_list);
        AdLog.StatusBarHelper.setStatusBar(this, pageConfig.getStatusBarColor(), pageConfig.isFullScreen(), false, true, true);

        FrameLayout holder = findViewById(R.id.holder);
        holder.setBackgroundColor(pageConfig.getStatusBarColor());
        // In full screen the content runs under the status bar, so the header is pushed down by
        // the status bar's height.
        if (pageConfig.isFullScreen()) {
            holder.setPadding(0, AdLog.ScreenMetrics.getStatusBarHeight(), 0, 0);
        }
        TextView title = findViewById(R.id.title);
        title.setText(R.string.per_manage_title);
        title.setTextColor(pageConfig.getTitleColor());
        ImageView back = findViewById(R.id.back);
        back.setImageResource(pageConfig.getBackImgRes());
        back.setOnClickListener(v -> finish());
        // INVISIBLE hides the empty-state view but keeps its space in the layout.
        findViewById(R.id.empty_layout).setVisibility(View.INVISIBLE);

        // The adapter positions follow this order, 0 for withdraw and 1 for logout, and the
        // listener below branches on them, so reordering the rows means changing those checks.
        List<PermissionItem> rows = Arrays.asList(
                new PermissionItem(getString(R.string.per_manage_withdraw), getString(R.string.per_manage_withdraw_desc), null),
                new PermissionItem(getString(R.string.per_manage_logout), getString(R.string.per_manage_logout_desc), null));
        PermissionListAdapter adapter = new PermissionListAdapter(this, rows, pageConfig.getRightImgRes());
        adapter.setListener(position -> {
            if (position == 1) {
                LogoutHelper.showLogoutDialog(ManageState.LOGOUT, this);
                return;
            }
            CustomDialog dialog = new CustomDialog(this, pageConfig.getDialogConfig());
            // Setting a listener stops CustomDialog from closing itself, so it is dismissed here
            // for both buttons; only which 1, the ok button, goes on.
            dialog.setOnDialogEvent((view, which) -> {
                dialog.dismiss();
                if (which == 1) {
                    LogoutHelper.showLogoutDialog(ManageState.WITHDRAW, this);
                }
            });
            dialog.show();
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
