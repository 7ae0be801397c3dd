/*
 * Displays a text asset under a given title. startActivity packs the title and asset path as
 * extras and initData reads them back. initView then sets the title bar, and initAdapter loads the
 * file through AppUtils.readAsset into the content view.
 */
package com.zy.app.idphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.idphoto.util.AppUtils;

import com.hjq.bar.OnTitleBarListener;

import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityShowTxtBinding;

public class ShowTxtActivity extends BaseActivity<ActivityShowTxtBinding> {
  public String title;
  public String filePath;

  /**
   * file is later passed to AppUtils.readAsset as it is.
   */
  public static void startActivity(Activity activity, String title, String file) {
    Intent intent = new Intent(activity, ShowTxtActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("file", file);
    activity.startActivity(intent);
  }

  @Override public void initData() {
    super.initData();
    Intent intent = getIntent();
    // Missing extras leave title and filePath null, and both are then passed on unchanged to
    // setTitle and readAsset.
    if (intent.hasExtra("title")) {
      title = intent.getStringExtra("title");
    }
    if (intent.hasExtra("file")) {
      filePath = intent.getStringExtra("file");
    }
  }

  @Override public void initView() {
    super.initView();
    binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
      @Override public void onTitleClick(View view) {
      }

      @Override public void onRightClick(View view) {
      }

      @Override public void onLeftClick(View view) {
        finish();
      }
    });
    binding.titleBar.setTitle(title);
  }

  @Override public void initAdapter() {
    super.initAdapter();
    // The whole file is read into one String before it is shown.
    String content = AppUtils.readAsset(filePath);
    binding.content.setText(content);
  }
}
