/*
 * Static bitmap helpers for the ID-photo flow: decoding, a RenderScript blur on a reduced copy,
 * compositing a background colour or image with a scaled clothes overlay, per-pixel skin smoothing
 * and whitening, and saving as JPEG. The methods share no state and do not call one another.
 * smooth, whiten and mergeAllBitmap build their result in a new bitmap and leave the source pixels
 * as they are. Saved JPEGs get their density bytes set to 300 dpi through CameraUtil.setJpegDpi
 * before they reach the file.
 */
package app.idphoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;

import com.zy.app.idphoto.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zjz.con.R;

public class BitmapUtil {

    /**
     * Null entries and bitmaps already recycled are skipped, so the same bitmap may be passed more
     * than once and a bitmap that was never created can be passed as null.
     */
    public static void recycleAll(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The source is first scaled to 40% of each side without filtering, and the blur runs on that
     * copy, so the returned bitmap has that smaller size: 1000x800 in gives 400x320 out. The
     * radius therefore acts on reduced pixels and blurs more than the same radius would at full
     * size. ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {

        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * 0.4f), Math.round(source.getHeight() * 0.4f), false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        /* 创建RenderScript内核对象 */
        RenderScript rs = RenderScript.create(context);
        /* 创建一个模糊效果的RenderScript的工具对象 */
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        /* 使用Allocation类来创建和分配输入输出内存空间 */
        final Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation output = Allocation.createFromBitmap(rs, outputBitmap);
        /* 设置渲染的模糊程度 */
        blurScript.setRadius(radius);
        /* 设置blurScript的输入 */
        blurScript.setInput(input);
        /* 执行模糊操作并输出到输出内存空间 */
        blurScript.forEach(output);
        /* 复制output内存的内容到outputBitmap */
        output.copyTo(outputBitmap);
        // The allocations, script and RenderScript context hold native resources and are released
        // once the pixels are copied back; outputBitmap itself stays usable.
        input.destroy();
        output.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        // A zero or negative id returns null without asking Resources, so callers can pass 0 for
        // no image.
        if (id <= 0) {
            return null;
        }
        return BitmapFactory.decodeResource(res, id);
    }

