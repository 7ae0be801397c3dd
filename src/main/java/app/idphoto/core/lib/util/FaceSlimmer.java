package app.idphoto.core.lib.util;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Face slimming: row by row, the face between its contour points is drawn narrower about its middle
 * (each side comes in by 1.5% of the half width per level) and the strip just outside the contour
 * is stretched to close the gap, so the photo beyond half a face width from the edge stays put.
 * The contour points are taken in order as one closed outline. Level 0 changes nothing.
 */
public class FaceSlimmer {

    /**
     * Nothing to load: the warp is plain Java.
     */
    public static void init() {
    }

    /**
     * Returns a new bitmap, or null when there is no bitmap or fewer than three contour points.
     */
    public static Bitmap slim(Bitmap src, List<MLPosition> leftContour, List<MLPosition> rightContour, int level) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        List<MLPosition> contour = new ArrayList<>();
        if (leftContour != null) contour.addAll(leftContour);
        if (rightContour != null) contour.addAll(rightContour);
        if (contour.size() < 3) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = pixels.clone();
        float amount = 0.015f * level;
        int n = contour.size();
        for (int y = 0; y < height; y++) {
            // Where the outline crosses this row.
            float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                MLPosition a = contour.get(i), b = contour.get((i + 1) % n);
                if ((a.getY() <= y) != (b.getY() <= y)) {
                    float x = a.getX() + (y - a.getY()) / (b.getY() - a.getY()) * (b.getX() - a.getX());
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
            float half = (right - left) / 2;
            if (half < 1) {
                continue;
            }
            float centre = (left + right) / 2;
            float edge = half * (1 - amount);
            float outer = half * 1.5f;
            for (int x = Math.max(0, (int) (centre - outer)); x < Math.min(width, centre + outer); x++) {
                // d is the distance from the middle here, from the source distance is read.
                float d = Math.abs(x - centre);
                float from = d <= edge ? d * half / edge : half + (d - edge) * (outer - half) / (outer - edge);
                out[y * width + x] = sample(pixels, width, centre + Math.signum(x - centre) * from, y);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
        return bitmap;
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
