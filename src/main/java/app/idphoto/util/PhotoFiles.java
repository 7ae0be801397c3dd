/*
 * Names the files the app reads and writes: three fixed scratch JPEGs in the cache directory and,
 * for each photo name, a main, an _original and an _original_visual JPEG in the app's external
 * Pictures directory. It also picks a photo name not yet in PhotoDB and offers plain copy and
 * delete helpers. The getters only build File objects and create nothing on disk.
 */
package app.idphoto.util;

import android.os.Environment;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PhotoFiles {

    public static File getTempFile() {
        return new File(App.getContext().getCacheDir(), "temp" + ".jpeg");
    }

    public static File getTempPsFile() {
        return new File(App.getContext().getCacheDir(), "temp_ps" + ".jpeg");
    }

    public static File getTempVsFile() {
        return new File(App.getContext().getCacheDir(), "temp_vs" + ".jpeg");
    }

    public static File getOriginalFile(String name) {
        return new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + "_original" + ".jpeg");
    }

    public static File getPhotoFile(String name) {
        return new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpeg");
    }

    public static File getVisualFile(String name) {
        return new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + "_original_visual" + ".jpeg");
    }


    /**
     * The name is IMG_ plus the current time to the second plus a counter that starts at 0 and
     * rises until PhotoDB has no entry of that name, so two photos made in the same second get
     * suffixes 0 and 1. The same time, in milliseconds, is passed to parseNewPhoto.
     */
    public static Photo createNewPhoto(Photo photo, PhotoDB photoDB) {
        int index = 0;

        Date date = new Date();
        String filename = "IMG_" + AppUtils.formatDate("yyyyMMdd_HHmmss", date);

        while (photoDB.containerByName(filename + index)) {
            index++;
        }

        return photo.parseNewPhoto(filename + index, date.getTime());
    }

    /**
     * Returns false if the source is missing or not a regular file, or if opening, reading or
     * writing throws. destFile must have a parent path; its directories are created and any
     * existing file there is removed before copying in 1 KB chunks.
     */
    public static boolean copyFile(File srcFile, File destFile) {

        // Check source file exists and is a regular file
        if (!srcFile.exists() || !srcFile.isFile())
            return false;

        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        // If file destination exists,
        // then delete destination
        if (destFile.exists())
            destFile.delete();

        try {

            FileInputStream in = new FileInputStream(srcFile);
            FileOutputStream out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];

            // Perform actual copying
            int length;
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);

            in.close();
            out.close();

            return true;
        } catch (FileNotFoundException fnf) {
            fnf.printStackTrace();
            return false;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

    }

    /**
     * Returns false for a missing path or a directory; otherwise returns the result of
     * File.delete.
     */
    public static boolean deleteFile(File srcFile) {

        // Check source file exists and is a regular file
        if (!srcFile.exists() || !srcFile.isFile())
            return false;

        return srcFile.delete();
    }


}
