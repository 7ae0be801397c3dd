package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Huawei ML Kit stand-in (no ML Kit class): the subject of a frame is every pixel
 * whose colour differs from the frame's border colour (top edge and upper side edges); each
 * connected subject is a person whose face is an ellipse in the upper part of it.
 */
public final class FrameSubject {
    public static final int THRESHOLD = 60;
    public final int width;
    public final int height;
    public final int[] pixels;
    public final boolean[] mask;

    public FrameSubject(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int i = 0; i < width * height; i++) {
            int x = i % width, y = i / width;
            if (y == 0 || (y < height / 2 && (x == 0 || x == width - 1))) {
                r += (pixels[i] >> 16) & 0xff;
                g += (pixels[i] >> 8) & 0xff;
                b += pixels[i] & 0xff;
                n++;
            }
        }
        mask = new boolean[width * height];
        for (int i = 0; i < mask.length; i++) {
            int p = pixels[i];
            int d = Math.abs(((p >> 16) & 0xff) - (int) (r / n)) + Math.abs(((p >> 8) & 0xff) - (int) (g / n))
                    + Math.abs((p & 0xff) - (int) (b / n));
            mask[i] = d > THRESHOLD;
        }
    }

    /** One face box per connected subject that covers at least 1% of the frame, left to right. */
    public List<Rect> faces() {
        int cell = Math.max(1, Math.min(width, height) / 100);
        int gw = width / cell, gh = height / cell;
        int[] label = new int[gw * gh];
        List<Rect> faces = new ArrayList<>();
        int[] queue = new int[gw * gh];
        for (int start = 0; start < label.length; start++) {
            if (label[start] != 0 || !cellSet(start % gw, start / gw, cell)) continue;
            int id = faces.size() + 1, head = 0, tail = 0, top = gh, bottom = 0;
            label[start] = id;
            queue[tail++] = start;
            while (head < tail) {
                int c = queue[head++], cx = c % gw, cy = c / gw;
                top = Math.min(top, cy);
                bottom = Math.max(bottom, cy);
                int[] next = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, c - gw, c + gw};
                for (int nb : next) {
                    if (nb >= 0 && nb < label.length && label[nb] == 0 && cellSet(nb % gw, nb / gw, cell)) {
                        label[nb] = id;
                        queue[tail++] = nb;
                    }
                }
            }
            if (tail * 100 < label.length) {
                markSmall(label, queue, tail);
                continue;
            }
            // The head: median width and centre of the rows in the upper 40% of the subject.
            int rows = Math.max(1, (bottom - top + 1) * 2 / 5);
            List<Integer> widths = new ArrayList<>(), centres = new ArrayList<>();
            for (int y = top; y < top + rows; y++) {
                int min = gw, max = -1;
                for (int x = 0; x < gw; x++) {
                    if (label[y * gw + x] == id) {
                        min = Math.min(min, x);
                        max = Math.max(max, x);
                    }
                }
                if (max >= 0) {
                    widths.add(max - min + 1);
                    centres.add(min + max + 1);
                }
            }
            widths.sort(null);
            centres.sort(null);
            int fw = widths.get(widths.size() / 2) * cell;
            int cx = centres.get(centres.size() / 2) * cell / 2;
            int fh = Math.min(fw * 13 / 10, (bottom - top + 1) * cell / 2);
            faces.add(new Rect(cx - fw / 2, top * cell, cx + fw / 2, top * cell + fh));
        }
        return faces;
    }

    private boolean cellSet(int gx, int gy, int cell) {
        return mask[(gy * cell + cell / 2) * width + gx * cell + cell / 2];
    }

    /** Small specks keep a label that no face uses, so they are skipped and never re-queued. */
    private static void markSmall(int[] label, int[] queue, int count) {
        for (int i = 0; i < count; i++) label[queue[i]] = -1;
    }
}
