/*
 * Runs the camera screen that captures a photo to a crop size and shows a live face-analysis
 * overlay. A lens engine feeds preview frames to the face analyzer, and the user can switch lens,
 * cycle flash and self-timer modes, pick a posture outline, or import a gallery image. Both the
 * shutter and gallery paths end in a crop launched with request code 1424, whose success opens
 * PhotoStudioActivity and closes this screen. One busy flag gates all button clicks, and each
 * branch releases it when its own work ends. The engine is built only once camera permission is
 * held, and the preview stops in onPause and restarts in onResume.
 */
package com.zy.app.idphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import adhelper.permission.PermissionRequester;
import app.dialog.PostureDialog;
import lib.idphoto.app.main.ui.face.FaceTransactor;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.idphoto.util.AppUtils;
import app.idphoto.util.BitmapUtil;
import app.idphoto.util.CameraUtil;
import app.idphoto.util.GalleryUtil;
import app.idphoto.util.PhotoFiles;
import app.photo.core.common.util.PrefHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.by.zhangying.adhelper.config.DialogConfig;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityCameraBinding;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.view.camera.LensEnginePreview;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import zjz.con.R;

public class CameraActivity extends BaseActivity<ActivityCameraBinding> implements View.OnClickListener {

    /**
     * Static, so it is shared across instances and survives past a single screen unless onDestroy
     * clears it.
     */
    public static CameraActivity instance;
    /**
     * Read from the "mode" intent extra, default 0. Mode 3 is the only value that shows the
     * posture controls and the shade outline, and it turns off the last FaceTransactor flag.
     */
    public int mode;
    public String spec;
    /**
     * Output width and height parsed from spec; it stays null when spec is empty, and takePicture
     * hands it to the crop step as is.
     */
    public int[] specArray;
    public static Point specSize; //规格尺寸
    public static float scale = 1.0f; //预览放大倍数
    public static float offsetY = 0f; //预览Y轴偏移量

    // Lens
    public MLFaceAnalyzer faceAnalyzer;
    public LensEngine lensEngine;
    /**
     * Static, so the lens chosen by shot_change carries over to the next CameraActivity in the
     * same process; 0 is also the only lens for which setFlashMode touches the camera.
     */
    public static int lensType = 0;

    /**
     * Holds "off", "auto" or "on", persisted under "pre_flash_type"; a countdown blinks the light
     * without changing this value and restores it near the end.
     */
    public String flashMode;

    //倒计时拍照
    public Disposable timerDisposable;
    /**
     * Self-timer length in seconds, cycling 0, 3, 5, 7; 0 means the shutter shoots at once.
     */
    public int timerMode = 0;
    /**
     * Set by onRestart and read in onResume, so each return to this screen goes through
     * checkCameraPermission again.
     */
    public boolean restartPending;
    /**
     * True while a permission request is open, so onResume does not start a preview the request
     * has not allowed yet.
     */
    public boolean permissionRequesting;

    //姿势Dialog
    public PostureDialog pickerDialog;

    //姿势选择
    public static int shadeRow = 0;
    public static int shadeColumn = 0;
    /**
     * Rows are indexed by shadeRow (0 to 2) and columns by shadeColumn (0 to 4); both are static
     * and reset to 0 in initData.
     */
    public int[][] shadeDrawables = new int[][]{
            {R.drawable.shade_standard_1, R.drawable.shade_standard_2, R.drawable.shade_standard_3, R.drawable.shade_standard_4, R.drawable.shade_standard_5},
            {R.drawable.shade_formal_1, R.drawable.shade_formal_2, R.drawable.shade_formal_3, R.drawable.shade_formal_4, R.drawable.shade_formal_5},
            {R.drawable.shade_casual_1, R.drawable.shade_casual_2, R.drawable.shade_casual_3, R.drawable.shade_casual_4, R.drawable.shade_casual_5},
    };

