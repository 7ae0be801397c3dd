/*
 * An Android screen for editing one ID photo. The photo arrives as JSON in the intent, and its
 * files are copied to temp working files, decoded into baseBitmap and run through face detection
 * and then segmentation, which fill the face points and the cutout in foregroundBitmap. Stored
 * edits are then replayed through applyType. Submenus turn radio and seek bar input into
 * selectedIndex and preSelect and apply it live; OK writes it into photo and cancel restores it.
 * The save view merges the layers into resultBitmap, and savePhoto writes that bitmap, the files
 * and a database row. loadPhoto needs the processing dialog that initView creates.
 */
package com.zy.app.idphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.ads.AdManager;
import app.config.AppConfig;
import app.dialog.PhotoMakingDialog;
import app.dialog.SimpleDialog;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.idphoto.util.AppUtils;
import app.idphoto.util.BitmapUtil;
import app.idphoto.core.lib.util.FaceSlimmer;
import app.idphoto.util.GalleryUtil;
import app.idphoto.util.PhotoFiles;
import app.photo.core.common.util.PrefHelper;

import com.alibaba.fastjson.JSON;
import com.hjq.bar.OnTitleBarListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.face.MLFaceShape;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityPhotoStudioBinding;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.entity.OnAlbumChange;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import zjz.con.R;

/**
 * Handles clicks for the save button, the four main menu entries and the submenu OK and close
 * buttons through onClick.
 */
public class PhotoStudioActivity extends BaseActivity<ActivityPhotoStudioBinding> implements View.OnClickListener {
    /**
     * Indexed by spec number, in step with SPEC_STRINGS: button i in the spec row uses icon i, and
     * checking it makes selectedIndex i, which startCrop uses to read SPEC_STRINGS[i].
     */
    public static final int[] SPEC_ICONS = new int[]{
            R.drawable.spec_icon_25x35,
            R.drawable.spec_icon_22x32,
            R.drawable.spec_icon_35x49,
            R.drawable.spec_icon_35x45,
            R.drawable.spec_icon_33x48,
    };
    /**
     * Icon 0 is the none entry, so button i stands for top clothes code i and shows
     * TOP_CLOTHES_IMAGES[i - 1]. There are eight icons for seven images, one more than the images,
     * because of that none slot.
     */
    public static final int[] TOP_CLOTHES_ICONS = new int[]{
            R.drawable.clothes_icon_none,
            R.drawable.clothes_top_icon_1,
            R.drawable.clothes_top_icon_2,
            R.drawable.clothes_top_icon_3,
            R.drawable.clothes_top_icon_4,
            R.drawable.clothes_top_icon_5,
            R.drawable.clothes_top_icon_6,
            R.drawable.clothes_top_icon_7,
    };
    /**
     * Button i in the mid row stands for code 100 + i, shown as MID_CLOTHES_IMAGES[i - 1]. Button
     * 0 is none and makes the code 0 in the radio listener. Example: button 4 gives code 104 and
     * the fourth mid image.
     */
    public static final int[] MID_CLOTHES_ICONS = new int[]{
            R.drawable.clothes_icon_none,
            R.drawable.clothes_mid_icon_1,
            R.drawable.clothes_mid_icon_2,
            R.drawable.clothes_mid_icon_3,
            R.drawable.clothes_mid_icon_4,
            R.drawable.clothes_mid_icon_5,
            R.drawable.clothes_mid_icon_6
    };
    /**
     * Button i in the bottom row stands for code 200 + i, shown as BOTTOM_CLOTHES_IMAGES[i - 1].
     * Six icons cover five images plus the none slot at index 0.
     */
    public static final int[] BOTTOM_CLOTHES_ICONS = new int[]{
            R.drawable.clothes_icon_none,
            R.drawable.clothes_bottom_icon_1,
            R.drawable.clothes_bottom_icon_2,
            R.drawable.clothes_bottom_icon_3,
            R.drawable.clothes_bottom_icon_4,
            R.drawable.clothes_bottom_icon_5,
    };
    /**
     * Kept in step with BACKGROUND_COLORS, so button i in the background row selects color i.
     * Index 0 is the entry that setBackground treats as transparent.
     */
    public static final int[] BACKGROUND_ICONS = new int[]{//背景
            R.drawable.background_icon_transparent,
            R.drawable.background_icon_white,
            R.drawable.background_icon_blue,
            R.drawable.background_icon_red,
    };

    /**
     * Indexed by the clothes code minus 1 for top, minus 101 for mid and minus 201 for bottom, as
     * in changeClothes and composeResult.
     */
    public static final int[] TOP_CLOTHES_IMAGES = new int[]{
            R.drawable.clothes_top_1,
            R.drawable.clothes_top_2,
            R.drawable.clothes_top_3,
            R.drawable.clothes_top_4,
            R.drawable.clothes_top_5,
            R.drawable.clothes_top_6,
            R.drawable.clothes_top_7,
    };
    public static final int[] MID_CLOTHES_IMAGES = new int[]{
            R.drawable.clothes_mid_1,
            R.drawable.clothes_mid_2,
            R.drawable.clothes_mid_3,
            R.drawable.clothes_mid_4,
            R.drawable.clothes_mid_5,
            R.drawable.clothes_mid_6
    };
    public static final int[] BOTTOM_CLOTHES_IMAGES = new int[]{
            R.drawable.clothes_bottom_1,
            R.drawable.clothes_bottom_2,
            R.drawable.clothes_bottom_3,
            R.drawable.clothes_bottom_4,
            R.drawable.clothes_bottom_5
    };
    /**
     * Each entry is parsed by AppUtils.parsePhotoSize in startCrop to size the crop for the chosen
     * spec, so it must stay parallel to SPEC_ICONS.
     */
    public static final int[] SPEC_STRINGS = new int[]{//照片规格
            R.string.spec_25x35,
            R.string.spec_22x32,
            R.string.spec_35x49,
            R.string.spec_35x45,
            R.string.spec_33x48,
    };

    /**
     * Static, so it is shared by every instance of this activity. Each deferred applyFaceSlim call
     * replaces it with a new UUID, and handler only runs a message whose obj equals the current
     * value.
     */
    public static String slimToken = ""; //当前修脸操作唯一标识

    /**
     * Color resources indexed by background number. setBackground applies entry i to the preview
     * view, and composeResult resolves entry backgroundIndex into a color int for the merge. Valid
     * indices run from 0 to 3.
     */
    public static final int[] BACKGROUND_COLORS = new int[]{//背景颜色
            R.color.background_transparent,
            R.color.background_white,
            R.color.background_blue,
            R.color.background_red
    };


    /**
     * Submenu types get more specific after opening: 2 becomes 21, 22 or 23 from the checked
     * beauty tab, and 3 becomes 31, 32 or 33 from the clothes category. savePreSelect,
     * saveSelection and restoreSelection switch on these refined values.
     */
    public int menuType = 0;//0:顶部主菜单 1:证件照 2:美颜 3:换衣 4:更换背景
    /**
     * Its meaning depends on menuType: a spec index for 1, a seek bar level for 21 to 23, a
     * clothes code for 31 to 33 and a background index for 4.
     */
    public int selectedIndex = 0; //0-n
    /**
     * Raised by openMenu and lowered by handleBack. When it is 0, handleBack returns false and the
     * back key falls through to confirmExit.
     */
    public int menuDepth = 0;
    /**
     * While true, the radio row and seek bar listeners return at once. Checks and progress set
     * from code then do not reach applyType or overwrite selectedIndex.
     */
    public boolean ignoreChecks;

    /**
     * Decides whether confirmExit asks before leaving. applyType sets it on every call, the -1 and
     * 202 replays clear it again, and a successful savePhoto clears it.
     */
    public boolean modified = false;
    public Photo photo;//数据库里面的对象
    public PhotoMakingDialog processing;//照片处理中

    //[0]width px [1]height px [2]width mm [3]height mm
    public int[] imageSize;
    /**
     * Stays 0 unless reloadPhoto sets it to -1 or -2. resolveType replays the stored edits (-1)
     * for an existing photo only when it is -1, and resets them (202) otherwise.
     */
    public int faceCheckState = 0;
    /**
     * Switches the meaning of the title bar buttons in initAdapter and makes handleBack close the
     * save view before any submenu.
     */
    public boolean saveViewShown = false;
    public boolean isNewPhoto = false;//是否新增的照片
    public String savedTitle;
    /**
     * The full photo shown in previewBottom. It is the frame that face detection and segmentation
     * analyse, and the bottom layer that composeResult merges.
     */
    public Bitmap baseBitmap;
    /**
     * The cutout after beauty but before face slim. applyFaceSlim warps this layer so each new
     * level starts again from it.
     */
    public Bitmap foregroundCopy;
    public Bitmap foregroundBitmap;//人像主体
    /**
     * Captured on the first applyBeauty call and never reassigned afterwards, so every beauty
     * level is applied to the same untouched cutout.
     */
    public Bitmap segmentedForeground;
    /**
     * Only set by composeResult. savePhoto writes it as the edited photo file.
     */
    public Bitmap resultBitmap;
    /**
     * The working source file after beauty and before face slim, used as the unslimmed base layer
     * by applyFaceSlim.
     */
    public Bitmap decodedSource;
    /**
     * Created in initData as 1, or as the saved background of an existing photo, before
     * setBackground or composeResult can read it.
     */
    public AtomicInteger backgroundIndex;
    /**
     * True only while background 0 is chosen. applyFaceSlim reads it to choose which layer to slim
     * at once and which on the worker thread.
     */
    public AtomicBoolean transparentBackground = new AtomicBoolean(false);

