/*
 * Supplies a single vlayout row with two hot-function images. One shared click listener tells them
 * apart by view id and passes a fixed label to the HomeActivity.ClickProtocal, so the caller
 * decides what each label opens.
 */
package com.selvabex.magiccamera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.databinding.LayoutHotfuncBinding;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainShiGuangAdapter extends DelegateAdapter.Adapter<MainShiGuangAdapter.Holder> {
    private List<Integer> mData;
    private HomeActivity.ClickProtocal mClickProtocal;
    private WeakReference<Activity> mActivity;
    public MainShiGuangAdapter(Activity activity, HomeActivity.ClickProtocal clickProtocal) {
        mData = new ArrayList<>();
        mActivity = new WeakReference<>(activity);
        mClickProtocal = clickProtocal;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hotfunc, parent, false);
        return new Holder(view);
    }

    /**
     * Shared by both images; a click from any other view id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The labels are plain strings, so they must match what the ClickProtocal
            // implementation checks for.
            if (view.getId() == R.id.iv_hot_func_old) {
                mClickProtocal.onClick("变老相机");
            } else if (view.getId() == R.id.iv_hot_func_young) {
                mClickProtocal.onClick("重返童年");
            }
        }
    };

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The listeners are set again on every bind, and each call replaces the one set before.
        holder.mDataBinding.ivHotFuncOld.setOnClickListener(onClickListener);
        holder.mDataBinding.ivHotFuncYoung.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Always one row holding both images.
        return 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        LayoutHotfuncBinding mDataBinding;

        public Holder(View itemView) {
            super(itemView);
            mDataBinding = DataBindingUtil.bind(itemView);
        }
    }
}
