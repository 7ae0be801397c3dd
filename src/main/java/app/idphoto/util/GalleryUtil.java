/*
 * Moves images in from the device gallery and out to it. It opens the system picker, re-encodes a
 * picked image into the cache, starts a UCrop crop at a fixed pixel size, and copies a finished
 * photo, located through PhotoFiles.getPhotoFile, into MediaStore. Every JPEG it writes is
 * compressed in memory first so that CameraUtil.setJpegDpi can set 300 dpi before the bytes reach
 * their file or stream.
 */
package app.idphoto.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zjz.con.R;

public class GalleryUtil {

    public static void startGalleryPick(Activity activity) {

        // The picker result arrives in the activity's onActivityResult, and only image types are
        // offered.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        // 相册选图的请求码
        activity.startActivityForResult(intent, 1423);
    }

    /**
     * Decodes the picked image fully and re-encodes it as a 300 dpi JPEG named gallery.jpeg in the
     * cache directory, so each pick replaces the last. Returns null if the stream cannot be opened
     * or read, or holds no image.
     */
    public static Uri cacheGalleryImage(Context context, Uri sourceUri) {
        InputStream inputStream;
        try {
            inputStream = context.getContentResolver().openInputStream(sourceUri);
            // The image is decoded at full size with no sampling, so a large photo is held whole
            // in memory; a null bitmap means the stream was not an image.
            Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (decodeStream == null) {
                return null;
            }
            // An empty directory name resolves to the cache directory itself.
            return saveBitmapToCache(context, decodeStream, "", "gallery" + ".jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * size holds the target width and height in pixels and needs at least two entries. They fix
     * both the crop aspect ratio and the largest output, and free-style cropping is off, so the
     * user cannot change the ratio. resultCode is passed as the request code for the crop result.
     */
    public static void startCropActivity(Uri src, Uri dst, int[] size, Activity activity, int resultCode) {

        AppUtils.logError("startCropActivity wpx:" + size[0] + " hpx:" + size[1]);

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.crop_toolbar));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.crop_toolbar));
        options.setToolbarTitle(activity.getString(R.string.crop_title));
        options.setFreeStyleCropEnabled(false);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        UCrop crop = UCrop
                .of(src, dst);
        crop.withAspectRatio(size[0], size[1]);
        crop.withMaxResultSize(size[0], size[1]);

        crop.withOptions(options);

        crop.start(activity, resultCode);

    }

    /**
     * Only one directory level is created. A file of the same name is overwritten, and the return
     * is a file Uri, or null when opening or writing fails.
     */
    public static Uri saveBitmapToCache(Context context, Bitmap bitmap, String dirName, String filename) {
        File folder = new File(context.getCacheDir(), dirName);

        if (!folder.exists()) {
            folder.mkdir();
        }

        File newFile = new File(folder.getAbsolutePath(), filename);
        try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] data = baos.toByteArray();
            CameraUtil.setJpegDpi(data, 300);
            fileOutputStream.write(data);

            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(newFile);
    }

    /**
     * The image is read from getPhotoFile(filename) and re-encoded at quality 100 with 300 dpi. It
     * is stored under a new MediaStore row whose display name is filename with no extension.
     * Returns false, and removes the row, when the photo cannot be read or written.
     */
    public static boolean saveBitmapToGallery(ContentResolver contentResolver, String filename) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // The row is inserted first because its Uri is needed to open the output stream.
        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        try (OutputStream output = contentResolver.openOutputStream(imageUri)) {

            Bitmap bitmap = BitmapFactory.decodeFile(PhotoFiles.getPhotoFile(filename).getAbsolutePath());
            if (bitmap == null) {
                // A missing or undecodable photo is turned into an IOException, so it takes the
                // same cleanup path as a write failure.
                throw new FileNotFoundException(filename);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            CameraUtil.setJpegDpi(data, 300);
            output.write(data);

            output.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only on failure: deleting the row keeps an empty entry out of the gallery.
        contentResolver.delete(imageUri, null, null);
        return false;
    }

}
