package app.idphoto.core.lib.util;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Face slimming: each face contour point is pulled horizontally towards the face's middle with a
 * local translation warp (a circle around the point moves with it, fading to nothing at its edge),
 * so the cheeks and jaw come in while the rest of the photo stays put. Level 0 changes nothing;
 * each level moves the contour by 1.2% of its distance to the middle.
 */
public class FaceSlimmer {

    /**
     * Nothing to load: the warp is plain Java.
     */
    public static void init() {
    }

    /**
     * Returns a new bitmap, or null when there is no bitmap or no contour point.
     */
    public static Bitmap slim(Bitmap src, List<MLPosition> leftContour, List<MLPosition> rightContour, int level) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        List<MLPosition> points = new ArrayList<>();
        if (leftContour != null) points.addAll(leftContour);
        if (rightContour != null) points.addAll(rightContour);
        if (points.isEmpty()) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, sumX = 0;
        for (MLPosition p : points) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            sumX += p.getX();
        }
        float centerX = sumX / points.size();
        float radius = Math.max(2f, (maxX - minX) / 4f);
        float strength = 0.012f * level;

        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] source = new int[pixels.length];
        for (MLPosition p : points) {
            float cx = p.getX();
            float cy = p.getY();
            float move = (centerX - cx) * strength;
            if (Math.abs(move) < 0.5f) {
                continue;
            }
            System.arraycopy(pixels, 0, source, 0, pixels.length);
            int left = Math.max(0, (int) (cx - radius));
            int right = Math.min(width - 1, (int) (cx + radius));
            int top = Math.max(0, (int) (cy - radius));
            int bottom = Math.min(height - 1, (int) (cy + radius));
            float r2 = radius * radius;
            for (int y = top; y <= bottom; y++) {
                for (int x = left; x <= right; x++) {
                    float dx = x - cx;
                    float dy = y - cy;
                    float d2 = dx * dx + dy * dy;
                    if (d2 >= r2) {
                        continue;
                    }
                    // Gustafsson's local translation warp: u = x - ((r²-d²)/(r²-d²+|m|²))² · m
                    float ratio = (r2 - d2) / (r2 - d2 + move * move);
                    float sx = x - ratio * ratio * move;
                    pixels[y * width + x] = sample(source, width, sx, y);
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Linear interpolation between the two pixels of row y around x, channel by channel. */
    public static int sample(int[] pixels, int width, float x, int y) {
        x = Math.max(0, Math.min(width - 1, x));
        int x0 = (int) x;
        int x1 = Math.min(width - 1, x0 + 1);
        float t = x - x0;
        int a = pixels[y * width + x0];
        int b = pixels[y * width + x1];
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }
}
