/*
 * Collects two photos, each through a camera screen started for result, and passes both file paths
 * on once both exist. A tap on a picture opens the camera with a role label and the request code
 * of that slot. onActivityResult routes the returned path by request code into imagePath01 or
 * imagePath02 and shows the decoded file. The start button checks that both paths are set before
 * building the intent to the next step.
 */
package com.selvabex.magiccamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

/**
 * Start of the baby test: the father's and the mother's photo are taken through
 * BabyTestCameraActivity01 (its confirmed path comes back in "back"), then both paths go to
 * BabyTestActivity02.
 */
public class BabyTestActivity01 extends AppCompatActivity {

    private ImageView babyTest01ImgBack;
    private ImageView babyTest01ImgFatherPicture;
    private ImageView babyTest01ImgMotherPicture;
    private Button babyTest01BtnStart;
    private String imagePath01;
    private String imagePath02;
    /**
     * Set to this at construction. It is used only in listeners and toCamera, which all run after
     * onCreate.
     */
    private Context mContext = this;

    /**
     * Request codes for the father's and the mother's photo. 5 is the result code
     * BabyTestCameraActivity01 sets once a photo is confirmed.
     */
    private static final int FATHER_REQUEST_CODE = 1;
    /**
     * The request code travels back with the answer and picks which slot the returned path fills.
     */
    private static final int MOTHER_REQUEST_CODE = 2;
    private static final int CAMERA_ENTER_RESULT_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_01);
        // initView must run before setClick, which attaches listeners to the views that initView
        // looks up.
        initView();
        setClick();
    }

    private void initView() {
        babyTest01ImgBack = findViewById(R.id.baby_test_01_img_back);
        babyTest01ImgFatherPicture = findViewById(R.id.baby_test_01_img_father_picture);
        babyTest01ImgMotherPicture = findViewById(R.id.baby_test_01_img_mother_picture);
        babyTest01BtnStart = findViewById(R.id.baby_test_01_btn_start);
    }

    private void setClick() {
        babyTest01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        babyTest01ImgFatherPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCamera("father", FATHER_REQUEST_CODE);
            }
        });
        babyTest01ImgMotherPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCamera("mother", MOTHER_REQUEST_CODE);
            }
        });
        babyTest01BtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null slot means that photo was never confirmed, so a toast is shown and
                // nothing starts.
                if (imagePath01 == null || imagePath02 == null) {
                    Toast.makeText(mContext, "请先拍摄爸爸和妈妈的照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, BabyTestActivity02.class);
                intent.putExtra("imagePath01FromBabyTestActivity01ToBabyTestActivity02", imagePath01);
                intent.putExtra("imagePath02FromBabyTestActivity01ToBabyTestActivity02", imagePath02);
                startActivity(intent);
            }
        });
    }

    /**
     * massage is passed only as a label under its extra key. The request code decides which slot
     * the answer fills.
     */
    private void toCamera(String massage, int requestCode) {
        Intent intent = new Intent(mContext, BabyTestCameraActivity01.class);
        intent.putExtra("massageFromBabyTestActivity01ToBabyTestCameraActivity01", massage);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, or a missing intent leaves both slots as they
        // were, so an earlier photo is kept.
        if (resultCode != CAMERA_ENTER_RESULT_CODE || data == null) {
            return;
        }
        String back = data.getStringExtra("back");
        // Request codes other than the two known ones are ignored.
        if (requestCode == FATHER_REQUEST_CODE) {
            imagePath01 = back;
            // The path is kept for the next screen, and the same file is decoded at full size for
            // the preview.
            babyTest01ImgFatherPicture.setImageBitmap(BitmapFactory.decodeFile(back));
        } else if (requestCode == MOTHER_REQUEST_CODE) {
            imagePath02 = back;
            babyTest01ImgMotherPicture.setImageBitmap(BitmapFactory.decodeFile(back));
        }
    }
}
