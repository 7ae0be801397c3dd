package com.zy.app.idphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;

/**
 * Test stand-in for the phone's camera (Robolectric has none): it films a person, head and
 * shoulders, before a plain backdrop (or the picture -Dphoto=FILE names). A picture is a JPEG of
 * that scene, and each preview start hands one NV21 frame of it (sensor-landscape, as a back
 * camera gives it) to the preview callback.
 */
@Implements(Camera.class)
public class SceneCamera extends ShadowCamera {
    @RealObject
    private Camera camera;
    private Camera.PreviewCallback previewCallback;

    /**
     * The scene, upright, w x h: backdrop, shoulders, neck, face and hair; or, with -Dphoto=FILE,
     * that picture, scaled to fill w x h and cut to it around its centre.
     */
    public static Bitmap scene(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (System.getProperty("photo") != null) {
            Bitmap photo = BitmapFactory.decodeFile(System.getProperty("photo"));
            float scale = Math.max(w / (float) photo.getWidth(), h / (float) photo.getHeight());
            canvas.translate((w - photo.getWidth() * scale) / 2, (h - photo.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(photo, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            return bitmap;
        }
        canvas.drawColor(Color.rgb(208, 216, 224));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(40, 60, 110));
        Path body = new Path();
        body.moveTo(w * 0.1f, h);
        body.lineTo(w * 0.2f, h * 0.68f);
        body.lineTo(w * 0.8f, h * 0.68f);
        body.lineTo(w * 0.9f, h);
        body.close();
        canvas.drawPath(body, paint);
        paint.setColor(Color.rgb(226, 178, 150));
        canvas.drawRect(w * 0.43f, h * 0.5f, w * 0.57f, h * 0.7f, paint);
        canvas.drawOval(new RectF(w * 0.32f, h * 0.2f, w * 0.68f, h * 0.58f), paint);
        paint.setColor(Color.rgb(30, 25, 20));
        canvas.drawArc(new RectF(w * 0.31f, h * 0.17f, w * 0.69f, h * 0.45f), 180, 180, true, paint);
        return bitmap;
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Tells the preview's SurfaceView callbacks that its surface exists, as a device would. */
    public static void surfaceReady(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        super.setPreviewCallback(callback);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (previewCallback == null || size == null) return;
        Matrix sensor = new Matrix();
        sensor.postRotate(-90);
        Bitmap upright = scene(size.height, size.width);
        previewCallback.onPreviewFrame(nv21(Bitmap.createBitmap(upright, 0, 0, size.height, size.width, sensor, false)), camera);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(jpeg(scene(960, 1280)), camera);
    }

    private static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = argb[y * w + x], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                out[y * w + x] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + (y / 2) * w + x;
                    out[uv] = (byte) (0.5 * r - 0.419 * g - 0.081 * b + 128);
                    out[uv + 1] = (byte) (-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        return out;
    }
}
