/*
 * Reads the faces stored for one fixed user in one fixed group of the face service, fetching a
 * fresh token on each call. Both network calls run on the calling thread, so this must not run on
 * the main thread.
 */
package com.selvabex.magiccamera.baidu_ai;

import com.selvabex.magiccamera.bean.res.UserFaces;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The face service's face library.
 */
public class FaceDb {

    private static final String GROUP_ID = "YOUR_FACE_GROUP_ID";
    private static final String USER_ID = "YOUR_FACE_USER_ID";

    /**
     * Faces of the library; an empty list when the call fails.
     */
    public static List<UserFaces.Face> getFaceTokens() {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", USER_ID);
        body.addProperty("group_id", GROUP_ID);
        // If auth fails, the null token means the request is posted without access_token, and the
        // failure then ends in the empty list below.
        String s = FaceDetect.post("rest/2.0/face/v3/faceset/face/getlist", new AuthService().getAuth(),
                body.toString(), "application/json");
        try {
            UserFaces faces = new Gson().fromJson(s, UserFaces.class);
            // A parse error, a null answer or a missing field all give an empty list, never null.
            if (faces != null && faces.result != null && faces.result.face_list != null) {
                return faces.result.face_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
