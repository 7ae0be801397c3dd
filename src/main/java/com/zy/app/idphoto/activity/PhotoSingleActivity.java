/*
 * Shows one saved photo, parsed from the "photo" JSON extra, with its date and HH:mm time, and
 * offers share, edit and delete. Share asks for confirmation in a SimpleDialog and then, inside
 * AdManager's video callback, saves the file through GalleryUtil.saveBitmapToGallery. Below API 29
 * that dialog waits for a storage permission grant. Delete removes the photo file, the original
 * file and the database row, then posts OnAlbumChange on the default EventBus. The anonymous
 * listeners reach the activity's fields through the static getters at the end.
 */
package com.zy.app.idphoto.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import adhelper.permission.PermissionRequester;

import app.config.AppConfig;
import app.dialog.SimpleDialog;
import app.idphoto.util.AppUtils;
import app.idphoto.util.GalleryUtil;
import app.idphoto.util.PhotoFiles;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.photo.core.common.util.PrefHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.by.zhangying.adhelper.config.DialogConfig;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityPhotoSingleBinding;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.entity.OnAlbumChange;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zjz.con.R;

public class PhotoSingleActivity extends BaseActivity<ActivityPhotoSingleBinding> {
  /**
   * When this is null, initView leaves the image, date and time views unfilled.
   */
  public Photo photo;
  /**
   * Created on the first delete tap and reused for later taps, so its listener is set only once.
   */
  public SimpleDialog dialog;

  @Override public void initData() {
    super.initData();
    getIntent().getIntExtra("position", -1);
    // Parses the same JSON form that PhotoSaveActivity.startActivity writes.
    photo = JSON.parseObject(getIntent().getStringExtra("photo"), Photo.class);
  }

  @Override public void initView() {
    super.initView();
    binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    setBackButton(binding.back);
    if (photo != null) {
      File img = PhotoFiles.getPhotoFile(photo.getFileName());
      Glide.with(this).load(img).into(binding.img);
      binding.ymd.setText(photo.getYmd());
      // Date treats the timestamp as epoch milliseconds, so only the hour and minute appear in
      // 24-hour form, such as 14:05; the day comes from getYmd.
      binding.timeLocation.setText(AppUtils.formatDate("HH:mm", new Date(photo.getTimestamp())));
    }
  }

  @Override public void initAdapter() {
    super.initAdapter();
    // If setBackButton put a listener on back, this one replaces it, since a View holds a single
    // click listener.
    binding.back.setOnClickListener(view -> finish());
    binding.share.setOnClickListener(view -> shareImage());
    binding.edit.setOnClickListener(view -> editPhoto());
    binding.delete.setOnClickListener(view -> deletePhoto());
  }

