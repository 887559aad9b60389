/*
 * Feedback screen with a note field. A text watcher shows one of two submit buttons depending on
 * whether the note is empty. The button shown for a filled note displays a thanks toast and
 * finishes without reading the note; the back button only finishes.
 */
package com.selvabex.magiccamera.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding= DataBindingUtil.setContentView(this, R.layout.activity_feedback);

        initView();
        setClick();
    }

    /**
     * 设置点击事件
     */
    @SuppressLint("ShowToast")
    private void setClick() {
        mDataBinding.feedbackImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBinding.feedbackBtnEnterCanChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(FeedbackActivity.this,"收到，感谢反馈",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        mDataBinding.feedbackEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, which hold the same text here; any non-empty
                // text, even spaces alone, counts as filled.
                if(mDataBinding.feedbackEtNote.getText().length()>0){
                    noteFilled=1;
                }else {
                    noteFilled=0;
                }

                // Exactly one of the two buttons is visible after each edit.
                if (noteFilled == 1) {
                    mDataBinding.feedbackBtnEnterCanChoose.setVisibility(View.VISIBLE);
                    mDataBinding.feedbackBtnEnterNotChoose.setVisibility(View.GONE);
                } else {
                    mDataBinding.feedbackBtnEnterCanChoose.setVisibility(View.GONE);
                    mDataBinding.feedbackBtnEnterNotChoose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Set only by the watcher; it starts at 0 to match an empty note.
     */
    int noteFilled = 0;

    private void initView() {
    }

    @Override
    public void finish() {
        super.finish();
        //取消启动动画，设置动画大小为0时为没有动画
        overridePendingTransition(0,0);
    }
}
