/*
 * Robolectric tests that drive PhotoStudioActivity as a user would. writePhoto draws a synthetic
 * camera JPEG into the temp file. open then launches the studio through the intent that a caller
 * activity records, and advances the main looper. Each test clicks menu views through the
 * activity's binding and checks its public fields, the PhotoDB rows and the preferences. setUp
 * runs before every test, so each one starts without the previous test's static PhotoDB instance
 * and with jrttOff and tencentOff set before the ad manager is initialised.
 */
package com.zy.app.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.config.AppConfig;
import app.idphoto.util.BitmapUtil;
import app.idphoto.util.PhotoFiles;
import app.photo.core.common.util.PrefHelper;

import com.yalantis.ucrop.UCropActivity;
import com.zy.app.idphoto.activity.CameraActivity;
import com.zy.app.idphoto.activity.PhotoStudioActivity;
import com.zy.app.idphoto.databinding.ActivityPhotoStudioBinding;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.entity.OnAlbumChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import zjz.con.R;

/**
 * The fixed 360x640dp xhdpi screen gives the same preview view sizes in every run. Native graphics
 * mode makes Canvas drawing and getPixel return real rendered pixels, which the pixel assertions
 * below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioTest {
    /**
     * skinPixels tells these colours apart by the green channel. SKIN has green 0xA8 (168) and the
     * blemish colour 0x9A (154), so both fall inside its 150..222 band. BACKGROUND's green 0xE3
     * (227) and the shoulders' 0x38 (56) fall outside it.
     */
    static final int BACKGROUND = 0xFFDDE3EA;
    static final int SKIN = 0xFFE0A880;

    PhotoStudioActivity studio;
    ActivityPhotoStudioBinding ui;

    @Before
    public void setUp() {
        // Several tests assert exact row counts from findAllByDesc (1, 3, 4), so the instance
        // cached by an earlier test is cleared before initAll runs.
        PhotoDB.sPhotoDB = null;
        App.getInstance().initAll();
        // As the launcher leaves it when the ad switch answers "all off".
        AppConfig.jrttOff = AppConfig.tencentOff = true;
        // buildConfigMap is called only after both flags are set, so the map it builds reflects
        // them.
        AdManager.init(RuntimeEnvironment.getApplication(), AppConfig.buildConfigMap());
    }

    /** A camera photo: a plain background and, per person, a head (skin with fine blemishes) on shoulders. */
    static void writePhoto(File file, int people) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint();
        for (int i = 0; i < people; i++) {
            // cx is the centre of the i-th equal column and w its width. For one person, cx=150
            // and w=300: shoulders span x 30..270 from y 220 down, the head oval spans x 90..210
            // and y 80..240, and the blemish grid covers every second pixel in x 120..178, y
            // 100..218. For two people, cx is 75 and 225 with w=150. With zero people the loop
            // never runs and only the background is left, which the no-face test relies on.
            float cx = 300f * (2 * i + 1) / (2 * people), w = 300f / people;
            paint.setColor(0xFF303840);
            canvas.drawRect(cx - w * 0.4f, 220, cx + w * 0.4f, 400, paint);
            paint.setColor(SKIN);
            canvas.drawOval(cx - w * 0.2f, 80, cx + w * 0.2f, 240, paint);
            for (int y = 100; y < 220; y += 2) {
                for (int x = (int) (cx - w * 0.1f); x < cx + w * 0.1f; x += 2) {
                    bitmap.setPixel(x, y, 0xFFD09A70);
                }
            }
        }
        // JPEG is lossy even at quality 100, so pixels read back after decoding can differ
        // slightly from the colours drawn here.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Opens the studio the way the camera does, and runs it until the photo is ready. */
    void open(Photo photo) {
        // A bare Activity stands in as the caller. startActivity only records the intent on its
        // shadow, and getNextStartedActivity hands that intent to buildActivity, so the studio is
        // created with the same extras the app would send. setup runs create, start and resume.
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoStudioActivity.startActivity(camera, photo);
        studio = Robolectric.buildActivity(PhotoStudioActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        ui = studio.binding;
        // idleFor runs only the main-looper tasks that fall due within this many milliseconds;
        // anything posted later stays queued.
        idle(200);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts the pixels on one row whose green is in the skin band. Through the head at row 180 of
     * a one-person photo, the oval alone gives about 116 such pixels.
     */
    static int skinPixels(Bitmap bitmap, int row) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int green = Color.green(bitmap.getPixel(x, row));
            if (green > 150 && green < 222) count++;
        }
        return count;
    }

    /**
     * Sums the absolute green differences between neighbouring pixels along row 150, reading x
     * from 140 to 160. That stretch lies inside the blemish grid, so alternating skin and blemish
     * pixels give a high sum, and smoothing should lower it.
     */
    static int roughness(Bitmap bitmap) {
        int sum = 0;
        for (int x = 140; x < 160; x++) sum += Math.abs(Color.green(bitmap.getPixel(x, 150)) - Color.green(bitmap.getPixel(x + 1, 150)));
        return sum;
    }

    /**
     * The events go straight to the view, so (50, 50) is in the view's own coordinates. DOWN, MOVE
     * and UP share one down time and are 10 ms apart, with the move and the lift at the same
     * offset point.
     */
    static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
    }

    public static class AlbumListener {
        public int changes;

        @Subscribe
        public void onAlbumChange(OnAlbumChange event) {
            changes++;
        }
    }

    @Test
    public void aNewPhotoIsEditedWithEachMenuSavedAndReopened() throws Exception {
        writePhoto(PhotoFiles.getTempFile(), 1);
        open(new Photo(1, ""));
        assertNotNull(studio.foregroundBitmap);
        assertFalse(studio.processing.isShowing());
        assertEquals(36, studio.leftFacePoints.size() + studio.rightFacePoints.size());
        assertEquals(0, Color.alpha(studio.foregroundBitmap.getPixel(5, 5)));
        assertEquals("413 px", ui.specWidthPx.getText().toString());

        // Beauty: smoothing evens the blemishes, whitening lightens, face slim narrows the cheeks.
        ui.menuMeiyan.performClick();
        // The level is raised only after this baseline is taken, so the comparison isolates the
        // effect of the default beauty option.
        int rough = roughness(studio.foregroundBitmap);
        ui.topMenuSeekBar.setProgress(10);
        assertTrue(roughness(studio.foregroundBitmap) < rough);
        // (150, 160) is a blemish pixel: x is even within 120..178 and y is even within 100..218.
        // Whitening must raise its green by more than 10.
        int green = Color.green(studio.foregroundBitmap.getPixel(150, 160));
        ui.meiyanContainer.check(R.id.meiyan_meibai);
        ui.topMenuSeekBar.setProgress(10);
        assertTrue(Color.green(studio.foregroundBitmap.getPixel(150, 160)) > green + 10);
        // Face slimming is measured on baseBitmap, not foregroundBitmap. The count after it is
        // taken only once the looper has been advanced by 400 ms.
        int cheeks = skinPixels(studio.baseBitmap, 180);
        ui.meiyanContainer.check(R.id.meiyan_shoulian);
        ui.topMenuSeekBar.setProgress(10);
        idle(400);
        assertTrue(skinPixels(studio.baseBitmap, 180) < cheeks);
        ui.topMenuOk.performClick();
        assertEquals(10, (int) studio.photo.getShoulianLevel());

        // Clothes: the overlay shows and moves while the menu is open.
        ui.menuClothes.performClick();
        studio.topClothesButtons.get(2).performClick();
        assertNotNull(ui.previewTop.getDrawable());
        // Dragging by 30 px horizontally is what later gives the relative x of 30 / width checked
        // in the save view.
        drag(ui.previewTop, 30, 40);
        ui.topMenuOk.performClick();
        assertEquals(2, (int) studio.photo.getClothes());

        // Background: index 2 paints its colour behind the subject.
        ui.menuBackground.performClick();
        studio.backgroundButtons.get(2).performClick();
        ui.topMenuOk.performClick();
        assertEquals(View.VISIBLE, ui.preview.getVisibility());

        // Save view and save.
        ui.titleBar.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, ui.saveImg.getVisibility());
        assertEquals(30f / ui.previewTop.getWidth(), ui.previewTop.getRelativeXYScale().x, 1e-4);
        int blue = ContextCompat.getColor(studio, R.color.background_blue);
        // (5, 5) is a background corner, so the saved result there is exactly the colour behind
        // the subject, and index 2 gives background_blue.
        assertEquals(blue, studio.resultBitmap.getPixel(5, 5));
        AlbumListener album = new AlbumListener();
        // The listener is registered only around the save click, so it counts exactly the events
        // from this one save and is gone before later tests run.
        EventBus.getDefault().register(album);
        ui.save.performClick();
        EventBus.getDefault().unregister(album);
        assertEquals(1, album.changes);
        List<Photo> rows = PhotoDB.getInstance().findAllByDesc();
        assertEquals(1, rows.size());
        String name = rows.get(0).getFileName();
        assertTrue(PhotoFiles.getPhotoFile(name).isFile() && PhotoFiles.getOriginalFile(name).isFile());

        // Back leaves the save view, then the saved studio closes without asking.
        studio.onBackPressed();
        assertEquals(View.GONE, ui.saveImg.getVisibility());
        studio.onBackPressed();
        assertTrue(studio.isFinishing());

        // The saved photo reopens from its own files with its background.
        open(rows.get(0));
        assertEquals(2, studio.backgroundIndex.get());
        assertEquals(View.VISIBLE, ui.preview.getVisibility());
    }

    @Test
    public void cancelGoesBackToTheKeptClothesAndBackgroundAndOkKeepsWhatShows() throws Exception {
        writePhoto(PhotoFiles.getTempFile(), 1);
        open(new Photo(1, ""));

        // Background: ok without a change keeps the one that shows; cancel goes back to it.
        ui.menuBackground.performClick();
        ui.topMenuOk.performClick();
        assertEquals(1, (int) studio.photo.getBackground());
        ui.menuBackground.performClick();
        studio.backgroundButtons.get(0).performClick();
        // Choosing index 0 makes the preview INVISIBLE. Cancelling must restore both the kept
        // index 1 and the visible preview.
        assertEquals(View.INVISIBLE, ui.preview.getVisibility());
        ui.topMenuClose.performClick();
        assertEquals(1, (int) studio.photo.getBackground());
        assertEquals(1, studio.backgroundIndex.get());
        assertEquals(View.VISIBLE, ui.preview.getVisibility());
        ui.menuBackground.performClick();
        // Reopening the menu checks the radio button of the kept index again, not the index that
        // was cancelled.
        assertEquals(studio.backgroundButtons.get(1).getId(), ui.radioGroup.getCheckedRadioButtonId());
        ui.topMenuClose.performClick();

        // Clothes: cancel takes the new clothes off, and they stay off when the menu opens again.
        ui.menuClothes.performClick();
        studio.topClothesButtons.get(2).performClick();
        assertNotNull(ui.previewTop.getDrawable());
        ui.topMenuClose.performClick();
        assertEquals(0, (int) studio.photo.getClothes());
        assertNull(ui.previewTop.getDrawable());
        ui.menuClothes.performClick();
        assertNull(ui.previewTop.getDrawable());
        studio.topClothesButtons.get(3).performClick();
        ui.topMenuOk.performClick();
        assertEquals(3, (int) studio.photo.getClothes());

        // Beauty: ok without moving the level keeps the saved level, not the last menu's choice.
        ui.menuMeiyan.performClick();
        ui.topMenuOk.performClick();
        // A zero smoothing level is stored even though the earlier menus were used, because the
        // slider was never moved here.
        assertEquals(0, (int) studio.photo.getMopiLevel());
    }

    @Test
    public void theSpecMenuRecropsTheKeptSourceInModeThree() throws Exception {
        writePhoto(PhotoFiles.getTempFile(), 1);
        // This photo argument hides the beauty menu. The spec button at index 2 then starts the
        // crop activity for a result.
        open(new Photo(3, ""));
        assertEquals(View.GONE, ui.menuMeiyan.getVisibility());
        ui.menuSpec.performClick();
        studio.specButtons.get(2).performClick();
        Intent crop = shadowOf(studio).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // This reaches into the crop screen's layout by child indexes: the content root's first
        // child, then its third child, then that group's second button. The click on that button
        // sets the result code and intent that are fed back to the studio.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((Button) buttons.getChildAt(1)).performClick();
        shadowOf(studio).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle(200);
        assertEquals(2, (int) studio.photo.getSpec());
        // 35 / 49 is about 0.714, and the tolerance is 0.01.
        assertEquals(35f / 49f, studio.baseBitmap.getWidth() / (float) studio.baseBitmap.getHeight(), 0.01f);
        assertNotNull(studio.foregroundBitmap);
        assertEquals(1, studio.backgroundIndex.get());
        ui.titleBar.getChildAt(2).performClick();
        ui.save.performClick();
        assertTrue(PhotoFiles.getVisualFile(PhotoDB.getInstance().findAllByDesc().get(0).getFileName()).isFile());
    }

    @Test
    public void onlyOneFaceOpensTheStudioAndTheDialogRetakesOrCloses() throws Exception {
        writePhoto(PhotoFiles.getTempFile(), 2);
        open(new Photo(1, ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(studio.getString(R.string.face_many), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(studio.isFinishing());

        writePhoto(PhotoFiles.getTempFile(), 0);
        open(new Photo(1, ""));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(studio.getString(R.string.face_none), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertNull(shadowOf(studio).getNextStartedActivity());
        assertTrue(studio.isFinishing());
    }

    @Test
    public void threeSavesADayAreFreeAndTheFourthGoesThroughTheVideo() throws Exception {
        writePhoto(PhotoFiles.getTempFile(), 1);
        open(new Photo(2, ""));
        ui.titleBar.getChildAt(2).performClick();
        // Each of the first three saves raises the save_photo_count preference by one.
        for (int i = 1; i <= 3; i++) {
            ui.save.performClick();
            assertEquals(i, PrefHelper.getInt("save_photo_count", 0));
        }
        // The fourth save only shows the limit dialog; the row count stays at 3.
        ui.save.performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(3, PhotoDB.getInstance().findAllByDesc().size());
        // Both counts reach 4 straight after the dialog's ok click, without advancing the looper.
        limit.findViewById(R.id.ok).performClick();
        assertEquals(4, PhotoDB.getInstance().findAllByDesc().size());
        assertEquals(4, PrefHelper.getInt("save_photo_count", 0));
    }

    @Test
    public void mergeKeepsTheOriginalAtIndexZeroAndPlacesTheClothesByScaleAndOffset() {
        // The photo is solid green, the subject is an empty transparent bitmap and the clothes are
        // solid red. Any colour seen in the merge therefore comes from the background, the photo
        // or the clothes.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Bitmap subject = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Bitmap clothes = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        clothes.eraseColor(Color.RED);
        int none = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.background_transparent);

        // With the background_transparent colour and no clothes, the photo shows through
        // unchanged, giving green at the centre.
        Bitmap original = BitmapUtil.mergeAllBitmap(null, photo, none, subject, null, 1f, new PointF(), null, false);
        assertEquals(Color.GREEN, original.getPixel(100, 150));

        // Fitted to the width (x2) and halved: 100x50 at (20, 30).
        Bitmap merged = BitmapUtil.mergeAllBitmap(null, photo, Color.BLUE, subject, clothes, 0.5f, new PointF(0.1f, 0.1f), null, false);
        // The offset is a fraction of each side (0.1 × 200 = 20, 0.1 × 300 = 30), so the red block
        // covers x 20..119 and y 30..79. (25, 35) and (115, 75) fall inside it; (10, 10) and (125,
        // 85) fall outside and show the blue background.
        assertEquals(Color.BLUE, merged.getPixel(10, 10));
        assertEquals(Color.RED, merged.getPixel(25, 35));
        assertEquals(Color.RED, merged.getPixel(115, 75));
        assertEquals(Color.BLUE, merged.getPixel(125, 85));
    }
}
