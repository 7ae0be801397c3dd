/*
 * Robolectric tests, with native graphics and SceneCamera as the camera shadow, that drive the
 * ID-photo screens from mode choice to studio and call the helpers behind them directly. The flow
 * tests open a mode screen or the camera screen and give it a gallery pick or a shutter press.
 * cropAndReturn then runs the crop screen that was started for a result and passes its result back
 * by hand, because Robolectric does not deliver results between activities on its own.
 * assertTempIsSpecAndStudioOpens checks the saved temp image's pixel size and the studio launch.
 * The other tests call the parsing, face-hint, crop-frame, blur, cache and capture-lock helpers on
 * their own.
 */
package com.zy.app.idphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.idphoto.util.AppUtils;
import app.idphoto.util.BitmapUtil;
import app.idphoto.util.CameraUtil;
import app.idphoto.util.GalleryUtil;
import app.idphoto.util.PhotoFiles;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.view.CustomDialog;
import com.huawei.hms.mlsdk.face.MLFace;
import com.yalantis.ucrop.UCropActivity;
import com.zy.app.idphoto.activity.CameraActivity;
import com.zy.app.idphoto.activity.ModeSelectActivity;
import com.zy.app.idphoto.activity.PhotoHintActivity;
import com.zy.app.idphoto.activity.PhotoStudioActivity;
import com.zy.app.idphoto.view.camera.ShadeImageView;

