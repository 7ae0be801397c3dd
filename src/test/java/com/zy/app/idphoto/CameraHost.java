package com.zy.app.idphoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start command's stand-ins for what the phone gives the camera jobs: the camera (SceneCamera,
 * with its permission already allowed), the system gallery, which answers a pick with a photo of
 * the same scene (or with the picture -Dphoto=FILE names), and the return of a result to the
 * activity that started another for one.
 */
final class CameraHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, Activity> requesters = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();

    CameraHost() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Answers a gallery pick of the requester at once; false for any other intent. */
    boolean answer(Intent intent, Activity requester) throws IOException {
        if (!Intent.ACTION_PICK.equals(intent.getAction())) return false;
        shadowOf(requester).getNextStartedActivityForResult();
        File photo = new File(System.getProperty("photo", new File(app.getCacheDir(), "gallery_photo.jpeg").getPath())).getAbsoluteFile();
        if (System.getProperty("photo") == null) {
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(SceneCamera.jpeg(SceneCamera.scene(900, 1200)));
            }
        }
        System.out.println("gallery: picked " + photo.getName());
        shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return true;
    }

    /** A new activity: its camera surfaces become ready, and a start for a result is remembered. */
    void started(Activity activity, Activity requester) {
        surfacesReady(activity.getWindow().getDecorView());
        ShadowActivity.IntentForResult request = shadowOf(requester).getNextStartedActivityForResult();
        if (request != null) {
            requesters.put(activity, requester);
            requests.put(activity, request.intent);
        }
    }

    /** Hands the result of each finished activity back to the one that asked; true if any. */
    boolean deliverResults() {
        boolean delivered = false;
        for (Iterator<Map.Entry<Activity, Activity>> it = requesters.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Activity> entry = it.next();
            if (!entry.getKey().isFinishing()) continue;
            it.remove();
            ShadowActivity done = shadowOf(entry.getKey());
            shadowOf(entry.getValue()).receiveResult(requests.remove(entry.getKey()), done.getResultCode(), done.getResultIntent());
            delivered = true;
        }
        return delivered;
    }

    private static void surfacesReady(View view) {
        if (view instanceof SurfaceView) SceneCamera.surfaceReady((SurfaceView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) surfacesReady(((ViewGroup) view).getChildAt(i));
        }
    }
}