    // 合并背景图片、衣服图片和人体图片，得到最终图片
    public static Bitmap mergeAllBitmap(Activity activity, Bitmap faceBitmap, int backgroundColor, Bitmap backgroundBitmap, Bitmap clothesBitmap, float clothesScale, PointF clothesOffset, PointF faceOffset, boolean stop) {

        // Both the subject and background bitmaps are required even when only the subject ends up
        // drawn; if either is null, nothing is drawn and null is returned. The output always takes
        // the subject bitmap's size.
        if (faceBitmap == null || backgroundBitmap == null) {
            return null;
        }

        int width = faceBitmap.getWidth();
        int height = faceBitmap.getHeight();

        Paint facePaint = new Paint();
        facePaint.setAntiAlias(true);
        facePaint.setFilterBitmap(true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        // ARGB_8888 keeps an alpha channel, so transparent parts of the drawn bitmaps stay
        // transparent in the result.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);

        // stop 或背景色为 background_transparent 时只绘制原图
        if (stop || backgroundColor == ContextCompat.getColor(App.getContext(), R.color.background_transparent)) {
            // In this branch neither backgroundColor nor backgroundBitmap is drawn, so the result
            // is the subject bitmap plus any clothes.
            canvas.drawBitmap(faceBitmap, 0, 0, null);
        } else {
            // The colour fills the whole canvas first, so wherever backgroundBitmap is transparent
            // or smaller than the canvas, the colour shows through.
            canvas.drawRect(new Rect(0, 0, width, height), paint);
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }

        if (clothesBitmap != null) {
            Matrix matrix = new Matrix();

            int clothesWidth = clothesBitmap.getWidth();
            int clothesHeight = clothesBitmap.getHeight();
            // Clothes are scaled so their width matches the output width, then multiplied by
            // clothesScale, keeping the aspect ratio: an output 600 wide, clothes 1200 wide and
            // clothesScale 0.9 give 0.5 x 0.9 = 0.45.
            float scale = width / (float) clothesWidth;
            scale *= clothesScale;
            matrix.setScale(scale, scale);

            // Offsets are fractions of the output size and are applied after the scale, so they
            // are in output pixels: clothesOffset.y of 0.6 on an 800-high output moves the
            // clothes' top edge down to 480.
            float x = width * clothesOffset.x;
            float y = height * clothesOffset.y;
            matrix.postTranslate(x, y);

            AppUtils.logError("mergeAllBitmap clothes scale:" + scale + " x:" + x + " y:" + y);
            // facePaint turns on bitmap filtering, so the scaled clothes are resampled smoothly
            // rather than taken from the nearest pixel.
            canvas.drawBitmap(clothesBitmap, matrix, facePaint);
        }

        canvas.save();
        canvas.restore();

        return newBitmap;
    }

    /**
     * Skin smoothing (磨皮): each colour moves towards the mean of its neighbourhood, the more the
     * closer it already is to it, so flat skin evens out while edges stay. Level 0 leaves the
     * colours as they are, 10 is the strongest. Alpha is kept.
     */
    public static Bitmap smooth(Bitmap src, int level) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // The window radius grows with the longer side and with the level: a 2000-pixel side at
        // level 5 gives 1 + 10 = 11, a 23x23 window. Levels above 10 still widen the window while
        // amount stays capped at 1; level 0 gives radius 1 and amount 0, so every colour is kept.
        int radius = 1 + Math.max(width, height) * level / 1000;
        float amount = Math.min(level, 10) / 10f;
        // Summed-area table per channel: sums[c][(y+1)*(width+1)+(x+1)] holds the sum above-left.
        long[][] sums = new long[3][(width + 1) * (height + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The table has one extra leading row and column of zeros, so the three lookups
                // below never leave the array at x = 0 or y = 0.
                int i = (y + 1) * (width + 1) + x + 1;
                for (int c = 0; c < 3; c++) {
                    // Channel c takes bits 0–7, 8–15 and 16–23 of the ARGB int, that is blue,
                    // green and red. Each entry adds the pixel to the sums on its left and above
                    // and subtracts their shared corner. Sums are long because 255 times a large
                    // pixel count can pass the int range.
                    sums[c][i] = ((pixels[y * width + x] >> (c * 8)) & 0xFF) + sums[c][i - 1]
                            + sums[c][i - width - 1] - sums[c][i - width - 2];
                }
            }
        }
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            // The window is clipped at the borders and area counts only the pixels inside it, so
            // edge pixels average over fewer neighbours rather than over zeros.
            int y0 = Math.max(0, y - radius), y1 = Math.min(height, y + radius + 1);
            for (int x = 0; x < width; x++) {
                int x0 = Math.max(0, x - radius), x1 = Math.min(width, x + radius + 1);
                int area = (y1 - y0) * (x1 - x0);
                int pixel = pixels[y * width + x];
                // The alpha byte is copied unchanged, and the three colour channels are ORed in
                // below.
                int result = pixel & 0xFF000000;
                for (int c = 0; c < 3; c++) {
                    // Four lookups give the window's sum in constant time for any radius:
                    // bottom-right minus top-right minus bottom-left plus top-left.
                    long sum = sums[c][y1 * (width + 1) + x1] - sums[c][y0 * (width + 1) + x1]
                            - sums[c][y1 * (width + 1) + x0] + sums[c][y0 * (width + 1) + x0];
                    float mean = sum / (float) area;
                    int value = (pixel >> (c * 8)) & 0xFF;
                    // The weight drops linearly with the distance from the mean and reaches 0 at a
                    // distance of 40 or more. With value 100, mean 110 and amount 1, the weight is
                    // 0.75 and the result is 100 + 10 x 0.75 = 107.5, rounded to 108; a strong
                    // edge differing by 40 stays as it is.
                    float weight = amount * Math.max(0f, 1f - Math.abs(value - mean) / 40f);
                    // The new value lies between value and mean, both within 0–255, so the shifted
                    // channel cannot spill into its neighbour.
                    result |= Math.round(value + (mean - value) * weight) << (c * 8);
                }
                out[y * width + x] = result;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Whitening (美白): lightens the mid tones along c + k·c·(255−c)/255 while black and white stay;
     * level 10 raises a mid grey by about a quarter. Alpha is kept.
     */
    public static Bitmap whiten(Bitmap src, int level) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // k runs from 0 to 0.5 for levels 0 to 10; higher levels are capped at 10.
        float k = Math.min(level, 10) / 20f;
        // The curve is built once for the 256 possible values, so each pixel costs three table
        // lookups, and the same curve serves red, green and blue.
        int[] curve = new int[256];
        for (int c = 0; c < 256; c++) {
            // At level 10, mid grey 128 becomes 128 + 0.5 x 128 x 127 / 255 = 159.9, rounded to
            // 160; 0 and 255 map to themselves at any k.
            curve[c] = Math.min(255, Math.round(c + k * c * (255 - c) / 255f));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | curve[(p >> 16) & 0xFF] << 16 | curve[(p >> 8) & 0xFF] << 8 | curve[p & 0xFF];
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns false for a null file or bitmap and when creating or writing the file throws; an
     * existing file is overwritten. The picture is stored as JPEG at quality 90.
     */
    public static boolean saveBitmap(File savedFile, Bitmap bitmap) {
        if (savedFile == null || bitmap == null) {
            return false;
        }

        try {
            AppUtils.logError("save file:" + savedFile.getAbsolutePath());
            if (!savedFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                savedFile.createNewFile();
            }

            try (FileOutputStream output = new FileOutputStream(savedFile)) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compressing into memory first lets the density bytes be patched before anything
                // is written to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] data = baos.toByteArray();
                CameraUtil.setJpegDpi(data, 300);
                output.write(data);

                output.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.logError("saveBitmapFileWithDpi() error:" + e.getMessage());
        }
        return false;
    }
}
