/*
 * Provides only a launcher: the Photo is serialised by fastjson to a string under the "photo"
 * extra, the same key PhotoSingleActivity parses back.
 */
package com.zy.app.idphoto.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityPhotoSaveBinding;
import com.zy.app.idphoto.db.entity.Photo;

public class PhotoSaveActivity extends BaseActivity<ActivityPhotoSaveBinding> {
  public static void startActivity(Activity activity, Photo photo){
    Intent intent=new Intent(activity,PhotoSaveActivity.class);
    intent.putExtra("photo", JSON.toJSONString(photo));
    activity.startActivity(intent);
  }
}
