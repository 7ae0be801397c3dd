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

/**
 * Static bitmap helpers. Every JPEG written here is encoded in memory first so its header can be
 * set to 300 dpi.
 */
public class BitmapUtil {

    /**
     * Null and already-recycled entries are skipped, so the same bitmap may be passed twice or
     * after an earlier recycle.
     */
    public static void recycleAll(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {

        // The blur works at 40% size, which cuts the work. The result stays at that size: a
        // 1000x800 source gives a 400x320 blur.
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
        return outputBitmap;
    }

    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        // Ids of zero or below mean "no image" and give null without touching resources.
        if (id <= 0) {
            return null;
        }
        return BitmapFactory.decodeResource(res, id);
    }

    // 合并背景图片、衣服图片和人体图片，得到最终图片
    public static Bitmap mergeAllBitmap(Activity activity, Bitmap faceBitmap, int backgroundColor, Bitmap backgroundBitmap, Bitmap clothesBitmap, float clothesScale, PointF clothesOffset, PointF faceOffset, boolean stop) {

        // Both bitmaps are required, even when the face-only branch below ignores the background.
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

        // The output always has faceBitmap's size.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);

        // stop 或背景色为 cdscf1 时只绘制原图
        if (stop || backgroundColor == ContextCompat.getColor(App.getContext(), R.color.cdscf1)) {
            canvas.drawBitmap(faceBitmap, 0, 0, null);
        } else {
            canvas.drawRect(new Rect(0, 0, width, height), paint);
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }

        if (clothesBitmap != null) {
            Matrix matrix = new Matrix();

            int clothesWidth = clothesBitmap.getWidth();
            int clothesHeight = clothesBitmap.getHeight();
            // Clothes are first fitted to the output width, then multiplied by clothesScale. For
            // example, width 600, clothes 1200 wide and clothesScale 1.1 give 0.5 x 1.1 = 0.55.
            float scale = width / (float) clothesWidth;
            scale *= clothesScale;
            matrix.setScale(scale, scale);

            // Offsets are fractions of the output size and are applied after scaling, so they stay
            // in output pixels. An x of 0.1 at width 600 moves the clothes 60 px.
            float x = width * clothesOffset.x;
            float y = height * clothesOffset.y;
            matrix.postTranslate(x, y);

            AppUtils.logError("mergeAllBitmap clothes scale:" + scale + " x:" + x + " y:" + y);
            canvas.drawBitmap(clothesBitmap, matrix, facePaint);
        }

        canvas.save();
        canvas.restore();

        return newBitmap;
    }

    public static boolean saveBitmap(File savedFile, Bitmap bitmap) {
        if (savedFile == null || bitmap == null) {
            return false;
        }

        try {
            AppUtils.logError("save file:" + savedFile.getAbsolutePath());
            // A missing parent directory makes createNewFile throw IOException, so the method
            // returns false. An existing file is truncated and replaced.
            if (!savedFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                savedFile.createNewFile();
            }

            FileOutputStream output = new FileOutputStream(savedFile);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] data = baos.toByteArray();
            CameraUtil.setJpegDpi(data, 300);
            output.write(data);

            output.flush();
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.logError("saveBitmapFileWithDpi() error:" + e.getMessage());
        }
        return false;
    }
}
