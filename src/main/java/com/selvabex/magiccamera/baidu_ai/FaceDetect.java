/*
 * Builds the request bodies for the face and image-process endpoints and sends them all through
 * post. The face calls send JSON with the picture as BASE64 under "image". selfieAnime and
 * styleTrans send form bodies whose raw bytes are base64-encoded and then URL-encoded. post blocks
 * for up to its connect and read timeouts, so every call must run off the main thread. host is
 * read at each post, so setHost affects every later call.
 */
package com.selvabex.magiccamera.baidu_ai;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls of the face service. Each returns the answer's JSON text, or null when the call fails.
 */
public class FaceDetect {

    private static final String OnlineHost = "https://aip.baidubce.com/";
    /**
     * Base URL of the face service, read by AuthService and FaceDb too.
     */
    private static String host = OnlineHost;

    /**
     * Paths are appended with no separator, so a base without a trailing slash runs into the path.
     */
    public static void setHost(String baseUrl) {
        FaceDetect.host = baseUrl;
    }

    /**
     * Detects up to three faces with their age and gender.
     */
    public static String faceDetect(String base64, String token) {
        JsonObject body = image(base64);
        body.addProperty("face_field", "age,gender");
        body.addProperty("max_face_num", 3);
        return post("rest/2.0/face/v3/detect", token, body.toString(), "application/json");
    }

    /**
     * actionType: TO_OLD, TO_KID, TO_FEMALE, TO_FEMALE_V2 or TO_MALE.
     */
    public static String faceEditattr(String base64, String token, String actionType) {
        JsonObject body = image(base64);
        body.addProperty("action_type", actionType);
        return post("rest/2.0/face/v1/editattr", token, body.toString(), "application/json");
    }

    public static String selfieAnime(byte[] bytes, String token, String type) {
        // The type parameter is left out entirely when type is null.
        String body = "image=" + encode(bytes) + (type != null ? "&type=" + type : "");
        return post("rest/2.0/image-process/v1/selfie_anime", token, body, "application/x-www-form-urlencoded");
    }

    /**
     * option: color_pencil, gothic or cartoon.
     */
    public static String styleTrans(byte[] bytes, String token, String option) {
        // option is appended as given, without URL-encoding.
        String body = "image=" + encode(bytes) + "&option=" + option;
        return post("rest/2.0/image-process/v1/style_trans", token, body, "application/x-www-form-urlencoded");
    }

    /**
     * Merges the face stored under faceToken into the picture.
     */
    public static String faceMerge(String token, String faceToken, String base64) {
        JsonObject template = new JsonObject();
        // The template is referred to by a stored face token rather than by image data; the target
        // is the base64 picture.
        template.addProperty("image", faceToken);
        template.addProperty("image_type", "FACE_TOKEN");
        JsonObject body = new JsonObject();
        body.add("image_template", template);
        body.add("image_target", image(base64));
        return post("rest/2.0/face/v1/merge", token, body.toString(), "application/json");
    }

    private static JsonObject image(String base64) {
        JsonObject body = new JsonObject();
        body.addProperty("image", base64);
        body.addProperty("image_type", "BASE64");
        return body;
    }

    private static String encode(byte[] bytes) {
        try {
            // NO_WRAP keeps the base64 on one line. URL-encoding then turns its '+', '/' and '='
            // into percent escapes, so the form parser does not read them as spaces or separators.
            return URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // On an encoding error the image value is sent empty.
            return "";
        }
    }

    /**
     * Posts to host + path, with the token as access_token when it is not null.
     */
    static String post(String path, String token, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            // The token is URL-encoded into the query. For example, the detect path with token t
            // becomes host + "rest/2.0/face/v3/detect?access_token=t".
            String url = host + path + (token != null ? "?access_token=" + URLEncoder.encode(token, "UTF-8") : "");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // A status of 400 or above reads the error stream, so an HTTP error still returns its
            // body as text. Only an exception gives null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks until the end of the stream and decodes the whole answer as
            // UTF-8 at once, so a multi-byte character split across chunks stays intact.
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike, releasing the connection in both cases.
            if (conn != null) conn.disconnect();
        }
    }
}
