/*
 * Shows the two pictures whose paths arrive in the launching intent and animates two scan-line
 * frames. A background countdown then relabels the waiting button, swaps it for a second button
 * and finally opens BabyTestActivity03 with the same two paths. onCreate builds the views and the
 * Handler in initView before it starts the countdown thread. That thread only posts what codes 5
 * down to 1 to the Handler, and the Handler makes every view change on the main thread. onDestroy
 * interrupts the thread and drops queued messages, so no later step runs.
 */
package com.selvabex.magiccamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

public class BabyTestActivity02 extends AppCompatActivity {

    private FrameLayout babyTest02FlScanLine01;
    private FrameLayout babyTest02FlScanLine02;
    private FrameLayout babyTest02FlScanShow01;
    private FrameLayout babyTest02FlScanShow02;
    private ImageView babyTest02ImgBack;
    private ImageView babyTest02ImgFatherPicture;
    private ImageView babyTest02ImgMotherPicture;
    private Button babyTest02BtnNotChoose;
    private Button babyTest02BtnCanChoose;
    /**
     * Both paths come from the intent extras and are kept so the last step can forward them
     * unchanged to BabyTestActivity03.
     */
    private String imagePath01 = new String();
    private String imagePath02 = new String();
    private Context mContext = this;

    /**
     * The countdown thread reassigns this before each send, because a Message given to sendMessage
     * belongs to the queue and cannot be sent again.
     */
    Message message = new Message();
    private Handler handler;
    /**
     * Kept as a field so onDestroy can interrupt the running countdown.
     */
    private Thread countdown;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_02);
        initView();
        setClick();

        // Stays hidden until the handler receives what 2, which swaps it in for the other button.
        babyTest02BtnCanChoose.setVisibility(View.GONE);

        // Moves the frames from their laid-out place down 240 pixels on the y axis, with no x
        // movement.
        TranslateAnimation transla = new TranslateAnimation(0.0f, 0.0f,
                0.0f, 240.0f);
        transla.setDuration(1000);
        // Four repeats after the first run give five passes of 1000 ms, about 5 s, roughly the
        // span of the countdown messages.
        transla.setRepeatCount(4);
        // Both scan lines share one animation object, so they move in step.
        babyTest02FlScanLine01.setAnimation(transla);
        babyTest02FlScanLine02.setAnimation(transla);
        transla.startNow();
        // REVERSE makes every other pass run back, so the lines sweep down, up, down, up, down.
        transla.setRepeatMode(Animation.REVERSE);
        transla.startNow();


        // The count runs from 6 down to 0, sleeping 1 s before each check. Messages 5, 4, 3, 2, 1
        // arrive at about 2, 3, 4, 5 and 6 s; i = 6 and i = 0 send nothing. handler is already
        // built by initView() before this thread starts. onDestroy interrupts it, which ends it.
        countdown = new Thread(){
            public void run() {
                for (int i = 6; i >= 0; i-- ){
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    if (i == 5){
                        message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                    }else if (i == 4){
                        message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                    }else if (i == 3){
                        message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                    }else if (i == 2){
                        message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                    }else if (i == 1){
                        message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        countdown.start();





    }





    /**
     * Must run before the countdown thread starts, because it creates the handler that thread
     * posts to.
     */
    private void initView(){
        babyTest02ImgBack = findViewById(R.id.baby_test_02_img_back);
        babyTest02ImgFatherPicture = findViewById(R.id.baby_test_02_img_father_picture);
        babyTest02ImgMotherPicture = findViewById(R.id.baby_test_02_img_mother_picture);
        babyTest02FlScanShow01 = findViewById(R.id.baby_test_02_fl_scan_show_01);
        babyTest02FlScanShow02 = findViewById(R.id.baby_test_02_fl_scan_show_02);
        babyTest02FlScanLine01 = findViewById(R.id.baby_test_02_fl_scan_line_01);
        babyTest02FlScanLine02 = findViewById(R.id.baby_test_02_fl_scan_line_02);
        babyTest02BtnNotChoose = findViewById(R.id.baby_test_02_btn_not_choose);
        babyTest02BtnCanChoose = findViewById(R.id.baby_test_02_btn_can_choose);

        // The extra keys must match the ones BabyTestActivity01 puts. A missing or undecodable
        // path gives a null bitmap, and the picture view is then left empty.
        imagePath01 = getIntent().getStringExtra("imagePath01FromBabyTestActivity01ToBabyTestActivity02");
        imagePath02 = getIntent().getStringExtra("imagePath02FromBabyTestActivity01ToBabyTestActivity02");
        Bitmap bitmap01;
        bitmap01 = BitmapFactory.decodeFile(imagePath01);
        Bitmap bitmap02;
        bitmap02 = BitmapFactory.decodeFile(imagePath02);
        babyTest02ImgFatherPicture.setImageBitmap(bitmap01);
        babyTest02ImgMotherPicture.setImageBitmap(bitmap02);

        // The no-argument constructor binds the handler to the looper of the thread running
        // onCreate, the main thread, so the worker thread can ask it for view changes.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Messages arrive in the order 5, 4, 3, 2, 1: codes 5, 4 and 3 relabel the waiting
                // button, 2 swaps the buttons, and 1 leaves the screen.
                if (msg.what == 2){
                    babyTest02BtnNotChoose.setVisibility(View.GONE);
                    babyTest02BtnCanChoose.setVisibility(View.VISIBLE);
                }
                if (msg.what == 5){
                    babyTest02BtnNotChoose.setText("提取鼻子特征");
                }
                if (msg.what == 3){
                    babyTest02BtnNotChoose.setText("提取嘴巴特征");
                }
                if (msg.what == 4){
                    babyTest02BtnNotChoose.setText("提取眼睛特征");
                }
                // finish() closes this screen, so going back from the result does not return to
                // the scan.
                if (msg.what == 1){
                    Intent intent = new Intent(mContext, BabyTestActivity03.class);
                    intent.putExtra("imagePath01FromBabyTestActivity02ToBabyTestActivity03",imagePath01);
                    intent.putExtra("imagePath02FromBabyTestActivity02ToBabyTestActivity03",imagePath02);
                    startActivity(intent);
                    finish();
                }
            }
        };



    }
    private void setClick(){
    }

    /**
     * Leaving before the count ends stops it, so no result screen opens after the user left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt wakes the thread from its sleep, and its catch block returns.
        countdown.interrupt();
        // A null token removes every queued message and callback, so a what 1 already posted
        // cannot open BabyTestActivity03 after this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
