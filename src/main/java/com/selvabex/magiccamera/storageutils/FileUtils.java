package com.selvabex.magiccamera.storageutils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Folder of the app's pictures in the shared pictures; the album lists this folder.
     */
    public static final String RELATIVE_PATH = Environment.DIRECTORY_PICTURES + "/MagicCamera/";

    /**
     * The bytes behind a content or file Uri; empty when it cannot be read.
     */
    public static byte[] fileToBytes(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Base64 text in one line, as the face service takes it.
     */
    public static String byteToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64ToBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * A picture to store: type names its use (PICTURE_TAKEN, PICTURE_EFFECT, PICTURE_SHARE) and
     * starts its file name; data is the JPEG.
     */
    public static class PublicConfig {
        public String type;
        public byte[] data;

        public PublicConfig(String type) {
            this.type = type;
        }
    }

    /**
     * The app's pictures in the shared pictures, through MediaStore.
     */
    public static class PublicArea {

        /**
         * Stores config.data as a new JPEG in RELATIVE_PATH and returns its content Uri, or null
         * when it cannot be written.
         */
        public static Uri addNewImage(Context context, PublicConfig config) {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, config.type + "_" + now + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, RELATIVE_PATH);
            values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, now);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                out.write(config.data);
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }

        public static void deleteFile(Context context, Uri uri) {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
