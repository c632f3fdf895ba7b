/*
 * Loads the paths of every image MediaStore lists into MediaFile items off the main thread and
 * hands the list to a callback.
 */
package com.solverio.inputmethod.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solverio.inputmethod.bean.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    public interface OnMediaLoadListener {
        void onLoaded(List<MediaFile> list);
    }

    /**
     * Reads the device's images (type 0, the only kind the app asks for) from MediaStore on a
     * background thread, newest first; the listener is called on that thread.
     */
    public static void getLocalMedia(Context context, int type, OnMediaLoadListener listener) {
        // The application context keeps the thread from holding on to an activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            List<MediaFile> list = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA};
            // Images added at the same time are ordered by id, newest first.
            try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
                if (c != null && c.moveToFirst()) {
                    int col = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        String path = c.getString(col);
                        if (path != null) {
                            list.add(new MediaFile(path));
                        }
                    } while (c.moveToNext());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Callers must switch to the main thread before touching views with the result.
            listener.onLoaded(list);
        }).start();
    }
}
