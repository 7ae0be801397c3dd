package lib.idphoto.app.main.ui.face;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.widget.TextView;

import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.face.MLFace;
import com.zy.app.idphoto.view.camera.GraphicOverlay;

import zjz.con.R;

/**
 * Turns each preview result of the face analyzer into the camera's face hint: a text (no face,
 * several faces, move closer, ready) and an outline of each face on the overlay. With showHint
 * false (posture mode) it shows neither.
 */
public class FaceTransactor implements MLAnalyzer.MLTransactor<MLFace> {
    /** A face narrower than this share of the preview width asks the user to come closer. */
    public static final float MIN_FACE_SHARE = 0.25f;
    public final TextView hint;
    public final GraphicOverlay overlay;
    public final boolean showHint;

    public FaceTransactor(TextView hint, GraphicOverlay overlay, boolean showHint) {
        this.hint = hint;
        this.overlay = overlay;
        this.showHint = showHint;
    }

    @Override
    public void transactResult(MLAnalyzer.Result<MLFace> result) {
        overlay.clear();
        if (!showHint) return;
        SparseArray<MLFace> faces = result.getAnalyseList();
        for (int i = 0; i < faces.size(); i++) overlay.add(new FaceGraphic(overlay, faces.valueAt(i).getBorder()));
        final int text = hintFor(faces, overlay.previewWidth);
        hint.post(() -> hint.setText(text));
    }

    /** The hint's string for these faces in a preview previewWidth pixels wide. */
    public static int hintFor(SparseArray<MLFace> faces, int previewWidth) {
        if (faces.size() == 0) return R.string.camera_hint_no_face;
        if (faces.size() > 1) return R.string.camera_hint_many_faces;
        if (faces.valueAt(0).getBorder().width() < previewWidth * MIN_FACE_SHARE) return R.string.camera_hint_closer;
        return R.string.camera_hint_ready;
    }

    @Override
    public void destroy() {
        overlay.clear();
    }

    /** An oval around one face, in preview coordinates mapped onto the overlay. */
    public static class FaceGraphic extends GraphicOverlay.Graphic {
        public final Rect border;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public FaceGraphic(GraphicOverlay overlay, Rect border) {
            super(overlay);
            this.border = border;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.parseColor("#FF4CAF50"));
        }

        @Override
        public void draw(Canvas canvas) {
            float left = mirrorX(border.left), right = mirrorX(border.right);
            canvas.drawOval(new RectF(Math.min(left, right), scaleY(border.top), Math.max(left, right), scaleY(border.bottom)), paint);
        }
    }
}
