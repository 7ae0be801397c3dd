/*
 * Turns camera stills and preview frames into bitmaps. takePicture and getCameraPreview queue a
 * capture on the App thread pool, and the picture callback reads the EXIF rotation and hands the
 * JPEG to getBitmapData, which decodes a region, rotates it, mirrors front-lens shots and may save
 * a 300 dpi JPEG. While a capture is pending, the shared takingPicture flag makes either method
 * refuse a new one. getBitmapData reads layout values held in static fields of LensEnginePreview,
 * ShadeImageView and CameraActivity, so those must already be filled when a picture arrives.
 * captureSurfaceView copies what a SurfaceView shows, and setJpegDpi patches the density bytes of
 * every JPEG these utilities write.
 */
package app.idphoto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;

import com.huawei.hms.mlsdk.common.LensEngine;
import com.zy.app.idphoto.App;
import com.zy.app.idphoto.activity.CameraActivity;
import com.zy.app.idphoto.view.camera.LensEnginePreview;
import com.zy.app.idphoto.view.camera.ShadeImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraUtil {
    /**
     * Guards against overlapping captures. It is set before the capture is queued, and cleared
     * when the picture arrives or when queuing or the capture call throws.
     */
    public static AtomicBoolean takingPicture = new AtomicBoolean(false);

    /**
     * Only forwards to getBitmapData with the same arguments.
     */
    public static Bitmap getBitmap(File file, byte[] data, int rotation, boolean actualPreview) {
        return getBitmapData(file, data, rotation, actualPreview);
    }


    /**
     * Returns null when the preview rectangle is empty, when decoding throws an IOException, or
     * when a file is given and writing it fails; with a null file nothing is written.
     */
    public static Bitmap getBitmapData(File file, final byte[] data, int rotation, boolean actualPreview) {
        AppUtils.logError("getBitmapData() start");
        Bitmap result = null;

        try {
            BitmapRegionDecoder decoder;

            // These static values are read at capture time. Only IOException is caught below, so
            // one that is still unset here throws out of this method.
            Rect previewFrame = LensEnginePreview.previewRect;
            PointF shadeViewPointF = ShadeImageView.viewSize;
            PointF specPointF = ShadeImageView.frameSize;
            RectF specRectF = ShadeImageView.frameRect;
            AppUtils.logError("getBitmapData() previewFrame:" + previewFrame.toString() + " width:" + previewFrame.width() + " height:" + previewFrame.height());
            AppUtils.logError("getBitmapData() shadeViewPointF:" + shadeViewPointF.toString());
            AppUtils.logError("getBitmapData() specPointF:" + specPointF.toString());
            AppUtils.logError("getBitmapData() specRectF:" + specRectF.toString() + " width:" + specRectF.width() + " height:" + specRectF.height());
            if (previewFrame.width() == 0 || previewFrame.height() == 0) {
                return null;
            }

            int startX = 0, startY = 0, endX = 0, endY = 0;

            // With isShareable true the decoder may keep a reference to data instead of copying
            // it, so data must not change until the decoder is recycled.
            decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);

            // width and height are those of the upright picture: a raw 4000x3000 JPEG with
            // rotation 90 gives width 3000 and height 4000.
            int width = rotation % 180 == 0 ? decoder.getWidth() : decoder.getHeight();
            int height = rotation % 180 == 0 ? decoder.getHeight() : decoder.getWidth();
            AppUtils.logError("getBitmapData() width:" + decoder.getWidth() + " height:" + decoder.getHeight() +
                    " w:" + width + " h:" + height);

            // Both capture paths in this file pass false and take the whole upright image. In the
            // true branch, the on-screen crop box is scaled by image width over overlay width: an
            // overlay 1080 wide and an image 3000 wide give about 2.78, so a left edge of 100
            // becomes 277. Top and bottom then get a further fixed factor of 0.875 before the
            // child offsets are subtracted.
            if (actualPreview) {

                // 按遮罩视图宽度把裁剪框换算到图片坐标，再减去预览子视图的偏移
                float scale = width / shadeViewPointF.x;

                startX = (int) (specRectF.left * scale);
                startY = (int) (specRectF.top * scale);
                endX = (int) (specRectF.right * scale);
                endY = (int) (specRectF.bottom * scale);

                startX -= LensEnginePreview.childOffset.y;
                startY = (int) (startY * 0.875);
                startY -= LensEnginePreview.childOffset.x;
                endX -= LensEnginePreview.childOffset.y;
                endY = (int) (endY * 0.875);
                endY -= LensEnginePreview.childOffset.x;
            } else {
                // 取整张图片
                endX = width;
                endY = height;
            }


            Rect region = new Rect();
            region.left = startX;
            region.top = startY;
            region.right = endX;
            region.bottom = endY;

            AppUtils.logError("getBitmapData() region:" + region.toString() + " width:" + region.width() + " height:" + region.height());

            // 旋转 90/270 度时，以图片中心按交换后的宽高截取
            if (rotation % 180 == 90) {
                int centerX = decoder.getWidth() / 2;
                int centerY = decoder.getHeight() / 2;

                int w = region.height();
                int h = region.width();

                region.left = centerX - w / 2;
                region.top = centerY - h / 2;
                region.right = centerX + w / 2;
                region.bottom = centerY + h / 2;
                // sort swaps edges so that left is not past right and top is not past bottom.
                region.sort();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();

            // size is the shorter raw side capped at 2560: 4000x3000 gives 2560, and 2000x1500
            // gives 1500.
            int size = Math.min(Math.min(decoder.getWidth(), decoder.getHeight()), 2560);
            options.inSampleSize = ExifUtil.calculateInSampleSize(options, size, size);
            options.inScaled = true;
            options.inDensity = Math.max(options.outWidth, options.outHeight);
            options.inTargetDensity = size;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = decoder.decodeRegion(region, options);

            // 裁剪框尺寸 / 原图尺寸，取较小者
            float scale = Math.min(specRectF.width() / decoder.getWidth(), specRectF.height() / decoder.getHeight());
            decoder.recycle();

            if (rotation != 0) {
                Matrix matrix = new Matrix();
                // Rotation is applied first and the negative x scale after it, so the mirror flips
                // the upright picture left to right; createBitmap shifts the transformed picture
                // back to the origin.
                matrix.postRotate(rotation);
                if (CameraActivity.lensType == LensEngine.FRONT_LENS) {
                    matrix.postScale(-scale, scale);
                }
                result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
                // createBitmap can return its source unchanged, so decoded is recycled only when a
                // new bitmap was made.
                if (decoded != result) {
                    decoded.recycle();
                }
            } else {
                if (CameraActivity.lensType == LensEngine.FRONT_LENS) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(-scale, scale);
                    result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
                    if (decoded != result) {
                        decoded.recycle();
                    }
                } else {
                    // Back-lens pictures with no rotation are returned as decoded, with no copy.
                    result = decoded;
                }
            }

            // The file is overwritten as a quality-90 JPEG with 300 dpi density; a write failure
            // turns the whole result into null even though decoding worked.
            if (file != null) {
                try {
                    AppUtils.logError("save file:" + file.getAbsolutePath());

                    if (!file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.createNewFile();
                    }

                    try (FileOutputStream output = new FileOutputStream(file)) {

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        result.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] byteArray = baos.toByteArray();
                        setJpegDpi(byteArray, 300);
                        output.write(byteArray);

                        output.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    result = null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receives the bitmap from a capture; takePicture and getCameraPreview may deliver null when
     * decoding fails.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Used by captureSurfaceView, which reports copy failures through onError with code -1.
     */
    public interface ResultCallback {
        void onBitmap(Bitmap bitmap);

        void onError(int code, Throwable throwable);
    }

    /**
     * While a capture from this method or from getCameraPreview is still pending, the call is
     * ignored and no callback runs. The flag is set on the calling thread before the task is
     * queued, so a second call made before the task runs is refused too. The callback gets the
     * rotated bitmap, and file receives its JPEG.
     */
    public static void takePicture(final Camera camera, final File file, final BitmapCallback callback) {
        AppUtils.logError("CameraUtil - takePicture");

        if (takingPicture.get()) {
            AppUtils.logError("CameraUtil - takePicture end");
            return;
        }

        AppUtils.logError("CameraUtil - takePicture start");

        try {
            takingPicture.set(true);
            App.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        camera.takePicture(null, null, new Camera.PictureCallback() {

                            @Override
                            public void onPictureTaken(final byte[] data, Camera camera) {
                                // The flag is cleared before decoding, so a new capture may start
                                // while this picture is still being processed.
                                takingPicture.set(false);

                                // With a null callback the picture is dropped and nothing is
                                // written to file.
                                if (callback != null) {
                                    int rotation = ExifUtil.getRotation(data);
                                    AppUtils.logError("rotation:" + rotation);

                                    Bitmap bitmap = getBitmap(file, data, rotation, false);
                                    callback.onBitmap(bitmap);
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        // The capture itself failed, so no picture will clear the flag.
                        e.printStackTrace();
                        takingPicture.set(false);
                    }
                }
            });

        } catch (RuntimeException e) {
            // Queuing itself failed, so the task never runs; the flag is reset here so that later
            // captures can still start.
            e.printStackTrace();
            takingPicture.set(false);
        }
    }

    /**
     * The legacy Camera API stops the preview for a still capture, so the preview has to be
     * restarted after the picture arrives.
     */
    public static void startPreview(Camera camera) {
        camera.startPreview();
    }

    /**
     * Works like takePicture but passes a null file, so the bitmap is only handed to callback and
     * nothing is saved. It uses the same flag, so it cannot overlap with a takePicture capture.
     */
    public static void getCameraPreview(final Camera camera, final BitmapCallback callback) {
        AppUtils.logError("CameraUtil - getCameraPreview");

        if (takingPicture.get()) {
            AppUtils.logError("CameraUtil - getCameraPreview end");
            return;
        }

        AppUtils.logError("CameraUtil - getCameraPreview start");

        try {
            takingPicture.set(true);
            App.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        camera.takePicture(null, null, new Camera.PictureCallback() {

                            @Override
                            public void onPictureTaken(final byte[] data, Camera camera) {
                                takingPicture.set(false);

                                if (callback != null) {
                                    int rotation = ExifUtil.getRotation(data);

                                    Bitmap bitmap = getBitmap(null, data, rotation, false);
                                    callback.onBitmap(bitmap);
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        // The capture itself failed, so no picture will clear the flag.
                        e.printStackTrace();
                        takingPicture.set(false);
                    }
                }
            });

        } catch (RuntimeException e) {
            e.printStackTrace();
            takingPicture.set(false);
        }
    }


    /**
     * On Android 7.0 and later, PixelCopy reads the surface's pixels and callback runs on a
     * HandlerThread created for this one request. On older versions the view is drawn into a
     * canvas, callback runs synchronously on the calling thread, and onError is never used. In
     * both paths the bitmap has the view's current size.
     */
    public static void captureSurfaceView(SurfaceView surfaceView, final ResultCallback callback) {
        AppUtils.logError("getCameraPreview() SDK_INT:" + Build.VERSION.SDK_INT + " android7:" + Build.VERSION_CODES.N);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本>=Android7.0
            final Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            final HandlerThread handlerThread = new HandlerThread(CameraUtil.class.getSimpleName());
            handlerThread.start();

            PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    try {
                        if (copyResult == PixelCopy.SUCCESS && bitmap != null) {
                            AppUtils.logError("interactKP: get >6.0 SurfaceView bitmap success.");
                            callback.onBitmap(bitmap);
                        } else {
                            AppUtils.logError("interactKP: get >6.0 SurfaceView bitmap failed.");
                            callback.onError(-1, new Throwable("data is null"));
                        }
                    } catch (Throwable throwable) {
                        AppUtils.logError("interactKP: get >6.0 SurfaceView throwable = " + throwable);
                        callback.onError(-1, throwable);
                    } finally {
                        // quitSafely in finally ends the per-call thread even when callback
                        // throws, so each request leaves no thread behind.
                        handlerThread.quitSafely();
                    }
                }
            }, new Handler(handlerThread.getLooper()));

        } else { //版本<Android7.0
            Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            surfaceView.draw(canvas);
            callback.onBitmap(bitmap);
        }
    }

    /**
     * 写入 JFIF APP0 段的密度：单位为英寸，水平与竖直密度均为 dpi
     */
    public static void setJpegDpi(byte[] jpegData, int dpi) {

        // set density
        jpegData[13] = (byte) 1; // 1:英寸
        // Each density is written big-endian over two bytes: 300 becomes 0x01 then 0x2C. The
        // offsets are fixed, so the array must begin with the JPEG start marker followed directly
        // by a JFIF APP0 segment, and must be at least 18 bytes long.
        jpegData[14] = (byte) (dpi >> 8); // hdpi
        jpegData[15] = (byte) (dpi & 0xff);
        jpegData[16] = (byte) (dpi >> 8); // vdpi
        jpegData[17] = (byte) (dpi & 0xff);
    }

}