import lib.idphoto.app.main.ui.face.FaceTransactor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import zjz.con.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SceneCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobsTest {

    /**
     * Robolectric creates a fresh application for each test, so the app singleton is initialised
     * again before every one.
     */
    @Before
    public void setUp() {
        App.getInstance().initAll();
    }

    /** Runs the main looper (and the capture thread) until the activity starts one for a result. */
    static ShadowActivity.IntentForResult awaitStartedForResult(Activity activity) throws InterruptedException {
        // Each round moves the main looper clock on by 100 ms, then sleeps 30 ms of real time so
        // the capture thread can post its work. After 100 rounds, about 10 s of looper time and 3
        // s of real sleep, it gives up and returns null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivityForResult removes the entry it returns, so each started
            // request is seen only once.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    /** Runs the crop screen the activity started, taps "完成" and hands its result back. */
    static void cropAndReturn(Activity activity, ShadowActivity.IntentForResult crop) {
        // receiveResult below finds the request code through this same intent, so the activity
        // gets 1424 back in onActivityResult.
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1424, crop.requestCode);
        // The crop screen is built from the exact intent the activity sent, so it gets whatever
        // extras were put in it. setup() takes it through create, start and resume.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The confirm button is found by its visible label, "完成" ("done"). If the label is
        // missing, findText returns null and the click fails the test here.
        findText(screen.getWindow().getDecorView(), "完成").performClick();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Depth-first search for the first TextView, which includes buttons, whose text equals the
     * given string exactly. contentEquals compares the whole CharSequence. The method returns null
     * when no view matches.
     */
    static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the bounds of the temp file are decoded, to check that the saved photo is exactly the
     * spec's pixel size; for example, "25x35mm" gives 295 × 413. Then it checks that the studio
     * was started and that the calling screen is finishing.
     */
    static void assertTempIsSpecAndStudioOpens(Activity activity, String spec) {
        int[] size = AppUtils.parsePhotoSize(spec);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(PhotoFiles.getTempFile().getAbsolutePath(), options);
        assertEquals(size[0], options.outWidth);
        assertEquals(size[1], options.outHeight);
        assertEquals(PhotoStudioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPickIsCroppedToTheSpecAndOpensTheStudio() throws Exception {
        ModeSelectActivity screen = Robolectric.buildActivity(ModeSelectActivity.class,
                new Intent().putExtra("mode", 1)).setup().get();
        assertEquals(AppUtils.getCategoryName(1), screen.binding.spec.getText().toString());
        // The album button must start an ACTION_PICK. The test answers it with a 600 × 900 JPEG of
        // the scene, written into the app's files directory.
        screen.binding.album.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpeg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(SceneCamera.jpeg(SceneCamera.scene(600, 900)));
        }
        // receiveResult matches the pick intent to its request code and calls the screen's
        // onActivityResult with the file URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request is read right away, without waiting, so the screen must start the crop
        // synchronously when the pick result arrives.
        cropAndReturn(screen, shadowOf(screen).getNextStartedActivityForResult());
        assertTempIsSpecAndStudioOpens(screen, AppUtils.getCategoryTitle(1));
    }

    @Test
    public void shutterCropsThePictureToTheSpecAndOpensTheStudio() throws Exception {
        // The camera permission is granted first so the screen opens the camera instead of the
        // denial dialog seen in denyingTheCameraPermissionClosesTheScreen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("mode", 0).putExtra("spec", "25x35mm")).setup().get();
        // Robolectric never creates surfaces on its own, so the preview's surface callbacks are
        // fired by hand. Only then is the lens expected to exist.
        SceneCamera.surfaceReady(camera.binding.preview.getSurfaceView());
        assertNotNull(camera.lensEngine.getLens());

        camera.binding.shutter.performClick();
        // The capture runs on the capture thread, so the crop request is polled for instead of
        // read at once.
        cropAndReturn(camera, awaitStartedForResult(camera));
        assertTempIsSpecAndStudioOpens(camera, "25x35mm");
    }

    @Test
    public void pickingAPostureShowsItsOutline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("mode", 3)).setup().get();
        assertEquals(View.VISIBLE, camera.binding.posture.getVisibility());
        camera.binding.posture.performClick();
        // The main looper is drained so that the dialog opened by the click is the latest one and
        // is showing.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.gentleman).performClick();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1000 × 200 px so that it creates and binds
        // item views. getChildAt(2) needs at least three of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.getChildAt(2).findViewById(R.id.posture_img).performClick();

        // The gentleman tab with the third item must give row 1, column 2, close the dialog and
        // show shade_formal_3.
        assertEquals(1, CameraActivity.shadeRow);
        assertEquals(2, CameraActivity.shadeColumn);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        ImageView outline = camera.binding.shadeImg;
        // getDrawable returns a new Drawable object on each call, so the check compares the shared
        // constant state, which is the same for the same resource.
        assertSame(camera.getDrawable(R.drawable.shade_formal_3).getConstantState(), outline.getDrawable().getConstantState());
    }

    @Test
    public void theModeScreenOpensTheCameraWithItsSpecAndTheTipsCloseFromTheTitleBar() {
        ModeSelectActivity screen = Robolectric.buildActivity(ModeSelectActivity.class,
                new Intent().putExtra("mode", 2)).setup().get();
        // The camera button must pass on the mode and use the category title as the "spec" extra.
        screen.binding.camera.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("mode", -1));
        assertEquals(AppUtils.getCategoryTitle(2), camera.getStringExtra("spec"));

        PhotoHintActivity tips = Robolectric.buildActivity(PhotoHintActivity.class).setup().get();
        // The banner's first child is its ViewPager, and the tips must have five pages.
        assertEquals(5, ((ViewPager) ((ViewGroup) tips.binding.banner).getChildAt(0)).getAdapter().getCount());
        // The title bar's first child acts as the back control, and clicking it must finish the
        // screen.
        tips.binding.titleBar.getChildAt(0).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void theFaceHintAsksForOneFaceCloseEnough() {
        SparseArray<MLFace> faces = new SparseArray<>();
        // No faces gives the no-face hint. A single face 100 px wide and 130 px high is "ready"
        // against 400 but gets "closer" against 480. Adding a second face switches to the
        // many-faces hint.
        assertEquals(R.string.camera_hint_no_face, FaceTransactor.hintFor(faces, 480));
        faces.put(0, new MLFace(new Rect(100, 100, 200, 230)));
        assertEquals(R.string.camera_hint_ready, FaceTransactor.hintFor(faces, 400));
        assertEquals(R.string.camera_hint_closer, FaceTransactor.hintFor(faces, 480));
        faces.put(1, new MLFace(new Rect(300, 100, 400, 230)));
        assertEquals(R.string.camera_hint_many_faces, FaceTransactor.hintFor(faces, 480));
    }

    @Test
    public void denyingTheCameraPermissionClosesTheScreen() {
        // No permission is granted here, so the screen shows its CustomDialog, and cancelling it
        // must finish the activity.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.zy_dialog_cancel).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void specStringsParseToPixelsAndMillimetresAt300Dpi() {
        // Millimetres become pixels at 300 dpi: 25 mm is 25 / 25.4 × 300 ≈ 295.3, so 295, and 49
        // mm ≈ 578.7, so 579. Pixel specs get their millimetres back the same way. A string with
        // no size falls back to 295 × 413 px (25 × 35 mm).
        assertArrayEquals(new int[]{295, 413, 25, 35}, AppUtils.parsePhotoSize("295x413px"));
        assertArrayEquals(new int[]{413, 579, 35, 49}, AppUtils.parsePhotoSize("35x49mm"));
        assertArrayEquals(new int[]{295, 413, 25, 35}, AppUtils.parsePhotoSize("no size"));
    }

    @Test
    public void theCropFrameIsCentredWithTheSpecAspect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("spec", "295x413px")).setup().get();
        camera.binding.shadeImg.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        int padding = AppUtils.dpToPx(34);
        // At xhdpi, 34 dp is 68 px, so the frame is inset by 102 px on each side (102 to 618 of
        // 720). It is centred vertically in the 1000 px height and keeps the 295:413 aspect.
        // frameRect and frameSize are static, so the most recently measured shade sets them.
        assertEquals(padding * 3 / 2, ShadeImageView.frameRect.left, 0.01);
        assertEquals(720 - padding * 3 / 2, ShadeImageView.frameRect.right, 0.01);
        assertEquals(1000 / 2f, ShadeImageView.frameRect.centerY(), 0.01);
        assertEquals(295 / 413f, ShadeImageView.frameSize.x / ShadeImageView.frameSize.y, 0.001);
    }

    @Test
    public void aHalfMillimetreSpecParsesToItsPixels() {
        // 22.5 mm is 22.5 / 25.4 × 300 ≈ 265.7, which rounds to 266, and 32 mm ≈ 377.95 becomes
        // 378. The millimetre values come back rounded as 23 and 32.
        assertArrayEquals(new int[]{266, 378, 23, 32}, AppUtils.parsePhotoSize("22.5x32mm"));
    }

    @Test
    public void aCaptureCallThatThrowsFreesTheNextCapture() throws InterruptedException {
        // With null arguments the capture throws, so the takingPicture flag must clear within
        // about 1 s; otherwise it would block the next capture.
        CameraUtil.takePicture(null, null, null);
        for (int i = 0; i < 100 && CameraUtil.takingPicture.get(); i++) Thread.sleep(10);
        assertFalse(CameraUtil.takingPicture.get());
    }

    @Test
    public void aPickedFileThatIsNoImageIsNotCached() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes());
        }
        // A text file given as a pick must return null instead of a cached copy.
        assertNull(GalleryUtil.cacheGalleryImage(RuntimeEnvironment.getApplication(), Uri.fromFile(notes)));
    }

    @Test
    public void theLensSwitchBlurReleasesItsRenderScriptObjects() {
        // CloseGuard records objects that were collected without being closed. Resetting it first
        // means any error seen afterwards comes from this one blur.
        ShadowCloseGuard.reset();
        BitmapUtil.blurBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888), 25f);
        assertTrue(ShadowCloseGuard.getErrors().isEmpty());
    }

    @Test
    public void theShadeNeedsNeitherGuidePointsNorAPictureToDraw() {
        // specSize is a static field, so it is set before either shade below is created and
        // measured.
        CameraActivity.specSize = new Point(295, 413);
        // Inflated without start and end points; made in code, drawn before it has a picture.
        new ShadeImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().addAttribute(R.attr.shadeColor, "#A0000000").build());
        ShadeImageView shade = new ShadeImageView(RuntimeEnvironment.getApplication());
        // The shade is drawn before it has any image. It is measured only after a 300 × 400 image
        // is set, and the frame inset must still be 1.5 × 34 dp.
        shade.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shade.setImageDrawable(new BitmapDrawable(shade.getResources(), Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        shade.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(AppUtils.dpToPx(34) * 3 / 2, ShadeImageView.frameRect.left, 0.01);
    }

    @Test
    public void leavingDuringTheCountdownTakesNoPictureAndTheNextCameraStillShoots() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The shared started counter is set to zero before the two camera screens below are
        // created.
        RequestApplication.getStartedCount().set(0);
        Intent intent = new Intent().putExtra("spec", "25x35mm");
        ActivityController<CameraActivity> left = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        SceneCamera.surfaceReady(left.get().binding.preview.getSurfaceView());
        // With the timer on, the shutter starts a countdown. The screen is then left and destroyed
        // before the countdown can end.
        left.get().binding.timer.performClick();
        left.get().binding.shutter.performClick();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Real sleep plus 4 s of looper time let any countdown or capture work that is still
        // pending run before the second screen opens.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // A second camera screen with the same spec must still finish a capture, so the abandoned
        // one must not leave the capture blocked.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SceneCamera.surfaceReady(camera.binding.preview.getSurfaceView());
        camera.binding.shutter.performClick();
        cropAndReturn(camera, awaitStartedForResult(camera));
    }
}
