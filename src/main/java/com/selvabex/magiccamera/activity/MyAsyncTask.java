package com.selvabex.magiccamera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.magiccamera.baidu_ai.AuthService;
import com.selvabex.magiccamera.baidu_ai.FaceDetect;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the image at params[0] for face detection off the UI thread, then shows the image and the
 * detected age in the views given to the constructor.
 */
public class MyAsyncTask extends AsyncTask<String, Integer, String> {
    private AuthService authService = new AuthService();
    private String accessToken = new String(); // 获取accessToken



    private String imagepath = new String();

    private String returnMassage = new String();
    private int pictureWidth;
    private int pictureHeight;
    private Bitmap photo;



    private ImageView pictureShow;
    private TextView tvAge01;
    private FrameLayout flAge01;

    public MyAsyncTask(ImageView pictureShow, TextView tvAge01, FrameLayout flAge01){
        this.pictureShow = pictureShow;
        this.tvAge01 = tvAge01;
        this.flAge01 = flAge01;

    }

    /**
     * Runs on a background thread, so the token request and the detection request, both network
     * calls, belong here.
     */
    @Override
    protected String doInBackground(String... params) {

        imagepath = params[0];
        // 获取accessToken
        accessToken = authService.getAuth();

        // The picture is decoded here, off the UI thread, sampled down by powers of two to about
        // the screen's width; pictureWidth and pictureHeight keep the photo's own size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagepath, options);
        pictureWidth = options.outWidth;
        pictureHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        int screenWidth = pictureShow.getResources().getDisplayMetrics().widthPixels;
        while (pictureWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        photo = BitmapFactory.decodeFile(imagepath, options);

        String faceTest =new  String();
        faceTest = FaceDetect.faceDetect(imageToBase64(imagepath),accessToken); // return to the json String

        returnMassage = faceTest;
        System.err.println("MyAsyncTask returnMassage form photo : "+faceTest);
        // Hands off to onProgressUpdate on the UI thread. That method reads photo and
        // returnMassage, so both must be set before this call.
        publishProgress(0);
        return imagepath;
    }
    @Override
    protected void onPreExecute() {
        System.err.println("accessToken:  "+accessToken);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        System.err.println("authService.getAuth():"+accessToken);
        System.err.println("MyAsyncTask returnMassage form photo outis: "+returnMassage);
        pictureShow.setImageBitmap(photo);



        // A failed call leaves returnMassage null and an answer that isn't JSON leaves jsonObject
        // null; both show that no face was found, as an error answer does.
        JSONObject jsonObject = null;
        try {
            if (returnMassage != null) jsonObject = new JSONObject(returnMassage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(jsonObject != null && jsonObject.get("error_msg").equals("SUCCESS")) {

                String age = new String();
                // The age is cut from the raw text. substring(6) drops the six-character prefix
                // "age": and the value ends at the next '}'. Example: "age":23} gives "23".
                int startIndex = returnMassage.indexOf("\"age\":");
                String ageText = returnMassage.substring(startIndex);
                //=================age===================
                ageText = ageText.substring(6);
                int endAge = ageText.indexOf("}");
                age = ageText.substring(0, endAge);
                tvAge01.setText(age+"岁");
            }
            else {
                tvAge01.setText("没有侦察到人脸");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Returns null for an empty path or an I/O failure. The whole file is read into one array
     * sized by available(). Base64.DEFAULT inserts line breaks into the output.
     */
    public String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //create a byte array of the size of image
            data = new byte[is.available()];
            //read image codes to byte array
            is.read(data);
            //transform byte array to string object
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
