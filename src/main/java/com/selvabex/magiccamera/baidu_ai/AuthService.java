package com.selvabex.magiccamera.baidu_ai;

import org.json.JSONObject;

/**
 * Gets the face service's access token (client credentials grant).
 */
public class AuthService {

    private static final String API_KEY = "YOUR_FACE_API_KEY";
    private static final String SECRET_KEY = "YOUR_FACE_SECRET_KEY";

    /**
     * Returns the access token, or null when the call fails.
     */
    public String getAuth() {
        String s = FaceDetect.post("oauth/2.0/token?grant_type=client_credentials&client_id=" + API_KEY
                + "&client_secret=" + SECRET_KEY, null, "", "application/x-www-form-urlencoded");
        try {
            return new JSONObject(s).getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