  public final void shareImage() {
    // On API 29 and up the save dialog opens directly. Below that it opens only from onGranted of
    // the permission request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // The prompt text depends on AppConfig.isAdEnabled(), but either way the save runs inside
      // AdManager's showVideo callback.
      SimpleDialog fd = new SimpleDialog(this, getString(AppConfig.isAdEnabled() ? R.string.save_to_gallery_video : R.string.save_to_gallery_confirm), R.drawable.share_dialog_ok, R.drawable.share_dialog_cancel);
      fd.setOnDialogClickListener(new OnDialogClickListener() {
        @Override
        public void onClick(View view, int position) {
          // Position 1 is the only choice that saves; position 0 just dismisses.
          switch (position) {
            case 0:
              fd.dismiss();
              break;
            case 1:
              fd.dismiss();
              AdManager.getInstance().showVideo(PhotoSingleActivity.this, () -> {
                // The save is keyed by the photo's file name, and its boolean result picks which
                // toast appears.
                boolean result = GalleryUtil.saveBitmapToGallery(getContentResolver(), getPhoto(PhotoSingleActivity.this).getFileName());
                if (result) {
                  AppUtils.showToast(PhotoSingleActivity.this.getString(R.string.saved_to_gallery));
                } else {
                  AppUtils.showToast(PhotoSingleActivity.this.getString(R.string.save_failed_retry));
                }
              });
              break;
          }
        }
      });
      fd.show();
    } else {
      PermissionRequester permissionRequester = PermissionRequester.newInstance(this);
      // The request and its explanation dialog are configured here; nothing is saved unless
      // onGranted fires.
      permissionRequester.addPermissions(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
      DialogConfig.DialogBuilder builder = new DialogConfig.DialogBuilder();
      builder.setTitleRes(R.string.request_dialog_title, ContextCompat.getColor(PhotoSingleActivity.this, R.color.request_dialog_title));
      builder.setMessageText(getString(R.string.storage_permission_reason), ContextCompat.getColor(PhotoSingleActivity.this, R.color.request_dialog_msg));
      builder.setOkTextRes(R.string.request_dialog_ok, ContextCompat.getColor(PhotoSingleActivity.this, R.color.request_dialog_ok));
      builder.setCancelText(R.string.request_dialog_cancel, ContextCompat.getColor(PhotoSingleActivity.this, R.color.request_dialog_cancel));
      builder.setBackgroundImage(R.drawable.request_dialog_background);
      DialogConfig config = builder.build();

      // The save dialog is built in onGranted. onDenied does nothing, so that path shows no
      // dialog.
      permissionRequester.requestPermissions(config, R.string.storage_permission_denied, 0, new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
          // Rebuilt on each grant, with the same text, drawables and click handling as the API 29+
          // branch.
          SimpleDialog fd = new SimpleDialog(PhotoSingleActivity.this, getString(AppConfig.isAdEnabled() ? R.string.save_to_gallery_video : R.string.save_to_gallery_confirm), R.drawable.share_dialog_ok, R.drawable.share_dialog_cancel);
          fd.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onClick(View view, int position) {
              switch (position) {
                case 0:
                  fd.dismiss();
                  break;
                case 1:
                  fd.dismiss();
                  AdManager.getInstance().showVideo(PhotoSingleActivity.this, () -> {
                    boolean result = GalleryUtil.saveBitmapToGallery(getContentResolver(), getPhoto(PhotoSingleActivity.this).getFileName());
                    if (result) {
                      AppUtils.showToast(PhotoSingleActivity.this.getString(R.string.saved_to_gallery));
                    } else {
                      AppUtils.showToast(PhotoSingleActivity.this.getString(R.string.save_failed_retry));
                    }
                  });
                  break;
              }
            }
          });
          fd.show();
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
        }
      });
    }
  }

  public final void deletePhoto() {
    if (dialog == null) {
      dialog = new SimpleDialog(this, getString(R.string.delete_photo_confirm));
      dialog.setOnDialogClickListener(new OnDialogClickListener() {
        @Override public void onClick(View view, int position) {
          switch (position) {
            case 0:
              // Position 0 dismisses and leaves the photo in place.
              getDialog(PhotoSingleActivity.this).dismiss();
              getScreenHeight(PhotoSingleActivity.this);
              break;
            case 1:
              getDialog(PhotoSingleActivity.this).dismiss();
              // Deletes both the edited photo file and the original file for the same name, then
              // removes the database row by id.
              PhotoFiles.deleteFile(PhotoFiles.getPhotoFile(getPhoto(PhotoSingleActivity.this).getFileName()));
              PhotoFiles.deleteFile(PhotoFiles.getOriginalFile(getPhoto(PhotoSingleActivity.this).getFileName()));
              PhotoDB.getInstance().delete(getPhoto(PhotoSingleActivity.this).getId());
              // Posted only after both files and the row are removed.
              EventBus.getDefault().post(new OnAlbumChange());
              PrefHelper.putInt("pop_screen_ad", 1);
              PhotoSingleActivity.this.finish();
              break;
          }
        }
      });
    }
    dialog.show();
  }

  public final void editPhoto() {
    // Hands the parsed Photo unchanged to PhotoStudioActivity and finishes, so back skips this
    // screen.
    PhotoStudioActivity.startActivity(this, photo);
    finish();
  }

  /**
   * These static accessors let the anonymous dialog listeners read photo, dialog and screenHeight
   * through an explicit activity reference.
   */
  public static Photo getPhoto(PhotoSingleActivity activity) {
    return activity.photo;
  }

  public static SimpleDialog getDialog(PhotoSingleActivity activity) {
    return activity.dialog;
  }

  public static int getScreenHeight(PhotoSingleActivity activity) {
    return activity.screenHeight;
  }
}
