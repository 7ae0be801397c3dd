/*
 * Saves photo files and rows as the studio saves them, then opens the main screen's album tab or
 * the single-photo screen under Robolectric with native graphics. The tests check the day-grouped
 * grid, paging, the selection menu, saving to the gallery, deleting, and the reload on an
 * OnAlbumChange event. album.photos mixes day headers, marked by mode -1, with photos, so
 * positions count the headers: with one day shown, 0 is its header and 1 its first photo. Time
 * moves through idle in 100 ms looper steps, and through await, which also sleeps so Glide's
 * background loads can finish.
 */
package com.zy.app.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.config.AppConfig;
import app.dialog.AlbumMenuDialog;
import app.dialog.SimpleDialog;
import app.idphoto.util.AppUtils;
import app.idphoto.util.PhotoFiles;
import app.photo.core.common.util.PrefHelper;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zy.app.idphoto.activity.MainActivity;
import com.zy.app.idphoto.activity.PhotoSingleActivity;
import com.zy.app.idphoto.activity.PhotoStudioActivity;
import com.zy.app.idphoto.adapter.AlbumAdapter;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.entity.OnAlbumChange;
import com.zy.app.idphoto.fragment.AlbumFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import zjz.con.R;

/** The album tab and the single-photo screen, on rows saved through PhotoDB as the studio saves them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    /**
     * 86,400,000 ms; photos one or three days back from now land on other days than today's
     * photos.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once for each test instance, so every timestamp in a test shares one base.
     */
    private final long now = AppUtils.getCurrentTimeMillis();

    @Before
    public void setUp() {
        // The app's services have to exist before the DAO is taken from its session.
        App.getInstance().initAll();
        // The DAO singleton outlives a test's application: point it at this test's database.
        PhotoDB.getInstance().mPhotoDao = App.getDaoSession().getPhotoDao();
        // The ads start as the launcher starts them, before the main screen opens.
        AdManager.init(app, AppConfig.buildConfigMap());
        // Lets the work that start-up posts on the looper run before a test saves rows.
        idle(500);
    }

    /** A saved photo as the studio leaves it: its JPEG file and its row. */
    static Photo savePhoto(String name, long timestamp) throws Exception {
        // Mode 0 marks a photo row; the album builds its headers with mode -1. The ymd text uses
        // the same pattern as the day headers and the single-photo screen.
        Photo photo = new Photo(null, timestamp, AppUtils.formatDate("yyyy年MM月dd日", new Date(timestamp)), 0, name);
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7BF6);
        // The folder is made first; FileOutputStream cannot create missing parent folders.
        PhotoFiles.getPhotoFile(name).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(PhotoFiles.getPhotoFile(name))) {
            // A 30 × 40 solid JPEG is enough for the image loading and file-delete checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoDB.getInstance().insertOrReplace(photo);
        return photo;
    }

    static void idle(long millis) {
        // The loop runs one 100 ms step for each started 100 ms: idle(500) runs five steps and
        // idle(100) runs one.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper, letting background work (Glide) go on, until the condition holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of 100 ms looper time and 50 ms sleep; the final value is returned so
        // a timeout fails the assert.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The main screen with its album tab chosen, once the first refresh is over. */
    static AlbumFragment openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(3000);
        return main.albumFragment;
    }

    static View cell(AlbumFragment album, int position) {
        // There is a holder only for positions laid out on screen, which is why one test scrolls
        // before reading late rows.
        return ((AlbumAdapter.ViewHolder) album.binding.recyclerView.findViewHolderForAdapterPosition(position)).imageView;
    }

    static String header(AlbumFragment album, int position) {
        return ((AlbumAdapter.ViewHolder) album.binding.recyclerView.findViewHolderForAdapterPosition(position)).getTextView().getText().toString();
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast may carry its own TextView; otherwise its plain text is read.
        return toast.getView() instanceof TextView ? String.valueOf(((TextView) toast.getView()).getText())
                : ShadowToast.getTextOfLatestToast();
    }

    private List<ShadowContentResolver.InsertStatement> galleryInserts() {
        // The shadow resolver records each MediaStore insert, one per photo saved to the gallery,
        // across the whole test.
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    @Test
    public void theAlbumShowsDaysInAGridAndLoadsTheNextTenOnTheSameDay() throws Exception {
        // Eleven photos a second apart today, plus one from yesterday and one from three days
        // back, make 13 photos in all.
        for (int i = 0; i < 11; i++) {
            savePhoto("IMG_today" + i, now - i * 1000L);
        }
        savePhoto("IMG_yesterday", now - DAY);
        savePhoto("IMG_before", now - 3 * DAY);
        AlbumFragment album = openAlbum();

        // First page: one day header and ten photos; the header takes the grid's whole row.
        assertEquals(11, album.photos.size());
        assertEquals(-1, (int) album.photos.get(0).getMode());
        GridLayoutManager.SpanSizeLookup spans = album.layoutManager.getSpanSizeLookup();
        // The grid is three columns wide: a header spans 3, a photo spans 1.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals("今天", album.binding.suspensionTxt.getText().toString());
        assertEquals(View.VISIBLE, album.binding.suspensionTxt.getVisibility());
        assertEquals(View.GONE, album.binding.empty.getVisibility());

        // The next page goes on with today's photo under the same header, then a header for each
        // older day, yesterday by name and others by date; the short page ends the paging.
        assertTrue(album.binding.smartRefresh.autoLoadMore());
        idle(3000);
        // 11 + 5 = 16: today10 at 11, the yesterday header at 12, its photo at 13, the older
        // header at 14 and its photo at 15.
        assertEquals(16, album.photos.size());
        assertEquals("IMG_today10", album.photos.get(11).getFileName());
        assertEquals(-1, (int) album.photos.get(12).getMode());
        assertEquals("IMG_yesterday", album.photos.get(13).getFileName());
        assertEquals("IMG_before", album.photos.get(15).getFileName());
        // Scrolling lays out rows 12–15 so their holders can be read.
        album.binding.recyclerView.scrollToPosition(15);
        idle(100);
        assertEquals("昨天", header(album, 12));
        assertEquals(album.photos.get(15).getYmd(), header(album, 14));
        // The second page held fewer than ten photos, which ended the paging, so a further load is
        // refused.
        assertFalse(album.binding.smartRefresh.autoLoadMore());
    }

    @Test
    public void anEmptyAlbumEndsItsRefreshAndReloadsWhenAPhotoIsSaved() throws Exception {
        AlbumFragment album = openAlbum();
        // With no rows the first refresh still ends in None, and the empty view shows.
        assertEquals(RefreshState.None, album.binding.smartRefresh.getState());
        assertEquals(View.VISIBLE, album.binding.empty.getVisibility());

        savePhoto("IMG_new", now);
        // The event makes the album reload from the database; the result is one header and the new
        // photo.
        EventBus.getDefault().post(new OnAlbumChange());
        idle(3000);
        assertEquals(2, album.photos.size());
        assertEquals("IMG_new", album.photos.get(1).getFileName());
        assertEquals(View.GONE, album.binding.empty.getVisibility());

        // Emptied again by a delete, it still shows the next saved photo.
        cell(album, 1).performLongClick();
        album.bottomMenu.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle(500);
        assertEquals(View.VISIBLE, album.binding.empty.getVisibility());
        // A photo saved after the emptying delete still makes it into the grid on the next reload.
        savePhoto("IMG_next", now + 1000);
        EventBus.getDefault().post(new OnAlbumChange());
        idle(3000);
        assertEquals("IMG_next", album.photos.get(1).getFileName());
    }

    @Test
    public void aLongPressSelectsAndTheMenuSavesTheSelectionToTheGallery() throws Exception {
        savePhoto("IMG_a", now);
        savePhoto("IMG_b", now - 1000);
        savePhoto("IMG_c", now - 2000);
        AlbumFragment album = openAlbum();

        cell(album, 1).performLongClick();
        AlbumMenuDialog menu = album.bottomMenu;
        assertTrue(menu.isShowing());
        // The menu window does not take touches outside itself, so the grid below still gets taps
        // while the menu is up.
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        // In select mode a tap adds a photo: positions 1 and 3 make two.
        cell(album, 3).performClick();
        assertEquals(2, album.adapter.getSelectedPhotos().size());

        menu.findViewById(R.id.share).performClick();
        idle(500);
        assertEquals(2, galleryInserts().size());
        // The first insert is IMG_a, the photo at position 1.
        assertEquals("IMG_a", galleryInserts().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(app.getString(R.string.saved_to_gallery), toastText());
        // After saving, the menu closes and select mode ends.
        assertFalse(menu.isShowing());
        assertFalse(album.adapter.selectMode);
    }

    @Test
    public void theMenuDeletesTheSelectionAfterTheConfirmAndBackLeavesSelectMode() throws Exception {
        savePhoto("IMG_today", now);
        savePhoto("IMG_old", now - 3 * DAY);
        AlbumFragment album = openAlbum();

        cell(album, 1).performLongClick();
        // Back on the menu closes it and also leaves select mode.
        album.bottomMenu.onBackPressed();
        idle(100);
        assertFalse(album.adapter.selectMode);

        // Position 3 is IMG_old: today's header is at 0, IMG_today at 1 and the old day's header
        // at 2.
        cell(album, 3).performLongClick();
        album.bottomMenu.findViewById(R.id.delete).performClick();
        SimpleDialog confirm = (SimpleDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        idle(500);
        // The old day's only photo goes, and its header with it.
        assertEquals(2, album.photos.size());
        assertEquals("IMG_today", album.photos.get(1).getFileName());
        assertEquals(1, PhotoDB.getInstance().findAllByDesc().size());
        assertEquals(app.getString(R.string.deleted), toastText());
        assertFalse(album.bottomMenu.isShowing());

        // A new selection holds only what is selected now.
        cell(album, 1).performLongClick();
        album.bottomMenu.findViewById(R.id.share).performClick();
        idle(500);
        assertEquals(1, galleryInserts().size());
    }

    @Test
    public void deletingTheLastDayWhileItsHeaderIsTheTopRowKeepsTheTitle() throws Exception {
        savePhoto("IMG_today", now);
        // Rows: today's header at 0, IMG_today at 1, the old day's header at 2 and the nine old
        // photos at 3–11.
        for (int i = 0; i < 9; i++) savePhoto("IMG_old" + i, now - 3 * DAY - i * 1000L);
        AlbumFragment album = openAlbum();
        // The old header is put at the top row, so it becomes the title position.
        album.layoutManager.scrollToPositionWithOffset(2, 0);
        idle(100);
        assertEquals(2, album.titlePosition);

        cell(album, 3).performLongClick();
        // The long-press at 3 and the taps on 4–11 select all nine old photos.
        for (int i = 4; i < 12; i++) cell(album, i).performClick();
        album.bottomMenu.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Checked with no idle, the day's header goes with its last photo, and the floating title
        // falls back to today's header even though the deleted header was the top row.
        assertEquals(2, album.photos.size());
        assertEquals("今天", album.binding.suspensionTxt.getText().toString());
    }

    /** A tap in the album opens the photo as the album starts it. */
    private PhotoSingleActivity openPhoto(AlbumFragment album) {
        cell(album, 1).performClick();
        // The album starts the screen from outside this activity, so the intent is read from the
        // application and then used to build the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSingleActivity.class.getName(), intent.getComponent().getClassName());
        PhotoSingleActivity single = Robolectric.buildActivity(PhotoSingleActivity.class, intent).setup().get();
        idle(1000);
        return single;
    }

    @Test
    public void aTapOpensThePhotoAndShareSavesItToTheGalleryAfterTheVideo() throws Exception {
        Photo saved = savePhoto("IMG_one", now);
        PhotoSingleActivity single = openPhoto(openAlbum());
        assertEquals(saved.getYmd(), single.binding.ymd.getText().toString());
        // The time line shows the saved timestamp in HH:mm.
        assertEquals(AppUtils.formatDate("HH:mm", new Date(now)), single.binding.timeLocation.getText().toString());
        // The picture loads in the background, so it is awaited.
        assertTrue(await(() -> single.binding.img.getDrawable() != null));

        single.binding.share.performClick();
        SimpleDialog confirm = (SimpleDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        // After the confirm, 3 s of looper time lets the save to the gallery finish before the
        // insert is counted.
        idle(3000);
        assertEquals(1, galleryInserts().size());
        assertEquals(app.getString(R.string.saved_to_gallery), toastText());
    }

    @Test
    public void editOpensTheStudioWithThisPhoto() throws Exception {
        savePhoto("IMG_one", now);
        PhotoSingleActivity single = openPhoto(openAlbum());
        single.binding.edit.performClick();
        Intent studio = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoStudioActivity.class.getName(), studio.getComponent().getClassName());
        // The extras carry the file name, and the single screen closes behind the studio.
        assertTrue(studio.getExtras().toString().contains("IMG_one"));
        assertTrue(single.isFinishing());
    }

    @Test
    public void deleteRemovesTheFilesAndTheRowAndTheAlbumAndMainScreenFollow() throws Exception {
        savePhoto("IMG_one", now);
        savePhoto("IMG_two", now - 1000);
        AlbumFragment album = openAlbum();
        PhotoSingleActivity single = openPhoto(album);
        single.binding.delete.performClick();
        SimpleDialog confirm = (SimpleDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        idle(3000);

        // The delete removes the JPEG as well as the row, leaving one row.
        assertFalse(PhotoFiles.getPhotoFile("IMG_one").exists());
        assertEquals(1, PhotoDB.getInstance().findAllByDesc().size());
        assertTrue(single.isFinishing());
        // The delete is expected to leave the int pref pop_screen_ad at 1.
        assertEquals(1, PrefHelper.getInt("pop_screen_ad"));
        // The album reloads to today's header and IMG_two.
        assertEquals(2, album.photos.size());
        assertEquals("IMG_two", album.photos.get(1).getFileName());
    }
}
