package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder does not load here. It
 * decodes the GIF with Android's own {@link Movie} and plays it, honouring the loop count and
 * speed; where Movie cannot decode, it shows the first frame.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Movie movie;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;
    private float speed = 1f;
    private boolean running;
    private long startTime;
    private int frameTime;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] data = readAll(res.openRawResource(id));
        movie = Movie.decodeByteArray(data, 0, data.length);
        firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (movie == null && firstFrame == null) {
            throw new IOException("not a GIF: resource " + id);
        }
        start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** How many times the animation plays; 0 repeats forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Rewinds to the first frame and plays again. */
    public void reset() {
        frameTime = 0;
        start();
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis() - (long) (frameTime / speed);
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return running;
    }

    /** Stops playing and frees the decoded first frame, which is then no longer drawn. */
    public void recycle() {
        stop();
        if (firstFrame != null) {
            firstFrame.recycle();
        }
    }

    private int duration() {
        return movie == null ? 0 : movie.duration();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int duration = duration();
        if (duration <= 0) {
            if (firstFrame != null && !firstFrame.isRecycled()) {
                canvas.drawBitmap(firstFrame, null, bounds, paint);
            }
            return;
        }
        if (running) {
            long played = (long) ((SystemClock.uptimeMillis() - startTime) * speed);
            if (loopCount > 0 && played >= (long) loopCount * duration) {
                running = false;
                frameTime = duration - 1;
            } else {
                frameTime = (int) (played % duration);
            }
        }
        movie.setTime(frameTime);
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) Math.max(1, movie.width()), bounds.height() / (float) Math.max(1, movie.height()));
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running) {
            scheduleSelf(this::invalidateSelf, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