    /**
     * True once createLensEngine has run; onResume and onGranted use it to avoid building a second
     * engine.
     */
    public boolean lensReady;

    /**
     * Click gate: onClick ignores taps while it is set, and each branch clears it only when its
     * action is done, some of them from later callbacks.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Set on every shutter press, timer or not, so it marks a capture in progress until the crop
     * is cancelled or the capture fails.
     */
    public boolean countingDown = false;

    static {
        // Result is not kept
        new Point(1080, 1920);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        binding.back.setOnClickListener((e) -> {
            finish();
        });
        binding.shotChange.setOnClickListener(this);
        binding.lighting.setOnClickListener(this);
        binding.timer.setOnClickListener(this);
        binding.album.setOnClickListener(this);
        binding.posture.setOnClickListener(this);

        binding.shutter.setOnClickListener(this);

        //Lens
        createFaceAnalyzer();

        //申请权限
        if (XXPermissions.isGranted(this, new String[]{"android.permission.CAMERA"})) {
            // With permission already held the engine is built here, and onResume then sees
            // lensReady and only starts the preview.
            createLensEngine();
        } else {
            // The request sets permissionRequesting, so onResume skips the preview until onGranted
            // builds the engine and starts it.
            checkCameraPermission();
        }
    }

    /**
     * Builds the rationale dialog and asks for CAMERA through PermissionRequester. Denial closes
     * the screen; a grant builds the engine if needed and starts the preview.
     */
    public final void checkCameraPermission() {
        permissionRequesting = true;
        AppUtils.logError("checkCameraPermission()");
        PermissionRequester requester = PermissionRequester.newInstance(this);
        requester.addPermissions(new String[]{"android.permission.CAMERA"});
        DialogConfig.DialogBuilder builder = new DialogConfig.DialogBuilder();
        builder.setTitleRes(R.string.request_dialog_title, ContextCompat.getColor(this, R.color.request_dialog_title));
        builder.setMessageText(getString(R.string.camera_permission_reason), ContextCompat.getColor(this, R.color.request_dialog_msg));
        builder.setOkTextRes(R.string.request_dialog_ok, ContextCompat.getColor(this, R.color.request_dialog_ok));
        builder.setCancelText(R.string.request_dialog_cancel, ContextCompat.getColor(this, R.color.request_dialog_cancel));
        builder.setBackgroundImage(R.drawable.request_dialog_background);
        requester.requestPermissions(builder.build(), R.string.camera_permission_denied, 0, new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The screen cannot work without the camera, so a denial closes it.
                finish();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                AppUtils.logError("checkCameraPermission() onGranted initialize:" + lensReady);
                permissionRequesting = false;
                // onGranted can also run after a restart when the engine already exists, so it is
                // only built when lensReady is false.
                if (!lensReady) {
                    createLensEngine();
                }
                startPreview();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Static handle to the current screen, replaced by each new instance and cleared when it
        // is destroyed.
        instance = this;
        mode = this.getIntent().getIntExtra("mode", 0);
        shadeRow = 0;
        shadeColumn = 0;
        // An explicit "spec" extra wins; otherwise the title for the mode is used and parsed the
        // same way.
        if (getIntent().hasExtra("spec")) {
            this.spec = this.getIntent().getStringExtra("spec");
        } else {
            this.spec = AppUtils.getCategoryTitle(mode);
        }
        // An empty spec leaves specArray null and sets the static specSize to 0 by 0.
        if (!this.spec.isEmpty()) {
            this.specArray = AppUtils.parsePhotoSize(spec);
            this.specSize = new Point(this.specArray[0], this.specArray[1]);
        } else {
            this.specSize = new Point(0, 0);
        }
        // Restores the saved flash choice, default "off"; any other stored value leaves the button
        // icon as it is.
        flashMode = PrefHelper.getString("pre_flash_type", "off");
        switch (flashMode) {
            case "off":
                binding.lighting.setImageResource(R.drawable.flash_off);
                break;
            case "auto":
                binding.lighting.setImageResource(R.drawable.flash_auto);
                break;
            case "on":
                binding.lighting.setImageResource(R.drawable.flash_on);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Sizes the holder view to the status bar height so the top controls sit below it.
        binding.holder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        setBackButton(binding.back);
        // Only mode 3 shows the posture picker and the full-screen shade outline sized by
        // specSize.
        if (mode == 3) {
            binding.posture.setVisibility(View.VISIBLE);
            binding.postureTxt.setVisibility(View.VISIBLE);
            updateShadeImage();
            binding.shadeImg.setFullScreen(true, specSize);
        }
    }

    /**
     * Reads the static shadeRow and shadeColumn, so it also reflects a choice made in the posture
     * dialog.
     */
    public final void updateShadeImage() {
        binding.shadeImg.setImageResource(shadeDrawables[shadeRow][shadeColumn]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Gallery pick result: the chosen image is cached and sent to the crop step, which
            // reports back under 1424.
            case 1423:
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    Uri cachedUri = GalleryUtil.cacheGalleryImage(this, uri);
                    Uri outUri = Uri.fromFile(PhotoFiles.getTempFile());
                    // The crop size comes from spec again here, not from specArray.
                    int[] outSize = AppUtils.parsePhotoSize(spec);
                    GalleryUtil.startCropActivity(cachedUri, outUri, outSize, this, 1424);
                }
                break;
            case 1424:
                // Crop result for both the gallery and the camera paths; the cropped image is
                // written to PhotoFiles.getTempFile().
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        File file = PhotoFiles.getTempFile();
                        AppUtils.logError("file:" + file.isFile());
                        AppUtils.logError("path:" + file.getAbsolutePath());
                        // A success code alone is not enough: the temp file must exist before
                        // PhotoStudioActivity is opened and this screen closes.
                        if (file.isFile()) {
                            PhotoStudioActivity.startActivity(this, new Photo(mode, ""));
                            finish();
                            return;
                        }
                    }
                    AppUtils.showToast("裁剪失败！", true);
                } else {
                    AppUtils.showToast("取消裁剪！", true);
                    if (countingDown) {
                        countingDown = false;
                        busy.set(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (busy.get()) {
            return;
        }
        // Set before the switch so a second tap during any slow action, such as a lens switch or a
        // capture, returns early.
        busy.set(true);
        switch (v.getId()) {
            case R.id.lighting://闪光灯设置：关闭->自动->点亮
                switch (flashMode) {
                    case "off":
                        binding.lighting.setImageResource(R.drawable.flash_auto);
                        flashMode = "auto";
                        break;
                    case "auto":
                        binding.lighting.setImageResource(R.drawable.flash_on);
                        flashMode = "on";
                        break;
                    case "on":
                        binding.lighting.setImageResource(R.drawable.flash_off);
                        flashMode = "off";
                        break;
                }
                // The new mode is applied to the camera at once and saved, so initData restores it
                // next time.
                setFlashMode(flashMode);
                PrefHelper.putString("pre_flash_type", flashMode);
                busy.set(false);
                break;
            case R.id.timer://拍照计时：关闭->3秒->5秒->7秒
                switch (timerMode) {
                    case 0:
                        binding.timer.setImageResource(R.drawable.timer_3s);
                        timerMode = 3;
                        break;
                    case 3:
                        binding.timer.setImageResource(R.drawable.timer_5s);
                        timerMode = 5;
                        break;
                    case 5:
                        binding.timer.setImageResource(R.drawable.timer_7s);
                        timerMode = 7;
                        break;
                    case 7:
                        binding.timer.setImageResource(R.drawable.timer_off);
                        timerMode = 0;
                        break;
                }
                busy.set(false);
                break;
            case R.id.shot_change://切换镜头：前置<->后置
                // A blurred snapshot of the current preview covers the view while the engine is
                // closed and rebuilt for the other lens. Buttons unlock when the rebuild step runs,
                // 1000 ms later, or at once when no snapshot comes.
                AppUtils.logError("set 高斯预览图");

                // Below API 24 the snapshot is taken from the camera itself. From API 24 on, the
                // surface view is captured first, with the camera snapshot as a fallback.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    CameraUtil.getCameraPreview(lensEngine.getLens(), new CameraUtil.BitmapCallback() {
                        @Override
                        public void onBitmap(@Nullable Bitmap bitmap) {
                            if (bitmap != null) {
                                AppUtils.logError("set 高斯预览图 start");
                                binding.coverImg.setImageBitmap(BitmapUtil.blurBitmap(CameraActivity.this, bitmap, 25f));
                                binding.coverImg.setVisibility(View.VISIBLE);
                                // The lens type flips only while an engine exists; the rebuilt
                                // engine reads it in createLensEngine.
                                if (lensEngine != null) {
                                    if (lensType == 0) {
                                        lensType = 1;
                                    } else {
                                        lensType = 0;
                                    }
                                }
                                // The cover stays up for 1000 ms, then the old engine is closed
                                // and a new one is built for the other lens.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.logError("set 高斯预览图 end");
                                        binding.coverImg.setVisibility(View.GONE);
                                        lensEngine.close();
                                        createLensEngine();
                                        startPreview();
                                        busy.set(false);
                                    }
                                }, 1000);
                            } else {
                                // The snapshot stopped the preview; start it again.
                                CameraUtil.startPreview(lensEngine.getLens());
                                busy.set(false);
                            }
                        }
                    });
                } else {
                    // The capture callback may arrive off the UI thread, hence runOnUiThread
                    // before any view is touched.
                    CameraUtil.captureSurfaceView(binding.preview.getSurfaceView(), new CameraUtil.ResultCallback() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            AppUtils.logError("getCameraPreview onPixelCopy success");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        AppUtils.logError("set 高斯预览图 start");
                                        binding.coverImg.setImageBitmap(BitmapUtil.blurBitmap(CameraActivity.this, bitmap, 25f));
                                        binding.coverImg.setVisibility(View.VISIBLE);
                                        if (lensEngine != null) {
                                            if (lensType == 0) {
                                                lensType = 1;
                                            } else {
                                                lensType = 0;
                                            }
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.logError("set 高斯预览图 end");
                                                binding.coverImg.setVisibility(View.GONE);
                                                lensEngine.close();
                                                createLensEngine();
                                                startPreview();
                                                busy.set(false);
                                            }
                                        }, 1000);
                                    } else {
                                        // Without a bitmap the lens is not switched and only the
                                        // click gate is released.
                                        busy.set(false);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(int error, Throwable throwable) {
                            AppUtils.logError("getCameraPreview onFailed " + error + " " + throwable.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Fallback when capturing the surface fails: the camera
                                    // snapshot is used instead, on the UI thread.
                                    CameraUtil.getCameraPreview(lensEngine.getLens(), new CameraUtil.BitmapCallback() {
                                        @Override
                                        public void onBitmap(@Nullable Bitmap bitmap) {
                                            if (bitmap != null) {
                                                AppUtils.logError("set 高斯预览图 start");
                                                binding.coverImg.setImageBitmap(BitmapUtil.blurBitmap(CameraActivity.this, bitmap, 25f));
                                                binding.coverImg.setVisibility(View.VISIBLE);
                                                if (lensEngine != null) {
                                                    if (lensType == 0) {
                                                        lensType = 1;
                                                    } else {
                                                        lensType = 0;
                                                    }
                                                }
                                                // In this fallback the engine is rebuilt at once
                                                // behind the cover, and the 1000 ms delay only hides
                                                // the cover and unlocks the buttons.
                                                lensEngine.close();
                                                createLensEngine();
                                                startPreview();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AppUtils.logError("set 高斯预览图 end");
                                                        binding.coverImg.setVisibility(View.GONE);
                                                        busy.set(false);
                                                    }
                                                }, 1000);
                                            } else {
                                                // The snapshot stopped the preview; start it again.
                                                CameraUtil.startPreview(lensEngine.getLens());
                                                busy.set(false);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.album:
                // Only launches the picker; the result arrives in onActivityResult, so busy is
                // cleared right away.
                GalleryUtil.startGalleryPick(this);
                busy.set(false);
                break;
            case R.id.shutter://拍照
                // A second press while a capture is in progress only acts during a live countdown.
                // It stops the timer and shoots at once through onCaptureFinished.
                if (countingDown) {
                    if (timerMode > 0 && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                        onCaptureFinished(false);
                        busy.set(false);
                    }
                } else {
                    // A first press marks the capture in progress before the shot or the countdown
                    // starts.
                    countingDown = true;
                    onShutterPressed();
                }
                break;
            case R.id.posture:
                // The dialog is built once and reused on later taps.
                if (pickerDialog == null) {
                    pickerDialog = new PostureDialog(this);
                    pickerDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onClick(View view, int bt) {
                            // Button index -1 dismisses without refreshing; any other index
                            // refreshes the shade from the current shadeRow and shadeColumn.
                            if (bt != -1) {
                                pickerDialog.dismiss();
                                updateShadeImage();
                            } else {
                                pickerDialog.dismiss();
                            }
                        }
                    });
                }
                pickerDialog.show();
                busy.set(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running would take its picture on the released engine.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // The identity check keeps a newer screen's handle when an older instance is destroyed
        // after it was replaced.
        if (instance == this) {
            instance = null;
        }
        // The engine and analyzer are released here after the timer is stopped, so no further
        // frames or shots reach them.
        if (lensEngine != null) {
            lensEngine.release();
        }
        if (faceAnalyzer != null) {
            faceAnalyzer.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview only; the engine object is kept and reused by onResume.
        binding.preview.stop();
    }

    @Override
    public void onRestart() {
        AppUtils.logError("onRestart");
        super.onRestart();
        restartPending = true;
    }

    @Override
    public void onResume() {
        AppUtils.logError("onResume");
        super.onResume();
        // After a restart the permission is checked again instead of the preview being started
        // directly; otherwise the preview starts unless a request is still open.
        if (restartPending) {
            checkCameraPermission();
        } else if (!permissionRequesting) {
            if (!lensReady) {
                createLensEngine();
            }
            startPreview();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // sh is the free height between the top and bottom bars, the area the preview must fill.
        int sw = screenWidth;
        int sh = screenHeight - statusBarHeight - binding.topLayout.getMeasuredHeight() - binding.bottomLayout.getMeasuredHeight();
        int pw = binding.preview.getMeasuredWidth();
        int ph = binding.preview.getMeasuredHeight();
        float sr = sw / (float) sh;
        float pr = pw / (float) ph;
        AppUtils.logError("sw:" + sw + " sh:" + sh + " pw:" + pw + " ph:" + ph + " sRatio:" + sr + " pRatio:" + pr);

        // The preview is scaled to fill the free area on one axis. Example: sw 1080, sh 1500, pw
        // 1080, ph 1440 gives sr 0.72 and pr 0.75, so the height is used. With a zero childOffset,
        // scale is 1500 / 1440 = 1.0417.
        if (pr > sr) { //使用高
            AppUtils.logError("use height");
            // childOffset is added on both sides because the preview child is larger than the
            // measured view by that amount on each edge.
            scale = sh / (float) (ph + 2 * LensEnginePreview.childOffset.y);
        } else {    //使用宽
            AppUtils.logError("use width");
            scale = sw / (float) (pw + 2 * LensEnginePreview.childOffset.x);
        }

        // Half the difference between the space above and below the preview, stored statically
        // with scale.
        offsetY = (statusBarHeight + binding.topLayout.getMeasuredHeight() - binding.bottomLayout.getMeasuredHeight()) / 2;
        AppUtils.logError("computeScales:" + scale + " computeOffsetY:" + offsetY);
        // Scaling the surface view, not the layout, keeps the measured sizes used above unchanged
        // for the next focus change.
        binding.preview.getSurfaceView().setScaleX(scale);
        binding.preview.getSurfaceView().setScaleY(scale);
        binding.preview.getSurfaceView().invalidate();
    }

    //**************************** Lens ***********************************
    public final MLFaceAnalyzer createFaceAnalyzer() {
        // 创建人脸检测的配置器。
        MLFaceAnalyzerSetting setting =
                new MLFaceAnalyzerSetting.Factory()
                        .setFeatureType(2)
                        .setKeyPointType(1)
                        .setShapeType(3)
                        .setPerformanceType(2)
                        // Enable tracking.
                        .allowTracing()
                        .create();
        // 根据配置器创建人脸检测的分析器。
        faceAnalyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(setting);
        // The analyzer needs mode, so initData must already have set it; results go to the hint
        // text and the overlay.
        faceAnalyzer.setTransactor(new FaceTransactor(binding.hintTxt, binding.overlay, mode != 3));
        return faceAnalyzer;
    }

    public final void createLensEngine() {
        Context context = getApplicationContext();
        // Create LensEngine.
        LensEngine.Creator creator = new LensEngine.Creator(context, faceAnalyzer)
                .setLensType(lensType)
                .applyDisplayDimension(640, 480)
                .applyFps(25.0f)
                .enableAutomaticFocus(true);
        // The creator reads the static lensType, so a lens switch must flip it before calling this
        // method.
        this.lensEngine = creator.create();
        lensReady = true;
    }

    public final void startPreview() {
        if (lensEngine != null) {
            try {
                // Attaching the engine to the preview starts the camera, which can throw
                // IOException.
                binding.preview.setLensEngineAndOverlay(lensEngine, binding.overlay);
                // A new camera starts with default parameters, so the saved flash mode is applied
                // again after each start.
                setFlashMode(flashMode);
            } catch (IOException e) {
                AppUtils.logError("Failed to start lens engine." + Log.getStackTraceString(e));
                // On failure the engine is released and dropped, so later startPreview calls do
                // nothing.
                lensEngine.release();
                lensEngine = null;
            }
        }
    }

    public final void onShutterPressed() {
        // With no timer the shot starts at once and busy stays set until the crop returns or the
        // capture fails. With a timer, busy is cleared so the shutter can still cancel.
        if (timerMode == 0) {
            takePicture();
        } else {
            startCountdown();
            busy.set(false);
        }
    }

    public final void startCountdown() {
        // Hides every control except the stop button while the countdown runs, and
        // onCaptureFinished shows them again.
        binding.shutterStop.setVisibility(View.VISIBLE);
        binding.back.setVisibility(View.INVISIBLE);
        binding.shotChange.setVisibility(View.INVISIBLE);
        binding.lighting.setVisibility(View.INVISIBLE);
        binding.timer.setVisibility(View.INVISIBLE);
        binding.album.setVisibility(View.INVISIBLE);
        binding.albumTxt.setVisibility(View.INVISIBLE);
        if (mode == 3) {
            binding.posture.setVisibility(View.INVISIBLE);
            binding.postureTxt.setVisibility(View.INVISIBLE);
        }
        // The countdown ticks every 250 ms, four ticks per second.
        final long delay = 250L;
        // Number of ticks: timerMode 3 gives 3 * 1000 / 250 = 12, and 7 gives 28.
        final long duration = timerMode * 1000 / delay;
        // Emits 0 to duration - 1, the first at once and then every 250 ms, and completes after
        // the last one; a 3 s timer takes about 2.75 s.
        timerDisposable = Observable.intervalRange(0L, duration,
                0L, delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext((aLong) -> {
                    // t counts down from duration to 1, so t / 4 at multiples of 4 is the number
                    // of seconds left.
                    long t = duration - aLong;
                    // Above the last three seconds the light blinks once per second: on with the
                    // digit when t % 4 is 0, off with the text cleared when t % 4 is 2.
                    if (t > 12) {
                        if (t % 4 == 0) {
                            setFlashMode("on");
                            binding.timerTxt.setText(String.valueOf(t / 4));
                        } else if (t % 4 == 2) {
                            setFlashMode("off");
                            binding.timerTxt.setText("");
                        }
                    } else if (t > 4) {
                        if (t % 4 == 0) {
                            setFlashMode("on");
                            binding.timerTxt.setText(String.valueOf(t / 4));
                        } else if (t % 4 == 3) {
                            setFlashMode("off");
                        } else if (t % 4 == 2) {
                            setFlashMode("on");
                            binding.timerTxt.setText("");
                        } else if (t % 4 == 1) {
                            setFlashMode("off");
                        }
                    } else if (t == 4) {
                        binding.timerTxt.setText(String.valueOf(t / 4));
                        setFlashMode(flashMode);
                    } else if (t == 2) {
                        binding.timerTxt.setText("");
                    }
                }).doOnComplete(() -> {
                    onCaptureFinished(true);
                }).subscribe();
    }

    /**
     * Restores the controls hidden by startCountdown and shoots; this is called both when the
     * countdown ends and when it is cancelled.
     */
    public final void onCaptureFinished(boolean showSuccess) {
        binding.shutterStop.setVisibility(View.INVISIBLE);
        binding.back.setVisibility(View.VISIBLE);
        binding.shotChange.setVisibility(View.VISIBLE);
        binding.lighting.setVisibility(View.VISIBLE);
        binding.timer.setVisibility(View.VISIBLE);
        binding.album.setVisibility(View.VISIBLE);
        binding.albumTxt.setVisibility(View.VISIBLE);
        if (mode == 3) {
            binding.posture.setVisibility(View.VISIBLE);
            binding.postureTxt.setVisibility(View.VISIBLE);
        }
        binding.timerTxt.setText("");

        takePicture();
    }


    public final void takePicture() {
        AppUtils.logError("takePicture()");
        CameraUtil.takePicture(lensEngine.getLens(), PhotoFiles.getTempFile(), new CameraUtil.BitmapCallback() {
            @Override
            public void onBitmap(@Nullable Bitmap bitmap) {
                AppUtils.logError("takePicture() finish");
                // The shot is saved to the temp file, and the same file serves as crop input and
                // output, with specArray as the target size.
                if (bitmap != null) {
                    GalleryUtil.startCropActivity(Uri.fromFile(PhotoFiles.getTempFile()), Uri.fromFile(PhotoFiles.getTempFile()), specArray, CameraActivity.this, 1424);
                } else {
                    AppUtils.showToast("拍照失败");
                    // A failed capture leaves the preview stopped, so it is restarted before the
                    // shutter is unlocked.
                    CameraUtil.startPreview(lensEngine.getLens());
                    countingDown = false;
                    busy.set(false);
                }
            }
        });
    }

    /**
     * The parameter mode shadows the field mode, and the local flashMode shadows the field, so
     * this method never changes the saved choice.
     */
    public final void setFlashMode(String mode) {
        // Flash is driven only for lens type 0; calls for the other lens are ignored.
        if (lensType != 0) {
            return;
        }
        final Camera camera = lensEngine.getLens();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Any value other than "auto" or "on" turns the flash off.
            String flashMode = Camera.Parameters.FLASH_MODE_OFF;
            switch (mode) {
                case "auto":
                    flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                case "on":
                    // "on" uses torch mode, so the light stays lit during the preview and lets the
                    // countdown blink it.
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
            }
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } else {
            // While the engine has no camera yet, the call retries every 500 ms until getLens
            // returns one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFlashMode(mode);
                }
            }, 500);
        }
    }
    //**************************** END ***********************************
}