    /**
     * Each row is built on first opening and then reused. Cancel sets the clothes and background
     * rows to null so they are rebuilt, and the spec row is kept.
     */
    public List<RadioButton> specButtons;
    public List<RadioButton> topClothesButtons;
    public List<RadioButton> midClothesButtons;
    public List<RadioButton> bottomClothesButtons;
    public List<RadioButton> backgroundButtons;

    public int buttonPadding = AppUtils.dpToPx(10.0F);
    /**
     * After loadPhoto these point at the temp working copies, not at the saved files, so edits and
     * crops never touch saved data before savePhoto. secondFile is only set up for mode 3.
     */
    public File sourceFile;
    public File cropFile;
    public File secondFile;
    /**
     * The value last offered by the seek bar or a radio button; savePreSelect writes it into
     * photo.
     */
    public int preSelect;

    /**
     * Both analyzers are created lazily on first use and stopped in onDestroy.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public MLFaceAnalyzer faceAnalyzer;
    /**
     * Built by checkFace from baseBitmap and reused by prepareBody for segmentation, so both
     * analyses see the same image.
     */
    public MLFrame analysisFrame;
    /**
     * Created on the first confirmExit call and reused afterwards, keeping one click listener.
     */
    public SimpleDialog exitDialog;

    /**
     * 是否需要重新布局
     */
    public AtomicBoolean needsRelayout = new AtomicBoolean(true);
    /**
     * Margins applied around previewPack by relayout when the spec is narrower than the preview
     * area.
     */
    public int horizontalMarginPx = AppUtils.dpToPx(40.0F);
    public int verticalMarginPx = AppUtils.dpToPx(30.0F);
    /**
     * Decoded again on every composeResult call from the resource for the saved clothes code, and
     * recycled in onDestroy.
     */
    public Bitmap clothesBitmap;
    /**
     * First and second halves of the detected face shape points, filled by prepareBody. Both null
     * means no face has been found yet.
     */
    public List<MLPosition> leftFacePoints = null;
    public List<MLPosition> rightFacePoints = null;

