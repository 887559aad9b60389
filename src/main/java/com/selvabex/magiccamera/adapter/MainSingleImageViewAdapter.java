/*
 * Shows one image as a single vlayout row, with an optional extra top margin on the image and an
 * optional height for the divider view beneath it. Both spacings are given in dp, converted to
 * pixels once in the constructor, and applied when each holder is created.
 */
package com.selvabex.magiccamera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.databinding.LayoutSingleImageviewBinding;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class MainSingleImageViewAdapter extends DelegateAdapter.Adapter<MainSingleImageViewAdapter.Holder> {
    private WeakReference<Activity> mActivity;
    private int mPic;
    private int mMarginTop;
    private int mMarginBtn;

    public MainSingleImageViewAdapter(Activity activity, int pic, int marginTop, int marginBtn) {
        mActivity = new WeakReference<>(activity);
        mPic = pic;
        // The dp-to-pixel conversion happens once here, using the activity as context.
        mMarginTop = DensityUtil.dip2px(activity, marginTop);
        mMarginBtn = DensityUtil.dip2px(activity, marginBtn);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_imageview, parent, false);
        return new Holder(view);
    }



    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Loads the resource id given to the constructor, so every bind shows the same image.
        Glide.with(holder.itemView.getContext()).load(mPic).into(holder.mDataBinding.ivImg);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * A non-static inner class, so it can read the adapter's converted spacings.
     */
    class Holder extends RecyclerView.ViewHolder {
        LayoutSingleImageviewBinding mDataBinding;

        public Holder(View itemView) {
            super(itemView);
            mDataBinding = DataBindingUtil.bind(itemView);
            // A value of 0 or less leaves the layout file's margin unchanged.
            if (mMarginTop > 0) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mDataBinding.ivImg.getLayoutParams();
                params.topMargin = mMarginTop;
            }
            if (mMarginBtn > 0) {
                // marginBtn sets the divider view's height rather than a margin. Both casts assume
                // the views sit in a ConstraintLayout.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mDataBinding.viewDivider.getLayoutParams();
                params.height = mMarginBtn;
            }
        }
    }
}
