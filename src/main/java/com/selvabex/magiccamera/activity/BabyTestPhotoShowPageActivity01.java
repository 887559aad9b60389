/*
 * Displays the photo whose path BabyTestCameraActivity01 sent. Back finishes with no result set.
 * Confirm returns the same path with result code 4, so the camera screen forwards it to its own
 * caller.
 */
package com.selvabex.magiccamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

public class BabyTestPhotoShowPageActivity01 extends AppCompatActivity {

    private ImageView babyTestPhotoShowPage01ImgBack;
    private ImageView babyTestPhotoShowPage01ImgEnter;
    private ImageView babyTestPhotoShowPage01ImgPictureShow;

    private String imagepath = new String();

    private Context mContext = this;
    private String massageToNextActivity = new String();

    /**
     * Must equal CAMERA_FROM_ENTER_RESULT_CODE in BabyTestCameraActivity01, which reacts only to
     * 4.
     */
    private static final int CAMERA_FROM_ENTER_RESULT_CODE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_photo_show_page_01);
        babyTestPhotoShowPage01ImgBack = findViewById(R.id.baby_test_photo_show_page_01_img_back);
        babyTestPhotoShowPage01ImgEnter = findViewById(R.id.baby_test_photo_show_page_01_img_enter);
        babyTestPhotoShowPage01ImgPictureShow = findViewById(R.id.baby_test_photo_show_page_01_img_picture_show);

        Intent intent = getIntent();
        imagepath = intent.getStringExtra("imagePathFromBabyTestCameraActivity01ToBabyTestPhotoShowPageActivity01");
        massageToNextActivity = intent.getStringExtra("massageFromBabyTestCameraActivity01ToBabyTestPhotoShowPageActivity01");
        Bitmap myBitmap;
        // A path that cannot be decoded gives a null bitmap and leaves the view empty.
        myBitmap = BitmapFactory.decodeFile(imagepath);
        babyTestPhotoShowPage01ImgPictureShow.setImageBitmap(myBitmap);



        babyTestPhotoShowPage01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult returns RESULT_CANCELED, which the camera screen
                // ignores, so the user can shoot again.
                finish();
            }
        });

        babyTestPhotoShowPage01ImgEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent only carries the result and starts nothing. The path is stored under
                // two keys, the long one and back.
                Intent back_intent = new Intent(mContext, BabyTestActivity01.class);
                back_intent.putExtra("imagePathFromBabyTestCameraActivity01ToBabyTestPhotoShowPageActivity01",imagepath);
                back_intent.putExtra("back",imagepath);
                // setResult must come before finish to reach the caller.
                setResult(CAMERA_FROM_ENTER_RESULT_CODE, back_intent);
                finish();
            }
        });



    }

}
