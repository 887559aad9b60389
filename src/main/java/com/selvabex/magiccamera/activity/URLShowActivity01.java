/*
 * Shows the user agreement: a fixed title and a fixed page loaded into a WebView, with a back
 * image that closes the screen.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

/*
    展示URL页面
 */
public class URLShowActivity01 extends AppCompatActivity {

    private TextView urlShow01TvTitle;
    private ImageView urlShow01ImgBack;
    private WebView urlShow01wv;

    private String showURL = new String();
    private String showTitle = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_r_l_show01);

        Intent intent = new Intent();
        //获取地址
        showURL = intent.getStringExtra("showURL");
        //获取标题
        showTitle = intent.getStringExtra("showURLTitle");

        //文本框
        urlShow01TvTitle = findViewById(R.id.url_show_01_tv_title);
        //返回按钮
        urlShow01ImgBack = findViewById(R.id.url_show_01_img_back);
        //将引用地址获取到对应的框内
        urlShow01wv = findViewById(R.id.url_show_01_wv);

        //显示什么 + 加载什么
        urlShow01TvTitle.setText("用户协议");
        urlShow01wv.loadUrl("http://docs.example/agreement/user.html");
        System.out.println("showURL" + showTitle);

        urlShow01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whatever screen lies beneath on the back stack.
                finish();
            }
        });

    }
}
