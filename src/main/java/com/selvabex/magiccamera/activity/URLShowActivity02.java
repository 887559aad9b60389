/*
 * Shows the privacy agreement in a WebView under a fixed title, using the same layout and view ids
 * as the user agreement screen. Tapping the back image or pressing the back key finishes the
 * activity.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

/*
    该页面展示用户隐私

 */
public class URLShowActivity02 extends AppCompatActivity {

    private TextView urlShow01TvTitle;
    private ImageView urlShow01ImgBack;
    private WebView urlShow01wv;
    private String showURL = new String();
    private String showTitle = new String();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the url_show_01 ids are shared with the user agreement screen, so
        // changing them affects both screens.
        setContentView(R.layout.activity_u_r_l_show01);

        Intent intent = new Intent();

        showURL = intent.getStringExtra("showURL");
        showTitle = intent.getStringExtra("showURLTitle");
        //TextView
        urlShow01TvTitle = findViewById(R.id.url_show_01_tv_title);
        //返回键
        urlShow01ImgBack = findViewById(R.id.url_show_01_img_back);
        //地址
        urlShow01wv = findViewById(R.id.url_show_01_wv);

        //显示什么 + 加载什么
        urlShow01TvTitle.setText("隐私协议");
        // The privacy page address is a fixed literal.
        urlShow01wv.loadUrl("http://docs.example/agreement/privacy.html");
        System.out.println("showURL" + showTitle);


        //设置返回点击事件
        urlShow01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /*
        处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly; any other key goes straight to the return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//销毁当前页面
        }
        // false is returned for every key code, including back after finish has been called.
        return false;
    }

}
