/*
 * Result screen that shows the two pictures passed from BabyTestActivity02 and switches a result
 * view between two bundled images when the boy or girl frame is tapped. initView reads the paths
 * and fills the picture views before setClick attaches the listeners. Both the back image and the
 * hardware back key open the confirmation popup from quitPopUpWindows. In that popup, the left
 * button finishes the activity and the right button only closes the popup.
 */
package com.selvabex.magiccamera.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;
import com.codingending.popuplayout.PopupLayout;

public class BabyTestActivity03 extends AppCompatActivity {

    private ImageView babyTest03ImgBack;
    private ImageView babyTest03ImgResultPictureShow;
    private ImageView babyTest03ImgFatherPicture;
    private ImageView babyTest03ImgMotherPicture;
    private FrameLayout babyTest03FlChooseBoy;
    private FrameLayout babyTest03FlChooseGirl;
    private Button babyTest03BtnSave;
    private Button babyTest03BtnShare;
    /**
     * Filled from the extras put by BabyTestActivity02.
     */
    private String imagePath01 = new String();
    private String imagePath02 = new String();
    private Context mContext = this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_03);
        initView();
        setClick();
    }

    /**
     * The extra keys must match those put by BabyTestActivity02. A missing or undecodable path
     * leaves the matching picture view empty.
     */
    private void initView(){
        babyTest03ImgBack = findViewById(R.id.baby_test_03_img_back);
        babyTest03ImgResultPictureShow = findViewById(R.id.baby_test_03_img_result_picture_show);
        babyTest03ImgFatherPicture = findViewById(R.id.baby_test_03_img_father_picture);
        babyTest03ImgMotherPicture = findViewById(R.id.baby_test_03_img_mother_picture);
        babyTest03FlChooseBoy = findViewById(R.id.baby_test_03_fl_choose_boy);
        babyTest03FlChooseGirl = findViewById(R.id.baby_test_03_fl_choose_girl);
        babyTest03BtnSave = findViewById(R.id.baby_test_03_btn_save);
        babyTest03BtnShare = findViewById(R.id.baby_test_03_btn_share);

        imagePath01 = getIntent().getStringExtra("imagePath01FromBabyTestActivity02ToBabyTestActivity03");
        imagePath02 = getIntent().getStringExtra("imagePath02FromBabyTestActivity02ToBabyTestActivity03");

        Bitmap bitmap01 = BitmapFactory.decodeFile(imagePath01);
        Bitmap bitmap02 = BitmapFactory.decodeFile(imagePath02);
        babyTest03ImgFatherPicture.setImageBitmap(bitmap01);
        babyTest03ImgMotherPicture.setImageBitmap(bitmap02);

    }
    private void setClick(){
        babyTest03ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitPopUpWindows();
            }
        });
        // Each choice overwrites the result view, so the frame tapped last decides what it shows.
        babyTest03FlChooseBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyTest03ImgResultPictureShow.setImageResource(R.mipmap.example_image_03);
            }
        });
        babyTest03FlChooseGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyTest03ImgResultPictureShow.setImageResource(R.mipmap.example_image_04);
            }
        });
        babyTest03BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        babyTest03BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Back opens the confirmation popup instead of closing at once. For every key, super.onKeyDown
     * is skipped and false is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){

            quitPopUpWindows();

        }
        return false;
    }

    /**
     * Each call inflates popup_window_hint_quit, sizes it with 183 and 300 passed with true to the
     * library setters, wires its two buttons and shows it centred.
     */
    private void quitPopUpWindows(){
        View layout = View.inflate(mContext, R.layout.popup_window_hint_quit, null);//填充布局
        PopupLayout popupLayout= PopupLayout.init(mContext, layout);//PopupLayout初始化
        popupLayout.setHeight(183,true);
        popupLayout.setWidth(300,true);

        // The buttons are looked up on the inflated popup view, which is not part of the
        // activity's content view.
        Button popup_window_hint_quit_bt_left = layout.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button popup_window_hint_quit_bt_right = layout.findViewById(R.id.popup_window_hint_quit_bt_right);
        popup_window_hint_quit_bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms leaving: the activity finishes.
                finish();
            }
        });
        popup_window_hint_quit_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popupLayout is captured as effectively final, so this closes the popup shown
                // by this same call.
                popupLayout.dismiss();
            }
        });

        // The listeners are attached before show, so the popup never appears without them.
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }
}
