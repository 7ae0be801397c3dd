/*
 * Presents one ID-photo category, chosen by the "mode" intent extra, and lets the user start from
 * the album or the camera. initData resolves the category's name and size text and the hint
 * drawables, initView shows them in an auto-playing banner, and initAdapter wires the buttons. The
 * album path runs a gallery pick, then a crop into the shared temp file, then PhotoStudioActivity,
 * through two onActivityResult cases. The camera path passes mode and size straight to
 * CameraActivity, and both paths reuse the mode and specSize read here.
 */
package com.zy.app.idphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.idphoto.util.AppUtils;
import app.idphoto.util.GalleryUtil;
import app.idphoto.util.PhotoFiles;

import com.hjq.bar.OnTitleBarListener;
import com.zx.taokesdk.core.other.banner.Transformer;
import com.zx.taokesdk.core.other.banner.loader.ImageLoader;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityModeSelectBinding;
import com.zy.app.idphoto.db.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

public class ModeSelectActivity extends BaseActivity<ActivityModeSelectBinding> {
  public List<Integer> images;
  public int mode;
  public String specName;
  public String specSize;

  @Override public void initData() {
    super.initData();
    // Defaults to 0 when the launching intent has no "mode" extra, and the two lookups below then
    // run for 0.
    mode = getIntent().getIntExtra("mode", 0);
    specName = AppUtils.getCategoryName(mode);
    specSize = AppUtils.getCategoryTitle(mode);
    images = new ArrayList<>();
    images.add(R.drawable.photo_hint_1);
    images.add(R.drawable.photo_hint_2);
    images.add(R.drawable.photo_hint_3);
    images.add(R.drawable.photo_hint_4);
    images.add(R.drawable.photo_hint_5);
  }

  @Override public void initView() {
    super.initView();
    binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    binding.banner.setImageLoader(new ImageLoader() {
      @Override public void displayImage(Context context, Object o, ImageView imageView) {
        // Each banner item is one of the Integer drawable ids in images, so the cast unboxes it to
        // a resource id.
        imageView.setImageResource((int) o);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      }
    });
    binding.banner.setBannerStyle(1);
    binding.banner.setBannerAnimation(Transformer.Default);
    binding.banner.setImages(images);
    binding.banner.isAutoPlay(true);
    binding.banner.start();
    binding.spec.setText(specName);
    binding.specSize.setText(specSize);
  }

  @Override public void initAdapter() {
    super.initAdapter();
    binding.album.setOnClickListener(view -> openAlbum());
    binding.camera.setOnClickListener(view -> openCamera());
    binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
      @Override public void onTitleClick(View view) {
      }

      @Override public void onRightClick(View view) {
      }

      @Override public void onLeftClick(View view) {
        finish();
      }
    });
  }

  public final void openAlbum() {
    GalleryUtil.startGalleryPick(this);
  }

  public final void openCamera() {
    Intent intent = new Intent(this, CameraActivity.class);
    intent.putExtra("mode", mode);
    // The size text, not the name, travels as "spec"; finishing afterwards keeps this screen off
    // the back stack.
    intent.putExtra("spec", specSize);
    startActivity(intent);
    finish();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      // picked from the album: crop the chosen image
      case 1423:
        if (intent == null) return;
        if (resultCode == RESULT_OK) {
          Uri uri = intent.getData();
          if (uri == null) return;
          final Uri path = GalleryUtil.cacheGalleryImage(this, uri);
          // The cached copy is cropped into the temp file with bounds taken from specSize, and
          // request code 1424 routes the result to the case below.
          GalleryUtil.startCropActivity(path, Uri.fromFile(PhotoFiles.getTempFile()), AppUtils.parsePhotoSize(specSize), this, 1424);
        }
        break;
      // crop finished
      case 1424:
        if (intent == null) return;
        // resultCode is not checked here; success is judged by whether the crop left a regular
        // file at the temp path. A null intent returns with no toast, while missing extras or no
        // file fall through to the failure toast.
        if (intent.getExtras() != null) {
          File file = PhotoFiles.getTempFile();
          AppUtils.logError("file:" + file.isFile());
          AppUtils.logError("path:" + file.getAbsolutePath());
          if (file.isFile()) {
            // Only the mode and an empty string go into the new Photo; the cropped image itself
            // stays at the temp file path.
            PhotoStudioActivity.startActivity(this, new Photo(mode, ""));
            finish();
            return;
          }
        }
        AppUtils.showToast("裁剪失败！", true);
        break;
    }
  }
}