    /**
     * Set by a successful crop result and consumed once by resolveType, which then runs the 202
     * reset instead of the normal replay.
     */
    public boolean cropped = false;
    /**
     * Set after a crop. In mode 3 the next segmentation success takes it back to false and
     * reapplies the saved background instead of calling resolveType.
     */
    public AtomicBoolean reapplyBackground = new AtomicBoolean(false);
    // 延迟执行最后一次修脸操作
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // Example: three seek bar moves in quick succession post three messages, but only the
            // last carries the current slimToken, so the two earlier ones are dropped when they
            // arrive and only the final level is rendered.
            if (message.what == 23 && message.obj.equals(getSlimToken())) {
                applyFaceSlim(PhotoStudioActivity.this, message.arg1, true);
            }
        }
    };

    /**
     * Static pass-throughs to the activity's fields and methods. The anonymous listeners and
     * threads below call these, with the activity as the first argument, instead of touching the
     * members directly.
     */
    public static boolean isPreviewMode(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.saveViewShown; }
    public static void toggleSaveView(PhotoStudioActivity photoStudioActivity) { photoStudioActivity.toggleSaveView(); }
    public static AtomicBoolean getTransparentBackground(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.transparentBackground; }
    public static Bitmap getDecodedSource(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.decodedSource; }
    public static List getLeftFacePoints(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.leftFacePoints; }
    public static List getRightFacePoints(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.rightFacePoints; }
    public static Bitmap getBaseBitmap(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.baseBitmap; }
    public static ViewBinding getBinding(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.binding; }
    public static Bitmap getForegroundCopy(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.foregroundCopy; }
    public static Bitmap getForegroundBitmap(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.foregroundBitmap; }
    public static ViewBinding getPreviewBinding(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.binding; }
    public static void confirmExit(PhotoStudioActivity photoStudioActivity) { photoStudioActivity.confirmExit(); }
    public static Photo getPhoto(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.photo; }
    public static SimpleDialog getExitDialog(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.exitDialog; }
    public static boolean isIgnoringChecks(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.ignoreChecks; }
    public static int getSelectedIndex(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.selectedIndex; }
    public static int getMenuType(PhotoStudioActivity photoStudioActivity) { return photoStudioActivity.menuType; }
    /**
     * The setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static Bitmap setBaseBitmap(PhotoStudioActivity photoStudioActivity, Bitmap bitmap) {
        photoStudioActivity.baseBitmap = bitmap;
        return bitmap;
    }
    public static Bitmap setForegroundBitmap(PhotoStudioActivity photoStudioActivity, Bitmap bitmap) {
        photoStudioActivity.foregroundBitmap = bitmap;
        return bitmap;
    }
    public static void setPreSelect(PhotoStudioActivity photoStudioActivity, int value) { photoStudioActivity.setPreSelect(value); }
    public static void applyType(PhotoStudioActivity photoStudioActivity, int type) { photoStudioActivity.applyType(type); }
    public static String getSlimToken() { return slimToken; }
    public static void savePhotoFor(PhotoStudioActivity photoStudioActivity, int count) { photoStudioActivity.savePhoto(count); }
    public static int setSelectedIndex(PhotoStudioActivity photoStudioActivity, int index) {
        photoStudioActivity.selectedIndex = index;
        return index;
    }
    public static void applyFaceSlim(PhotoStudioActivity photoStudioActivity, int level, boolean now) {
        photoStudioActivity.applyFaceSlim(level, now);
    }

    /**
     * Commits the pending preSelect into the photo field that belongs to the current menuType. The
     * beauty tab listener calls it before switching tabs, so the level of the tab being left is
     * kept. Example: menuType 22 with preSelect 40 stores meibai level 40. A menuType with no
     * case, such as 2, stores nothing.
     */
    public final void savePreSelect() {
        switch (menuType) {
            case 1:
                photo.setSpec(preSelect);
                break;
            case 22:
                photo.setMeibaiLevel(preSelect);
                break;
            case 21:
                photo.setMopiLevel(preSelect);
                break;
            case 23:
                photo.setShoulianLevel(preSelect);
                break;
            case 31:
            case 32:
            case 33:
                photo.setClothes(preSelect);
                break;
            case 4:
                photo.setBackground(preSelect);
                break;
            case 3:
                photo.setClothes(preSelect);
                break;
        }
        AppUtils.logError("******savePreSelect() mPhoto clothes-->" + photo.getClothes());
    }

    /**
     * Index 0 stores the transparent flag and hides the preview view, leaving only previewBottom
     * visible. Any other index shows preview with BACKGROUND_COLORS[background] as its background
     * resource. Example: 2 paints the blue color behind the cutout. backgroundIndex is set before
     * the array is read, so an index outside 0 to 3 is stored first and then fails at the array
     * access.
     */
    public final void setBackground(int background) {
        transparentBackground.set(background == 0);
        backgroundIndex.set(background);
        if (transparentBackground.get()){
            binding.preview.setVisibility(View.INVISIBLE);
        }else {
            binding.preview.setVisibility(View.VISIBLE);
            binding.preview.setBackgroundResource(BACKGROUND_COLORS[background]);
        }
    }

    /**
     * Builds working temp copies before any edit. A photo without an id is new: it counts as
     * modified, and the temp file is the source, copied to the temp crop file (and to the temp
     * visual file in mode 3). An existing photo has its saved files copied into the temp files, so
     * edits leave the saved ones alone until savePhoto. Loading ends in prepareBody or in an
     * error dialog.
     */
    public final void loadPhoto() {
        // The dialog stays up until prepareBody's listeners, applyType or showFaceError dismiss
        // it.
        processing.show();
        // Without a photo there is nothing to load, so the missing file dialog (code -1) opens.
        if (photo == null) {
            AppUtils.logError("no mPhoto");
            showFaceError(-1);
        } else if (photo.getId() == null) {
            AppUtils.logError("no mPhoto id");
            // 新相册/拍照流程，都会是按照新增流程走 不是更新
            isNewPhoto = true;
            //新的，相当于已修改，下次退出时需要保存
            modified = true;
            sourceFile = PhotoFiles.getTempFile();
            cropFile = PhotoFiles.getTempPsFile();

            // The crop temp file starts as a copy of the source, so a new photo has both working
            // files before any crop.
            PhotoFiles.copyFile(sourceFile, cropFile);
            if (photo.getMode() == 3){
                secondFile = PhotoFiles.getTempVsFile();
                PhotoFiles.copyFile(sourceFile, secondFile);
            }
            AppUtils.logError("originalFile:" + sourceFile.getAbsolutePath());
            // A path that does not exist also fails isFile, so this branch runs only when the temp
            // source is missing. reloadPhoto(true, true) then opens the -2 dialog.
            if (!sourceFile.exists() && !sourceFile.isFile()) {
                reloadPhoto(true, true);//源文件不存在
                return;
            }
            // loadImage shows baseBitmap in preview as well. Both views show the full photo until
            // segmentation replaces preview's image with the cutout.
            loadImage(sourceFile);
            binding.previewBottom.setImageBitmap(baseBitmap);
            //准备其余人像参数
            prepareBody();
        } else {
            AppUtils.logError("normal");
            isNewPhoto = false;
            // The saved crop, source and visual files all derive from the photo's file name. The
            // branches below try them in a fixed order: crop and source, crop only, source only,
            // then for mode 3 the visual file alone.
            cropFile = PhotoFiles.getPhotoFile(photo.getFileName());
            sourceFile = PhotoFiles.getOriginalFile(photo.getFileName());
            secondFile = PhotoFiles.getVisualFile(photo.getFileName());
            if (cropFile.exists() && sourceFile.exists()) {
                //Copy to temp file
                PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempFile());
                sourceFile = PhotoFiles.getTempFile();
                PhotoFiles.copyFile(cropFile, PhotoFiles.getTempPsFile());
                cropFile = PhotoFiles.getTempPsFile();
                if (photo.getMode() == 3){
                    if (secondFile.exists()){
                        PhotoFiles.copyFile(secondFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }else {
                        // sourceFile already points at the temp copy here, so a mode 3 photo
                        // without a saved visual file starts its visual temp file from the source
                        // image.
                        PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }
                }
            } else if (cropFile.exists()) {
                //Copy cropped to temp file
                PhotoFiles.copyFile(cropFile, PhotoFiles.getTempFile());
                sourceFile = PhotoFiles.getTempFile();
                PhotoFiles.copyFile(cropFile, PhotoFiles.getTempPsFile());
                cropFile = PhotoFiles.getTempPsFile();
                if (photo.getMode() == 3){
                    if (secondFile.exists()){
                        PhotoFiles.copyFile(secondFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }else {
                        PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }
                }
            } else if (sourceFile.exists()) {
                //Copy 原始图片 to temp file
                PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempFile());
                sourceFile = PhotoFiles.getTempFile();
                PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempPsFile());
                cropFile = PhotoFiles.getTempPsFile();
                if (photo.getMode() == 3){
                    if (secondFile.exists()){
                        PhotoFiles.copyFile(secondFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }else {
                        PhotoFiles.copyFile(sourceFile, PhotoFiles.getTempVsFile());
                        secondFile = PhotoFiles.getTempVsFile();
                    }
                }
            } else if (photo.getMode() == 3 && secondFile.exists()){
                PhotoFiles.copyFile(secondFile, PhotoFiles.getTempFile());
                sourceFile = PhotoFiles.getTempFile();
                PhotoFiles.copyFile(secondFile, PhotoFiles.getTempPsFile());
                cropFile = PhotoFiles.getTempPsFile();
                PhotoFiles.copyFile(secondFile, PhotoFiles.getTempVsFile());
                secondFile = PhotoFiles.getTempVsFile();
            }else {
                //源文件不存在
                reloadPhoto(true, true);
                return;
            }
            // Every branch that reaches this point has set sourceFile to the temp file, so the
            // editor decodes the working copy.
            loadImage(sourceFile);
            binding.previewBottom.setImageBitmap(baseBitmap);
            prepareBody();
        }
    }

    /**
     * Codes 0 and 999 come from prepareBody (no face or a failed step, and more than one face); -1
     * and -2 mean missing files. In each dialog choice 1 opens CameraActivity with the photo's
     * mode and category title and finishes, choice 0 only finishes, and any other choice is
     * ignored. Codes not listed only dismiss the processing dialog.
     */
    public final void showFaceError(int code) {
        processing.dismiss();
        switch (code) {
            case 0:
                SimpleDialog noFaceDialog = new SimpleDialog(this, getString(R.string.face_none), R.drawable.face_dialog_retake, R.drawable.face_dialog_back);
                noFaceDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(View view, int which) {
                        if (which != 0) {
                            if (which != 1) {
                                return;
                            }
                            noFaceDialog.dismiss();
                            Intent intent = new Intent(PhotoStudioActivity.this, CameraActivity.class);
                            intent.putExtra("mode", getPhoto(PhotoStudioActivity.this).getMode());
                            intent.putExtra("spec", AppUtils.getCategoryTitle(getPhoto(PhotoStudioActivity.this).getMode().intValue()));
                            PhotoStudioActivity.this.startActivity(intent);
                            PhotoStudioActivity.this.finish();
                        } else {
                            noFaceDialog.dismiss();
                            PhotoStudioActivity.this.finish();
                        }
                    }
                });
                noFaceDialog.show();
                return;
            case 999:
                SimpleDialog manyFacesDialog = new SimpleDialog(this, getString(R.string.face_many), R.drawable.face_dialog_retake, R.drawable.face_dialog_back);
                manyFacesDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(View view, int which) {
                        if (which != 0) {
                            if (which != 1) {
                                return;
                            }
                            manyFacesDialog.dismiss();
                            Intent intent = new Intent(PhotoStudioActivity.this, CameraActivity.class);
                            intent.putExtra("mode", getPhoto(PhotoStudioActivity.this).getMode());
                            intent.putExtra("spec", AppUtils.getCategoryTitle(getPhoto(PhotoStudioActivity.this).getMode().intValue()));
                            PhotoStudioActivity.this.startActivity(intent);
                            PhotoStudioActivity.this.finish();
                        } else {
                            manyFacesDialog.dismiss();
                            PhotoStudioActivity.this.finish();
                        }
                    }
                });
                manyFacesDialog.show();
                return;
            case -1:
            case -2:
                SimpleDialog missingFileDialog = new SimpleDialog(this, getString(R.string.photo_file_missing), R.drawable.face_dialog_retake, R.drawable.face_dialog_back);
                missingFileDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(View view, int which) {
                        if (which != 0) {
                            if (which == 1) {
                                missingFileDialog.dismiss();
                                Intent intent = new Intent(PhotoStudioActivity.this, CameraActivity.class);
                                intent.putExtra("mode", getPhoto(PhotoStudioActivity.this).getMode());
                                intent.putExtra("spec", AppUtils.getCategoryTitle(getPhoto(PhotoStudioActivity.this).getMode().intValue()));
                                PhotoStudioActivity.this.startActivity(intent);
                                PhotoStudioActivity.this.finish();
                            }
                        } else {
                            missingFileDialog.dismiss();
                            PhotoStudioActivity.this.finish();
                        }
                    }
                });
                missingFileDialog.show();
                return;
            default:
                return;
        }
    }
    /**
     * Decodes the whole file through BitmapUtil, then setBaseImage stores it and shows it in
     * preview.
     */
    public final void loadImage(File f) { setBaseImage(BitmapUtil.decodeFile(f.getAbsolutePath())); }
    public final void setBaseImage(Bitmap bitmap) {
        baseBitmap = bitmap;
        binding.preview.setImageBitmap(baseBitmap);
    }

    /**
     * The photo travels as a fastjson string in the "photo" extra, and initData parses it back.
     * Only fields that survive that round trip reach this screen.
     */
    public static void startActivity(Activity activity, Photo photo) {
        Intent intent = new Intent(activity, PhotoStudioActivity.class);
        intent.putExtra("photo", JSON.toJSONString(photo));
        activity.startActivity(intent);
    }

    /**
     * Both flags true opens the -2 dialog. Otherwise faceCheckState becomes -2 when sourceFileGet
     * is false and -1 when only editedFileGet is false, and loading starts over. The calls in this
     * class pass true for both.
     */
    public final void reloadPhoto(boolean sourceFileGet, boolean editedFileGet) {
        if (sourceFileGet && editedFileGet) {
            showFaceError(-2);
        } else {
            faceCheckState = !sourceFileGet ? -2 : -1;
            loadPhoto();
        }
    }

    /**
     * When modified is false it finishes at once. Otherwise the dialog asks: choice 1 finishes
     * without saving, and choice 0 dismisses the dialog and stays.
     */
    public final void confirmExit() {
        if (exitDialog == null) {
            exitDialog = new SimpleDialog(this, getString(R.string.exit_unsaved_confirm));
            exitDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onClick(View view, int which) {
                    if (which != 0) {
                        if (which == 1) {
                            getExitDialog(PhotoStudioActivity.this).dismiss();
                            PhotoStudioActivity.this.finish();
                        }
                    } else {
                        getExitDialog(PhotoStudioActivity.this).dismiss();
                    }
                }
            });
        }
        if (modified) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 切换到所选的衣服类别，并选中当前的衣服
     *
     * @param id
     */
    public final void showMenu(int id) {
        // Rebuilds the clothes row for the chosen category. Buttons are created once per category
        // and reused, so their checked state carries over between openings. The checked button's
        // position becomes the code: top uses it as is, mid adds 100 and bottom adds 200. Example:
        // mid index 2 gives 102. Index 0 in mid or bottom yields 100 or 200, which changeClothes
        // shows as none. A cancel drops the buttons, so the next opening checks the saved code.
        int i = 0;
        int selection;
        // removeAllViews and addView of checked buttons can change the group's checked state.
        // ignoreChecks keeps the radio listener from treating that as a user choice.
        this.ignoreChecks = true;
        binding.radioGroup.removeAllViews();
        switch (id) {
            case R.id.tm_children:
                if (bottomClothesButtons == null) {
                    this.bottomClothesButtons = new ArrayList<>();
                    boolean noneChecked = true;
                    for (int index = 0; index < BOTTOM_CLOTHES_ICONS.length; index++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setId(View.generateViewId());
                        radioButton.setButtonDrawable(null);
                        radioButton.setBackground(null);
                        radioButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, BOTTOM_CLOTHES_ICONS[index], 0, 0);
                        // Example: saved code 203 checks button 3. Saved code 0 checks button 0
                        // (none), so a photo without clothes opens every row on none.
                        if (photo.getClothes() == index + 200 || (index == 0 && photo.getClothes() == 0)) {
                            radioButton.setChecked(true);
                            noneChecked = false;
                        }
                        this.bottomClothesButtons.add(radioButton);
                    }
                    // The saved code belongs to another category, so none is checked to keep the
                    // row from having no selection.
                    if (noneChecked) {
                        this.bottomClothesButtons.get(0).setChecked(true);
                    }
                }
                selection = 0;
                // The checked button's index becomes the code while the buttons are added back to
                // the group in order.
                while (i < this.bottomClothesButtons.size()) {
                    if (this.bottomClothesButtons.get(i).isChecked()) {
                        selection = i + 200;
                    }
                    binding.radioGroup.addView(this.bottomClothesButtons.get(i));
                    i++;
                }
                this.menuType = 33;
                break;
            case R.id.tm_gentleman:
                if (midClothesButtons == null) {
                    this.midClothesButtons = new ArrayList<>();
                    boolean noneChecked = true;
                    for (int index = 0; index < MID_CLOTHES_ICONS.length; index++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setId(View.generateViewId());
                        radioButton.setButtonDrawable(null);
                        radioButton.setBackground(null);
                        radioButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, MID_CLOTHES_ICONS[index], 0, 0);
                        if (photo.getClothes() == index + 100 || (index == 0 && photo.getClothes() == 0)) {
                            radioButton.setChecked(true);
                            noneChecked = false;
                        }
                        this.midClothesButtons.add(radioButton);
                    }
                    if (noneChecked) {
                        this.midClothesButtons.get(0).setChecked(true);
                    }
                }
                selection = 0;
                while (i < this.midClothesButtons.size()) {
                    if (this.midClothesButtons.get(i).isChecked()) {
                        selection = i + 100;
                    }
                    binding.radioGroup.addView(this.midClothesButtons.get(i));
                    i++;
                }
                this.menuType = 32;
                break;
            case R.id.tm_lady:
                if (topClothesButtons == null) {
                    this.topClothesButtons = new ArrayList<>();
                    boolean noneChecked = true;
                    for (int index = 0; index < TOP_CLOTHES_ICONS.length; index++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setId(View.generateViewId());
                        radioButton.setButtonDrawable(null);
                        radioButton.setBackground(null);
                        radioButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, TOP_CLOTHES_ICONS[index], 0, 0);
                        // Top codes equal the button index, so code 0 matches button 0 directly
                        // and needs no special case.
                        if (photo.getClothes() == index) {
                            radioButton.setChecked(true);
                            noneChecked = false;
                        }
                        this.topClothesButtons.add(radioButton);
                    }
                    if (noneChecked) {
                        this.topClothesButtons.get(0).setChecked(true);
                    }
                }
                selection = 0;
                while (i < this.topClothesButtons.size()) {
                    if (this.topClothesButtons.get(i).isChecked()) {
                        selection = i;
                    }
                    binding.radioGroup.addView(this.topClothesButtons.get(i));
                    i++;
                }
                this.menuType = 31;
                break;
            default:
                selection = 0;
                break;
        }
        // The listener is active again before the preview changes. selectedIndex now holds the
        // row's code, and changeClothes shows it at once, so switching category tabs previews that
        // row's checked item.
        this.ignoreChecks = false;
        this.selectedIndex = selection;
        changeClothes(selection);
    }

    /**
     * Entering stores the current title, swaps the menu for the save layout and size labels, and
     * composes the result. Leaving restores the stored title and the menu. The right icon changes
     * with it, and initAdapter gives the title buttons different actions in each state.
     */
    public final void toggleSaveView() {
        if (saveViewShown) {
            saveViewShown = false;
            binding.titleBar.setTitle(savedTitle);
            binding.titleBar.setRightIcon(R.drawable.studio_title_done);
            binding.photoFrames.setVisibility(View.GONE);
            binding.specWidthPx.setVisibility(View.GONE);
            binding.specHeightPx.setVisibility(View.GONE);
            binding.specWidthMm.setVisibility(View.GONE);
            binding.specHeightMm.setVisibility(View.GONE);

            binding.saveLayout.setVisibility(View.GONE);
            binding.menuLayout.setVisibility(View.VISIBLE);
            binding.saveImg.setVisibility(View.GONE);
        } else {
            saveViewShown = true;
            // Called on previewTop before composeResult reads its scale and offset for the clothes
            // layer.
            binding.previewTop.fixPosition();
            // The title is captured at this moment, so leaving restores whichever main or submenu
            // title was showing.
            savedTitle = binding.titleBar.getTitle().toString();
            binding.titleBar.setTitle(R.string.studio_save);
            binding.titleBar.setRightIcon(R.drawable.studio_title_close);

            binding.menuLayout.setVisibility(View.GONE);
            binding.saveLayout.setVisibility(View.VISIBLE);
            binding.photoFrames.setVisibility(View.VISIBLE);
            binding.specWidthPx.setVisibility(View.VISIBLE);
            binding.specHeightPx.setVisibility(View.VISIBLE);
            binding.specWidthMm.setVisibility(View.VISIBLE);
            binding.specHeightMm.setVisibility(View.VISIBLE);
            // composeResult sizes the result from saveImg's measured width and height and then
            // sets it into saveImg.
            composeResult();
            binding.saveImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 合成背景、人像和衣服，得到最终的照片
     */
    public final void composeResult() {
        // Merges the base photo, background color, foreground cutout and clothes into resultBitmap
        // at saveImg's measured size, placing the clothes with previewTop's scale and offset.
        // Codes are mapped as in changeClothes, and code 0 gives resource id 0 for no clothes.
        processing.show();
        // Replaced by every branch below; only the final value is decoded.
        int clothesId = TOP_CLOTHES_IMAGES[0];
        // Example: 203 gives BOTTOM_CLOTHES_IMAGES[2] and 105 gives MID_CLOTHES_IMAGES[4]. Exactly
        // 100 and 200 fall to 0, like none. Codes must stay inside each array, for instance 101 to
        // 106 for mid.
        if (photo.getClothes()>200){
            clothesId = BOTTOM_CLOTHES_IMAGES[photo.getClothes()-201];
        }else if (photo.getClothes()>100 && photo.getClothes() <200){
            clothesId = MID_CLOTHES_IMAGES[photo.getClothes()-101];
        }else if (photo.getClothes()>0&& photo.getClothes()<100){
            clothesId = TOP_CLOTHES_IMAGES[photo.getClothes()-1];
        }else {
            clothesId = 0;
        }

        clothesBitmap = BitmapUtil.decodeResource(getResources(), clothesId);
        // The final flag is true when the transparent background is chosen or the stored index is
        // 0, so the merge receives the transparent case either way.
        resultBitmap = BitmapUtil.mergeAllBitmap(this,
                baseBitmap, ContextCompat.getColor(this, BACKGROUND_COLORS[backgroundIndex.get()]),
                foregroundBitmap,
                clothesBitmap,
                binding.previewTop.getRelativeScale(),
                binding.previewTop.getRelativeXYScale(),
                new PointF(binding.saveImg.getMeasuredWidth(), binding.saveImg.getMeasuredHeight()),
                transparentBackground.get() || (backgroundIndex.get()==0));
        binding.saveImg.setImageBitmap(resultBitmap);
        processing.dismiss();
    }

    /**
     * 按类型处理照片
     *
     * @param type
     */
    public final void applyType(int type) {
        // modified is set first, so every call counts as an edit unless its case clears it again.
        // The processing dialog is dismissed at the end whatever the type, including types with no
        // case.
        modified = true;
        AppUtils.logError("making type:" + type + " nowSelect:" + selectedIndex);
        switch (type) {
            case -1:
                // Replays the stored settings after loading. Mode 3 only restores the background
                // and stays modified. Other modes apply each non-zero mopi, meibai, shoulian,
                // clothes and background value, then clear modified, because restoring the saved
                // state is not a user change.
                if (photo.getMode() == 3) {
                    if (photo.getBackground() > 0) {
                        setBackground(photo.getBackground().intValue());
                    }
                    modified = true;
                } else {
                    if (photo.getMopiLevel() > 0) {
                        applySmoothing(photo.getMopiLevel().intValue());
                    }
                    if (photo.getMeibaiLevel() > 0) {
                        applyWhitening(photo.getMeibaiLevel().intValue());
                    }
                    if (photo.getShoulianLevel() > 0) {
                        // Passes now true, so the slim renders at once instead of through the 300
                        // ms handler delay.
                        applyFaceSlim(photo.getShoulianLevel().intValue(), true);
                    }
                    if (photo.getClothes() > 0) {
                        changeClothes(photo.getClothes().intValue());
                    }
                    if (photo.getBackground() > 0) {
                        setBackground(photo.getBackground().intValue());
                    }
                    modified = false;
                }
                break;
            case 1:
                //裁剪
                startCrop(selectedIndex);
                break;
            case 202:
                // In mode 3 the spec resets to 0; in other modes the clothes and shoulian values
                // in photo reset to 0. The preview is not redrawn for those fields here, and only
                // the background is reapplied before modified is cleared.
                if (photo.getMode() == 3){
                    photo.setSpec(0);
                }else {
                    photo.setClothes(0);
                    photo.setShoulianLevel(0);
                }
                if (photo.getBackground() > 0) {
                    setBackground(photo.getBackground().intValue());
                }
                modified = false;
                break;
            case 21:
                // The cases from 21 to 4 take the value from selectedIndex, which the seek bar or
                // radio listener has just set.
                applySmoothing(selectedIndex);
                break;
            case 22:
                applyWhitening(selectedIndex);
                break;
            case 23:
                applyFaceSlim(selectedIndex, false);
                break;
            case 31:
            case 32:
            case 33:
                changeClothes(selectedIndex);
                break;
            case 4:
                setBackground(selectedIndex);
                break;

        }
        processing.dismiss();

    }


    /**
     * Needs the spec row built by openMenu(1); spec must be a valid index into that list.
     */
    public final int getSpecButtonId(int spec) { return specButtons.get(spec).getId(); }

    /**
     * 更换衣服
     *
     * @param code
     */
    public final void changeClothes(int code) {
        // Clothes codes: 0 is none. 1–99 index TOP_CLOTHES_IMAGES from 1, 101–199 index
        // MID_CLOTHES_IMAGES from 101, and 201 and up index BOTTOM_CLOTHES_IMAGES from 201.
        // Examples: 3 → TOP_CLOTHES_IMAGES[2], 102 → MID_CLOTHES_IMAGES[1], 201 →
        // BOTTOM_CLOTHES_IMAGES[0]. 100 and 200 fall through to none.
        if (code >  200){
            binding.previewTop.setImageResource(BOTTOM_CLOTHES_IMAGES[code-201]);
        }else if (code >100 && code<200){
            binding.previewTop.setImageResource(MID_CLOTHES_IMAGES[code-101]);
        }else if (code>0 && code<100){
            binding.previewTop.setImageResource(TOP_CLOTHES_IMAGES[code-1]);
        }else{
            binding.previewTop.setImageResource(0);
        }
        AppUtils.logError("******changeClothes() mPhoto clothes-->" + photo.getClothes());
    }

    public final void setPreSelect(int value){
        preSelect = value;
    }

    /**
     * Keeps the stored meibai level and passes level as the smoothing argument. Example: the
     * slider at 30 with meibai stored at 50 calls applyBeauty(30, 50).
     */
    public final void applySmoothing(int level) {
        applyBeauty(level, photo.getMeibaiLevel());
    }

    /**
     * Keeps the stored mopi level as the smoothing argument and passes level as the whitening
     * argument.
     */
    public final void applyWhitening(int level) {
        applyBeauty(photo.getMopiLevel(), level);
    }

    /**
     * Smooths and whitens both layers from the unedited photo and cutout, so a new level replaces
     * the last one. The results become the face slim's sources, and a stored face slim level is
     * applied on top of them.
     */
    public final void applyBeauty(int smoothing, int whitening) {
        // Nothing to edit until segmentation has produced a cutout.
        if (foregroundBitmap == null) {
            return;
        }
        // Taken once, from foregroundCopy if it exists and otherwise from the current cutout, so
        // later calls never reuse an already beautified image as input.
        if (segmentedForeground == null) {
            segmentedForeground = foregroundCopy != null ? foregroundCopy : foregroundBitmap;
        }
        // The base layer is decoded again from the working source file on every call, then
        // smoothed and then whitened, so base layer beauty never compounds across calls.
        decodedSource = BitmapUtil.whiten(BitmapUtil.smooth(BitmapFactory.decodeFile(sourceFile.getAbsolutePath()), smoothing), whitening);
        foregroundCopy = BitmapUtil.whiten(BitmapUtil.smooth(segmentedForeground, smoothing), whitening);
        // With a stored slim level and face points, applyFaceSlim warps the new unslimmed layers
        // and sets both fields itself, so the direct assignment below is skipped.
        if (photo.getShoulianLevel() > 0 && leftFacePoints != null) {
            applyFaceSlim(photo.getShoulianLevel(), true);
            return;
        }
        baseBitmap = decodedSource;
        foregroundBitmap = foregroundCopy;
        binding.previewBottom.setImageBitmap(baseBitmap);
        binding.preview.setImageBitmap(foregroundBitmap);
    }

    /**
     * 打开二级菜单
     *
     * @param type 1:证件照 2:美颜 3:换衣 4:更换背景
     */
    public final void openMenu(int type) {
        // Opens a submenu and raises menuDepth. Types 1 and 4 rebuild the radio row under
        // ignoreChecks, with cached buttons checked from the saved spec or background; type 4
        // starts its selection at the saved background. Type 2 picks the beauty sub-type from the
        // checked tab and starts its selection and level bar at that tab's saved level. Type 3
        // opens the category that holds the saved clothes code.
        setClothesMoving(false);
        // menuType is set to the raw type here, and cases 2 and 3 below refine it.
        // setClothesMoving(false) first keeps the clothes layer fixed in every menu except
        // clothes.
        menuType = type;
        menuDepth++;
        binding.menuContainer.setVisibility(View.GONE);
        binding.topMenuContainer.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                binding.titleBar.setTitle(R.string.studio_menu_spec);
                binding.topMenuRadioGroup.setVisibility(View.INVISIBLE);
                binding.topMenuSeekBar.setVisibility(View.INVISIBLE);
                binding.groupContainer.setVisibility(View.VISIBLE);
                ignoreChecks = true;
                binding.radioGroup.removeAllViews();
                if (specButtons == null) {
                    specButtons = new ArrayList<>();
                    for (int i = 0; i < SPEC_ICONS.length; i++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setId(View.generateViewId());
                        radioButton.setButtonDrawable(null);
                        radioButton.setBackground(null);
                        radioButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, SPEC_ICONS[i], 0, 0);
                        // Only the saved spec's button is checked, so a spec outside the list
                        // leaves the row with no checked button.
                        if (photo.getSpec() == i) {
                            radioButton.setChecked(true);
                        }
                        specButtons.add(radioButton);
                    }
                }
                for (int i = 0; i < specButtons.size(); i++) {
                    binding.radioGroup.addView(specButtons.get(i));
                }
                ignoreChecks = false;
                break;
            case 2:
                binding.titleBar.setTitle(R.string.studio_menu_beauty);
                binding.topMenuRadioGroup.setVisibility(View.INVISIBLE);
                binding.topMenuSeekBar.setVisibility(View.VISIBLE);
                binding.groupContainer.setVisibility(View.GONE);
                binding.meiyanContainer.setVisibility(View.VISIBLE);
                // With no beauty tab checked, menuType stays 2 and selectedIndex keeps its old
                // value.
                switch (binding.meiyanContainer.getCheckedRadioButtonId()) {
                    case R.id.meiyan_meibai:
                        menuType = 22;
                        selectedIndex = photo.getMeibaiLevel();
                        break;
                    case R.id.meiyan_mopi:
                        menuType = 21;
                        selectedIndex = photo.getMopiLevel();
                        break;
                    case R.id.meiyan_shoulian:
                        menuType = 23;
                        selectedIndex = photo.getShoulianLevel();
                        break;
                }
                // setProgress calls the seek bar listener when the value differs from the bar's
                // current one. That listener ignores fromUser, so opening the menu can apply the
                // level through applyType.
                binding.topMenuSeekBar.setProgress(selectedIndex);
                break;
            case 3:
                binding.titleBar.setTitle(R.string.studio_menu_clothes);
                binding.topMenuSeekBar.setVisibility(View.INVISIBLE);
                binding.topMenuRadioGroup.setVisibility(View.VISIBLE);
                binding.groupContainer.setVisibility(View.VISIBLE);
                int checkId;
                // The category follows the saved code. Example: 203 opens bottom, 102 and 200 open
                // mid, and 0 to 100 open top.
                if (photo.getClothes() > 200) {
                    checkId = R.id.tm_children;
                    menuType = 33;
                } else if (photo.getClothes() > 100) {
                    checkId = R.id.tm_gentleman;
                    menuType = 32;
                } else {
                    checkId = R.id.tm_lady;
                    menuType = 31;
                }
                // RadioGroup.check on the id that is already checked does not call the listener,
                // so showMenu must be called directly in that case.
                if (binding.topMenuRadioGroup.getCheckedRadioButtonId() == checkId) {
                    showMenu(checkId);
                } else {
                    binding.topMenuRadioGroup.check(checkId);
                }
                // Only the clothes menu lets the clothes layer be moved; openMenu and handleBack
                // both turn moving off.
                setClothesMoving(true);
                break;
            case 4:
                binding.titleBar.setTitle(R.string.studio_menu_background);
                binding.topMenuRadioGroup.setVisibility(View.INVISIBLE);
                binding.topMenuSeekBar.setVisibility(View.INVISIBLE);
                binding.groupContainer.setVisibility(View.VISIBLE);
                ignoreChecks = true;
                binding.radioGroup.removeAllViews();
                if (backgroundButtons == null) {
                    backgroundButtons = new ArrayList<>();
                    for (int i = 0; i < BACKGROUND_ICONS.length; i++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setId(View.generateViewId());
                        radioButton.setButtonDrawable(null);
                        radioButton.setBackground(null);
                        radioButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, BACKGROUND_ICONS[i], 0, 0);
                        if (photo.getBackground() == i) {
                            radioButton.setChecked(true);
                        }
                        backgroundButtons.add(radioButton);
                    }
                }
                for (int i = 0; i < backgroundButtons.size(); i++) {
                    binding.radioGroup.addView(backgroundButtons.get(i));
                }
                // Starts from the saved background so a cancel without a choice finds nothing to
                // restore.
                selectedIndex = photo.getBackground();
                ignoreChecks = false;
                break;
        }
    }


    /**
     * Slims the face at this level. With now false it only schedules the work through handler. With now
     * true it stores the level and renders it. Both layers are slimmed from unmodified sources
     * (foregroundCopy and decodedSource), so a new level replaces the previous one instead of
     * stacking on it. One layer is done synchronously and the other on a worker thread.
     */
    public final void applyFaceSlim(int level, boolean now) {
        AppUtils.logError("changeShouLian " + level + " " + now);
        if (now) {
            photo.setShoulianLevel(level);
            // The face points come from prepareBody. Without them nothing is warped, but the
            // level has already been stored in photo.
            if (leftFacePoints == null && rightFacePoints == null) {
                AppUtils.logError("no face");
                return;
            }
            // When beauty never ran, foregroundCopy is taken from the current cutout with
            // Bitmap.createBitmap and becomes the unslimmed source for every later level.
            if (foregroundCopy == null) {
                this.foregroundCopy = Bitmap.createBitmap(foregroundBitmap);
            }
            // Likewise, the base layer source is the working file decoded as is when beauty has
            // not set decodedSource.
            if (decodedSource == null) {
                this.decodedSource = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            }
            // The layer visible on top is slimmed here at once, the other on the worker thread. A
            // null result stops here, leaving the current images and starting no thread.
            if (transparentBackground.get()) {
                Bitmap slim = FaceSlimmer.slim(this.foregroundCopy, leftFacePoints, rightFacePoints, level);
                if (slim == null) {
                    return;
                }
                foregroundBitmap = slim;
                binding.preview.setImageBitmap(slim);
            } else {
                Bitmap slim = FaceSlimmer.slim(decodedSource, leftFacePoints, rightFacePoints, level);
                if (slim == null) {
                    return;
                }
                baseBitmap = slim;
                binding.previewBottom.setImageBitmap(slim);
            }
            // Runs off the UI thread. Results are posted back with runOnUiThread and written to
            // the fields there, unless a later level has been applied meanwhile.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the flag again on the worker thread, so it follows any background
                    // change made in between.
                    if (getTransparentBackground(PhotoStudioActivity.this).get()) {
                        Bitmap slim = FaceSlimmer.slim(getDecodedSource(PhotoStudioActivity.this), getLeftFacePoints(PhotoStudioActivity.this), getRightFacePoints(PhotoStudioActivity.this), level);
                        if (slim == null) {
                            return;
                        }
                        PhotoStudioActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops stale work. Example: levels 20 then 35 start two threads,
                                // and when the level 20 result arrives photo holds 35, so it is
                                // discarded.
                                if (photo.getShoulianLevel() != level) {
                                    return;
                                }
                                setBaseBitmap(PhotoStudioActivity.this, slim);
                                ((ActivityPhotoStudioBinding) getBinding(PhotoStudioActivity.this)).previewBottom
                                        .setImageBitmap(getBaseBitmap(PhotoStudioActivity.this));
                            }
                        });
                        return;
                    }
                    Bitmap slim = FaceSlimmer.slim(getForegroundCopy(PhotoStudioActivity.this), getLeftFacePoints(PhotoStudioActivity.this), getRightFacePoints(PhotoStudioActivity.this), level);
                    if (slim == null) {
                        return;
                    }
                    PhotoStudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (photo.getShoulianLevel() != level) {
                                return;
                            }
                            setForegroundBitmap(PhotoStudioActivity.this, slim);
                            ((ActivityPhotoStudioBinding) getPreviewBinding(PhotoStudioActivity.this)).preview
                                    .setImageBitmap(getForegroundBitmap(PhotoStudioActivity.this));
                        }
                    });
                }
            }).start();
            return;
        }
        // The deferred path only schedules. Each call makes a new token and posts what 23 with the
        // level after 300 ms. Earlier pending messages still arrive but no longer match the token.
        slimToken = AppUtils.generateUuid();
        Message message = new Message();
        message.what = 23;
        message.obj = slimToken;
        message.arg1 = level;
        this.handler.sendMessageDelayed(message, 300L);
    }

    /**
     * Returns true when it closed something. The save view closes first; otherwise every submenu
     * container is hidden and the main menu shown. It returns false only at the top level, so
     * onBackPressed moves on to confirmExit.
     */
    public final boolean handleBack() {
        if (saveViewShown) {
            toggleSaveView();
            return true;
        }
        else if (menuDepth > 0) {
            binding.topMenuContainer.setVisibility(View.GONE);
            binding.groupContainer.setVisibility(View.GONE);
            binding.meiyanContainer.setVisibility(View.GONE);
            setClothesMoving(false);
            binding.menuContainer.setVisibility(View.VISIBLE);
            menuDepth--;
            // The main title comes back only at depth 0; a deeper level keeps its submenu title.
            if (menuDepth == 0) {
                binding.titleBar.setTitle(getString(R.string.studio_title));
            }
            return true;
        }
        return false;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // In the save view the right button leads to confirmExit and the left button returns to
        // editing; in the editor the right button opens the save view and the left button leads to
        // confirmExit.
        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onRightClick(View view) {
                if (isPreviewMode(PhotoStudioActivity.this)) {
                    confirmExit(PhotoStudioActivity.this);
                } else {
                    toggleSaveView(PhotoStudioActivity.this);
                }
            }

            @Override
            public void onLeftClick(View view) {
                if (isPreviewMode(PhotoStudioActivity.this)) {
                    toggleSaveView(PhotoStudioActivity.this);
                } else {
                    confirmExit(PhotoStudioActivity.this);
                }
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        binding.save.setOnClickListener(this);
        binding.menuSpec.setOnClickListener(this);
        binding.menuMeiyan.setOnClickListener(this);
        binding.menuClothes.setOnClickListener(this);
        binding.menuBackground.setOnClickListener(this);
        // Mode 3 shows spec and background only; other modes, and a null photo, hide spec and keep
        // beauty, clothes and background.
        if (photo != null && photo.getMode() == 3) {
            binding.menuMeiyan.setVisibility(View.GONE);
            binding.menuClothes.setVisibility(View.GONE);
        } else {
            binding.menuSpec.setVisibility(View.GONE);
        }

        // Checking a category tab rebuilds the clothes row for it, whether the user or openMenu
        // checked it.
        binding.topMenuRadioGroup.setOnCheckedChangeListener((topMenuRadioGroup, checkedId) -> showMenu(checkedId));
        binding.topMenuClose.setOnClickListener(this);
        binding.topMenuOk.setOnClickListener(this);
        binding.topMenuSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 拖动美颜滚动条时，马上实时切换美颜效果
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isIgnoringChecks(PhotoStudioActivity.this)) {
                    return;
                }
                // The progress becomes both the live value and the pending commit value. Example:
                // on the shoulian tab, progress 40 leads to applyType(23), then applyFaceSlim(40,
                // false), which is deferred.
                setSelectedIndex(PhotoStudioActivity.this, progress);
                PhotoStudioActivity activity = PhotoStudioActivity.this;
                setPreSelect(activity, getSelectedIndex(activity));
                applyType(activity, getMenuType(activity));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.meiyanContainer.setOnCheckedChangeListener((meiyanContainer, checkedId) -> {
            // Commits the level of the tab being left before menuType changes. The new tab's
            // setProgress can then fire the seek bar listener and apply its stored level.
            savePreSelect();
            switch (binding.meiyanContainer.getCheckedRadioButtonId()) {
                case R.id.meiyan_meibai:
                    menuType = 22;
                    binding.topMenuSeekBar.setProgress(photo.getMeibaiLevel());
                    break;
                case R.id.meiyan_mopi:
                    menuType = 21;
                    binding.topMenuSeekBar.setProgress(photo.getMopiLevel());
                    break;
                case R.id.meiyan_shoulian:
                    menuType = 23;
                    binding.topMenuSeekBar.setProgress(photo.getShoulianLevel());
                    break;
            }
        });
        binding.radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (ignoreChecks) {
                return;
            }
            AppUtils.logError("radioGroup onCheckedChanged menuType:" + menuType);
            // Reset first, so a checked id that matches no button leaves 0.
            this.selectedIndex = 0;
            int type = menuType;
            if (type != 1) {
                if (type != 4) {
                    switch (type) {
                        case 31:
                            int topIndex = 0;
                            while (true) {
                                // Top rows use the button index directly as the clothes code.
                                if (topIndex >= this.topClothesButtons.size()) {
                                    break;
                                }
                                if (this.topClothesButtons.get(topIndex).getId() == checkedId) {
                                    this.selectedIndex = topIndex;
                                    break;
                                } else {
                                    topIndex++;
                                }
                            }
                            type = 31;
                            break;
                        case 32:
                            // Mid button 0 gives 0 (none) and button i gives i + 100. Example:
                            // button 3 gives 103. The loop runs to the end, and the matching index
                            // is the one kept.
                            for (int midIndex = 0; midIndex < this.midClothesButtons.size(); midIndex++) {
                                if (this.midClothesButtons.get(midIndex).getId() == checkedId) {
                                    if (midIndex == 0) {
                                        this.selectedIndex = 0;
                                    } else {
                                        this.selectedIndex = midIndex + 100;
                                    }
                                }
                            }
                            type = 32;
                            break;
                        case 33:
                            for (int bottomIndex = 0; bottomIndex < this.bottomClothesButtons.size(); bottomIndex++) {
                                if (this.bottomClothesButtons.get(bottomIndex).getId() == checkedId) {
                                    if (bottomIndex == 0) {
                                        this.selectedIndex = 0;
                                    } else {
                                        this.selectedIndex = bottomIndex + 200;
                                    }
                                }
                            }
                            type = 33;
                            break;
                        // Any other menuType becomes type 0, which applyType matches in no case;
                        // it only marks the photo modified.
                        default:
                            type = 0;
                            break;
                    }
                } else {
                    int index = 0;
                    while (true) {
                        if (index >= this.backgroundButtons.size()) {
                            break;
                        }
                        if (this.backgroundButtons.get(index).getId() == checkedId) {
                            this.selectedIndex = index;
                            break;
                        }
                        index++;
                    }
                    type = 4;
                }
            } else {
                // For the spec row the index is both the value and the crop spec, and applyType(1)
                // starts the crop right away.
                int index = 0;
                while (true) {
                    if (index >= this.specButtons.size()) {
                        break;
                    }
                    if (this.specButtons.get(index).getId() == checkedId) {
                        this.selectedIndex = index;
                        break;
                    }
                    index++;
                }
                type = 1;
            }
            setPreSelect(selectedIndex);
            applyType(type);
        });
        // Runs after every listener is registered and after initView has created the processing
        // dialog that loadPhoto shows.
        loadPhoto();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppUtils.logError("onWindowFocusChanged " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // relayout reads measured view sizes, so it runs from here rather than at creation. The
        // flag keeps it to once per request.
        relayout();
    }

    /**
     * 调整预览的显示大小
     */
    public final void relayout() {
        // Runs at most once per request because getAndSet clears the flag. It compares aspect
        // ratios. Example: a 300 by 400 px spec (0.75) in a 1080 by 1200 preview (0.9) is
        // narrower, so previewPack is centered with the margins and preview takes the pack's
        // measured height. A spec as wide as or wider than the area leaves the layout alone.
        // imageSize must have been set by initView.
        AppUtils.logError("relayout() " + needsRelayout.get());
        if (needsRelayout.getAndSet(false)) {
            if ((float) imageSize[0] / imageSize[1] < (float) binding.previewBottom.getMeasuredWidth() / binding.previewBottom.getMeasuredHeight()) {

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.setMargins(horizontalMarginPx, verticalMarginPx, horizontalMarginPx, verticalMarginPx);
                binding.previewPack.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        binding.previewPack.getMeasuredHeight());
                binding.preview.setLayoutParams(previewParams);
            }
        }
    }

    public final void setClothesMoving(boolean moving) {
        AppUtils.logError("changeClothesMove() " + moving);
        if (moving) {
            binding.previewTop.enableMove();
        } else {
            binding.previewTop.disableMove();
        }
    }

    /**
     * Creates the face analyzer once and reuses it. Each call builds a new analysisFrame from
     * baseBitmap, which prepareBody reuses for segmentation. Without a base bitmap it shows error
     * -1, and neither listener is called.
     */
    public final void checkFace(OnSuccessListener<List<MLFace>> success, OnFailureListener failure){
        AppUtils.logError("checkFace()");
        if (faceAnalyzer == null) {
            MLFaceAnalyzerSetting settings =
                    new MLFaceAnalyzerSetting.Factory()
                            .setKeyPointType(1)
                            .setFeatureType(1)
                            .setShapeType(2)
                            .setPerformanceType(1)
                            .setPoseDisabled(true)
                            .create();
            faceAnalyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(settings);
        }
        // Without a base bitmap, neither listener is called and the -1 error dialog opens instead.
        if (baseBitmap != null) {
            analysisFrame = new MLFrame.Creator().setBitmap(baseBitmap).create();
            Task<List<MLFace>> task = faceAnalyzer.asyncAnalyseFrame(analysisFrame);
            task.addOnSuccessListener(success);
            task.addOnFailureListener(failure);
        } else {
            showFaceError(-1);
        }
    }

    /**
     * 1. 获取脸部信息
     * 2. 抠图（比较耗时）【加载动画】
     */
    public final void prepareBody() {
        // Shown only if not already up, because loadPhoto or the crop result may have opened it.
        AppUtils.logError("prepareBody()");
        if (!processing.isShowing()) {
            processing.show();
        }
        checkFace(faces -> {
            AppUtils.logError("prepareBody() checkFace() success " + (faces==null ? 0 : faces.size()));
            // No face opens dialog 0 and more than one face opens dialog 999; segmentation runs
            // only for exactly one face.
            if (faces == null || faces.size() <= 0) {
                showFaceError(0);
                return;
            }
            //多张脸
            if (faces.size() > 1) {
                showFaceError(999);
                return ;
            }
            //一张脸
            MLFaceShape faceShape = faces.get(0).getFaceShape(MLFaceShape.TYPE_FACE);
            // The old lists are emptied before new ones replace them.
            if (leftFacePoints != null) {
                leftFacePoints.clear();
            }
            leftFacePoints = new ArrayList<>();
            for (int i = 0; i < faceShape.getPoints().size() / 2; i++) {
                leftFacePoints.add(faceShape.getPoints().get(i));
            }
            if (rightFacePoints != null) {
                rightFacePoints.clear();
            }
            rightFacePoints = new ArrayList<>();
            for (int i = faceShape.getPoints().size() / 2; i < faceShape.getPoints().size(); i++) {
                rightFacePoints.add(faceShape.getPoints().get(i));
            }

            if (segmentationAnalyzer == null) {
                MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .setExact(true)
                        .setScene(2)
                        .create();
                segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }

            if (baseBitmap != null) {
                // checkFace has just built analysisFrame from the current baseBitmap, so
                // segmentation analyses the same frame that face detection used.
                if (analysisFrame == null) {
                    analysisFrame = new MLFrame.Creator().setBitmap(baseBitmap).create();
                }
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(analysisFrame);
                //图像实例分割，监听
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation imageSegmentation) {
                        AppUtils.logError("prepareBody() onSuccess");
                        // The cutout replaces the full photo in preview, while previewBottom keeps
                        // baseBitmap beneath it.
                        if (imageSegmentation != null && imageSegmentation.getForeground() != null) {
                            foregroundBitmap = imageSegmentation.getForeground();
                            binding.preview.setImageBitmap(foregroundBitmap);
                            // After a crop in mode 3 only the saved background is reapplied, and
                            // the dialog is dismissed here because resolveType, and so applyType,
                            // does not run.
                            if (photo.getMode()==3 && reapplyBackground.getAndSet(false)){
                                setBackground(photo.getBackground().intValue());
                                processing.dismiss();
                            }else {
                                resolveType();
                            }
                        } else {
                            // A result without a foreground is reported like a missing face.
                            processing.dismiss();
                            showFaceError(0);
                        }
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppUtils.logError("prepareBody() onFailure");
                        processing.dismiss();
                        showFaceError(0);
                    }
                });
            } else {
                AppUtils.logError("prepareBody() checkFace() success");
                showFaceError(-1);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                AppUtils.logError("prepareBody() checkFace() onFailure");
                processing.dismiss();
                showFaceError(0);
            }
        });
    }

    /**
     * A crop result wins and is consumed once. A new photo, or an existing one with faceCheckState
     * -1, replays its stored edits with -1. An existing photo with faceCheckState 0 or -2 gets the
     * 202 reset instead.
     */
    public final void resolveType() {
        if (cropped){
            applyType(202);
            cropped = false;
            return;
        }

        if (isNewPhoto){
            applyType(-1);
        }else {
            if (faceCheckState == -1) {
                applyType(-1);
            } else {
                applyType(202);
            }
        }
    }

    @Override
    public void initData() {
        // The photo comes from the JSON extra written by startActivity. A new photo starts on
        // background 1 and an existing one takes its saved background index. FaceSlimmer.init runs
        // before any slim can be requested.
        super.initData();
        backgroundIndex = new AtomicInteger(1);
        photo = JSON.parseObject(getIntent().getStringExtra("photo"), Photo.class);
        if (photo.getId() == null) {
            photo.setBackground(1);
        } else {
            backgroundIndex.set(photo.getBackground().intValue());
        }
        FaceSlimmer.init();
    }

    @Override
    public void initView() {
        super.initView();
        // The holder view is sized to the status bar height kept by the base activity.
        binding.holder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // Created here because loadPhoto, started from initAdapter, shows it.
        processing = new PhotoMakingDialog(this);
        if (photo != null && photo.getMode() != null) {
            int specId;
            // The mode picks a title string that carries the spec. parsePhotoSize turns it into
            // imageSize, which relayout and the size labels read. A null mode leaves imageSize
            // unset.
            switch (photo.getMode()) {
                case 1:
                    specId = R.string.studio_title_1;
                    break;
                case 2:
                    specId = R.string.studio_title_2;
                    break;
                case 3:
                    specId = R.string.studio_title_3;
                    break;
                case 4:
                    specId = R.string.studio_title_4;
                    break;
                case 5:
                    specId = R.string.studio_title_5;
                    break;
                case 6:
                    specId = R.string.studio_title_6;
                    break;
                case 7:
                    specId = R.string.studio_title_7;
                    break;
                case 8:
                    specId = R.string.studio_title_8;
                    break;
                case 9:
                    specId = R.string.studio_title_9;
                    break;
                default:
                    specId = R.string.studio_title_default;
                    break;
            }
            String spec = getString(specId);
            // An empty spec string leaves imageSize null and the size labels unchanged.
            if (!spec.isEmpty()) {
                //规格信息
                imageSize = AppUtils.parsePhotoSize(spec);
                showSpecText(imageSize[0], imageSize[1], imageSize[2], imageSize[3]);
            }
        }
    }

    /**
     * Request 1424 is the crop started by startCrop. A successful crop makes the temp file both
     * source and crop, reloads and relayouts the preview, marks the crop for resolveType and mode
     * 3, stores the spec and detects the face again. Cancel or failure falls through to recheck
     * the saved spec's button under ignoreChecks, so the row no longer shows the unsaved choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1424:
                if (resultCode == RESULT_OK) {
                    if (intent == null || intent.getExtras() == null) {
                        AppUtils.showToast("裁剪失败！", true);
                    } else {
                        // startCrop gave the temp file as the crop output, so the result is read
                        // from it, not from the intent.
                        File t = PhotoFiles.getTempFile();
                        AppUtils.logError("file:" + t.isFile());
                        AppUtils.logError("path:" + t.getAbsolutePath());
                        if (t.isFile()) {
                            //原图/裁剪图
                            sourceFile = t;
                            cropFile = t;
                            loadImage(t);//加载裁剪图
                            binding.previewBottom.setImageBitmap(baseBitmap);
                            needsRelayout.set(true);
                            relayout();
                            cropped = true;
                            photo.setSpec(selectedIndex);
                            reapplyBackground.set(true);
                            prepareBody();
                            return;
                        }
                        AppUtils.showToast("裁剪失败！", true);
                    }
                }
                ignoreChecks = true;
                binding.radioGroup.check(getSpecButtonId(photo.getSpec().intValue()));
                selectedIndex = photo.getSpec();
                ignoreChecks = false;
                return;
            default:
                return;
        }

    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            confirmExit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel restores the saved setting, then leaves the submenu; the clothes and
            // background rows are built again from the saved setting when they open next.
            case R.id.top_menu_close:
                processing.show();
                restoreSelection();
                topClothesButtons = midClothesButtons = bottomClothesButtons = backgroundButtons = null;
                handleBack();
                processing.dismiss();
                return;
            case R.id.menu_background:
                openMenu(4);
                return;
            case R.id.menu_spec:
                openMenu(1);
                return;
            // OK commits selectedIndex into photo for the current menuType, then leaves the
            // submenu the same way as back.
            case R.id.top_menu_ok:
                processing.show();
                saveSelection();
                handleBack();
                processing.dismiss();
                return;
            case R.id.menu_meiyan:
                openMenu(2);
                return;
            case R.id.menu_clothes:
                openMenu(3);
                return;
            case R.id.save:
                // Saves are counted per day. The stored date is compared with today. Example: a
                // fourth save on the same day gives count 4, which is over 3, so the limit dialog
                // opens, and choice 1 shows a video whose callback saves with count 4. The first
                // save of a new day writes the date and count 1, then saves.
                String formatCurrentDate = AppUtils.formatCurrentDate("yyyy-MM-dd");
                if (PrefHelper.getString("save_photo_ymd").equals(formatCurrentDate)){
                    final int count = PrefHelper.getInt("save_photo_count", 0) + 1;
                    if (count > 3) {
                        SimpleDialog dialog = new SimpleDialog(this,
                                getString(AppConfig.isAdEnabled() ? R.string.save_limit_video : R.string.save_limit_confirm),
                                R.drawable.save_limit_dialog_ok,
                                R.drawable.save_limit_dialog_cancel);
                        dialog.setOnDialogClickListener(new OnDialogClickListener() {
                            @Override
                            public void onClick(View v, int which) {
                                // Choice 0 only closes the dialog; choice 1 reaches savePhotoFor
                                // only through the video callback.
                                switch (which) {
                                    case 0:
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        AdManager.getInstance().showVideo(PhotoStudioActivity.this, () -> savePhotoFor(PhotoStudioActivity.this, count));
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        savePhoto(count);
                    }
                }else {
                    PrefHelper.putString("save_photo_ymd", formatCurrentDate);
                    PrefHelper.putInt("save_photo_count", 1);
                    savePhoto(1);
                }
                return;
        }
    }


    /**
     * Stores the working selection in photo. Clothes codes are rebuilt with % 100 plus the
     * category base. Example: mid selectedIndex 103 gives 3 + 100 = 103, and 0 stays 0 (none). A
     * menuType without a case, such as 2, stores nothing.
     */
    public final void saveSelection() {
        switch (menuType) {
            case 31:
                photo.setClothes(selectedIndex % 100);
                break;
            case 32:
                photo.setClothes(selectedIndex != 0 ? selectedIndex % 100 + 100 : 0);
                break;
            case 33:
                photo.setClothes(selectedIndex != 0 ? selectedIndex % 100 + 200 : 0);
                break;
            case 4:
                photo.setBackground(selectedIndex);
                break;
            case 22:
                photo.setMeibaiLevel(selectedIndex);
                break;
            case 21:
                photo.setMopiLevel(selectedIndex);
                break;
            case 23:
                photo.setShoulianLevel(selectedIndex);
                break;
            case 1:
                photo.setSpec(selectedIndex);
                break;
        }

        AppUtils.logError("******save() mPhoto clothes-->" + photo.getClothes());

    }

    /**
     * 取消时恢复为照片当前的设置，有变化才重新处理
     */
    public final void restoreSelection() {
        // Each case returns early when the saved value already matches. Otherwise it replays the
        // saved value through applyType. Example: on mid with selectedIndex 104 and saved 102, 104
        // % 100 + 100 = 104 differs and selectedIndex is not 0, so 102 is reapplied. For spec,
        // applyType(1) starts the crop again with the saved spec.
        switch (menuType) {
            case 1:
                if (photo.getSpec() == selectedIndex) {
                    return;
                }
                selectedIndex = photo.getSpec();
                applyType(1);
                break;
            case 4:
                if (photo.getBackground() == selectedIndex) {
                    return;
                }
                selectedIndex = photo.getBackground();
                applyType(4);
                break;
            case 21:
                if (photo.getMopiLevel() == selectedIndex) {
                    return;
                }
                selectedIndex = photo.getMopiLevel();
                applyType(21);
                break;
            case 22:
                if (photo.getMeibaiLevel() == selectedIndex) {
                    return;
                }
                selectedIndex = photo.getMeibaiLevel();
                applyType(22);
                break;
            case 23:
                if (photo.getShoulianLevel() == selectedIndex) {
                    return;
                }
                selectedIndex = photo.getShoulianLevel();
                applyType(23);
                break;
            case 31:
                if (photo.getClothes() == selectedIndex % 100) {
                    return;
                }
                selectedIndex = photo.getClothes();
                applyType(31);
                break;
            case 32:
                // The second condition skips the restore when both the selection and the saved
                // code are 0 (none).
                if (photo.getClothes() != selectedIndex % 100 + 100 && (selectedIndex != 0 || photo.getClothes() != 0)) {
                    selectedIndex = photo.getClothes();
                    applyType(32);
                    break;
                }
                return;
            case 33:
                if (photo.getClothes() != selectedIndex % 100 + 200 && (selectedIndex != 0 || photo.getClothes() != 0)) {
                    selectedIndex = photo.getClothes();
                    applyType(33);
                    break;
                }
                return;
        }
    }

    /**
     * createNewPhoto builds the record to store. The temp source is copied to the original file,
     * and in mode 3 secondFile to the visual file. resultBitmap, set by composeResult when the
     * save view opens, is written as the photo file. If that write fails, the original just copied
     * is deleted. The count is stored only after the row is inserted, and OnAlbumChange tells
     * EventBus listeners the album changed.
     */
    public final void savePhoto(int count){
        Photo newPhoto = PhotoFiles.createNewPhoto(photo, PhotoDB.getInstance());
        if (PhotoFiles.copyFile(PhotoFiles.getTempFile(), PhotoFiles.getOriginalFile(newPhoto.getFileName())) == false) {
            AppUtils.showToast(getString(R.string.save_failed));
            return;
        }
        if (newPhoto.getMode()==3) {
            if (PhotoFiles.copyFile(secondFile, PhotoFiles.getVisualFile(newPhoto.getFileName())) == false) {
                AppUtils.showToast(getString(R.string.save_failed));
                return;
            }
        }
        File file = PhotoFiles.getPhotoFile(newPhoto.getFileName());

        if (BitmapUtil.saveBitmap(file, resultBitmap) == false) {
            PhotoFiles.deleteFile(PhotoFiles.getOriginalFile(newPhoto.getFileName()));
            AppUtils.showToast(getString(R.string.save_failed));
            return;
        }

        PhotoDB.getInstance().insertOrReplace(newPhoto);

        modified = false;
        //成功
        AppUtils.showToast(getString(R.string.save_success));
        EventBus.getDefault().post(new OnAlbumChange());
        PrefHelper.putInt("save_photo_count", count);
    }

    @Override
    public void onResume() {
        AppUtils.logError("onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop failures are only logged, so teardown goes on to recycle the bitmaps.
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                AppUtils.logError("Stop image analyzer failed: " + e.getMessage());
            }
        }
        if (faceAnalyzer != null) {
            try {
                faceAnalyzer.stop();
            } catch (IOException e) {
                AppUtils.logError("Stop face analyzer failed: " + e.getMessage());
            }
        }
        // These bitmaps are recycled when the activity is destroyed, after both analyzers have
        // been told to stop.
        BitmapUtil.recycleAll(
                baseBitmap,
                foregroundBitmap,
                resultBitmap,
                clothesBitmap,
                decodedSource,
                foregroundCopy
        );
    }

    /**
     * 规格信息
     *
     * @param widthPixels
     * @param heightPixels
     * @param widthMillimeters
     * @param heightMillimeters
     */
    public final void showSpecText(int widthPixels, int heightPixels, int widthMillimeters, int heightMillimeters) {
        // Each value is formatted through its px or mm string resource.
        binding.specWidthPx.setText(getString(R.string.size_px, widthPixels));
        binding.specHeightPx.setText(getString(R.string.size_px, heightPixels));
        binding.specWidthMm.setText(getString(R.string.size_mm, widthMillimeters));
        binding.specHeightMm.setText(getString(R.string.size_mm, heightMillimeters));
    }

    /**
     * Crops the working visual file into the temp file with the size parsed from the spec's
     * string. In this class it is reached only from the spec menu, which initAdapter shows only in
     * mode 3, where loadPhoto sets secondFile.
     */
    public final void startCrop(int spec) {
        GalleryUtil.startCropActivity(Uri.fromFile(secondFile), Uri.fromFile(PhotoFiles.getTempFile()), AppUtils.parsePhotoSize(getString(SPEC_STRINGS[spec])), this, 1424);
    }

}
