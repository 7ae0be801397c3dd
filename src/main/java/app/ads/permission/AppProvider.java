/*
 * The system creates this provider during process start, and onCreate stores the application
 * context in a static field that getApplication returns. Calls made before that throw
 * IllegalStateException. The data methods hold no data and answer with null or 0.
 */
package app.ads.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Captures the Application when the system creates this (data-less) provider, before any
 * Application.onCreate runs, so the ad helper can reach a context in every case.
 */
public class AppProvider extends ContentProvider {
    private static Application application;

    public static Application getApplication() {
        // Throws rather than returning null, so a caller that comes too early fails at the point
        // of use.
        if (application == null) {
            throw new IllegalStateException("AppProvider has not been created");
        }
        return application;
    }

    @Override
    public boolean onCreate() {
        application = (Application) getContext().getApplicationContext();
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
