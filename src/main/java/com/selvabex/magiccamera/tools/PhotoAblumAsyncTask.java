/*
 * Queries MediaStore on a background thread for images in the app's picture folder, newest first.
 * It builds one flat list in which a date string heads each run of Uris from the same day. It also
 * fills a Uri-to-file-path map while reading the rows. Both are handed to the callback on the main
 * thread. Set the callback before execute, because a null callback drops the result. A task
 * instance runs only once, as with any AsyncTask.
 */
package com.selvabex.magiccamera.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.ArrayMap;

import com.selvabex.magiccamera.storageutils.FileUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the pictures FileUtils.PublicArea saved, newest first. The list holds each day's date
 * ("yyyy-MM-dd", a String) followed by that day's picture Uris; the map gives each Uri's file path.
 */
public class PhotoAblumAsyncTask extends AsyncTask<String, Void, List<Object>> {

    /**
     * The application context is held weakly; once it is gone, doInBackground returns an empty
     * list.
     */
    private WeakReference<Context> mContext;
    private CallBack mCallback;
    private ArrayMap<Uri, String> mMap = new ArrayMap<>();

    public PhotoAblumAsyncTask(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
    }

    public void setmCallback(CallBack callback) {
        mCallback = callback;
    }

    @Override
    protected List<Object> doInBackground(String... strings) {
        List<Object> list = new ArrayList<>();
        Context context = mContext.get();
        if (context == null) return list;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Rows arrive sorted by DATE_ADDED descending, so comparing with the previous row's day is
        // enough to add each header once: rows from days A, A, B give A, uri1, uri2, B, uri3.
        String lastDay = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.RELATIVE_PATH + "=?", new String[]{FileUtils.RELATIVE_PATH},
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
            // A null cursor ends the loop at once and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                // DATE_ADDED is stored in seconds, hence the multiplication by 1000; the day is
                // formatted in the device's default time zone.
                String day = format.format(new Date(cursor.getLong(2) * 1000));
                if (!day.equals(lastDay)) {
                    list.add(day);
                    lastDay = day;
                }
                list.add(uri);
                mMap.put(uri, cursor.getString(1));
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Object> list) {
        if (mCallback != null) mCallback.onSuccess(mMap, list);
    }

    public interface CallBack {
        void onSuccess(ArrayMap<Uri, String> map, List<Object> list);
    }
}
