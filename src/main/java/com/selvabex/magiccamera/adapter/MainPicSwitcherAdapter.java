/*
 * Supplies a single vlayout row that holds an auto-scrolling image banner and a row of
 * page-indicator dots beneath it. The constructor fixes three banner images. Each bind configures
 * the banner, builds a fresh IndicatorAdapter sized to that list, and starts the banner's handler,
 * whose page callback moves the highlighted dot. Banner taps go to the HomeActivity.ClickProtocal
 * given by the caller, and onViewRecycled stops the handler that bind started.
 */
package com.selvabex.magiccamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.databinding.LayoutYoutuBannerBinding;
import com.selvabex.magiccamera.recycleview.BannerRecyclerView;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class MainPicSwitcherAdapter extends DelegateAdapter.Adapter<MainPicSwitcherAdapter.Holder> {

    private HomeActivity.ClickProtocal mClickProtocal;
    private Context context;

    public MainPicSwitcherAdapter(Context context, HomeActivity.ClickProtocal clickProtocal) {
        this.context = context;
        this.mClickProtocal = clickProtocal;
        // Banner images in display order; their count also sets how many indicator dots are drawn.
        mImages = new ArrayList<>();
        mImages.add(R.mipmap.main_banner_01);
        mImages.add(R.mipmap.main_banner_02);
        mImages.add(R.mipmap.main_banner_03);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public MainPicSwitcherAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_youtu_banner, parent, false);
        return new MainPicSwitcherAdapter.Holder(view);
    }

    @Override
    public void onViewRecycled(@NonNull MainPicSwitcherAdapter.Holder holder) {
        super.onViewRecycled(holder);
        // Pairs with startHandler in onBindViewHolder, so a recycled row does not keep scrolling.
        holder.mDataBinding.mainBanner.stopHandler();
    }

    /**
     * Draws one small bar per banner page. The bar whose index equals cur gets the opaque white
     * background, and the rest get a half-transparent white.
     */
    static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private int size;
        private int cur;

        /**
         * Every change rebinds all dots. For example, with size 3 and cur 2, dot 2 turns white and
         * dots 0 and 1 take 0x88FFFFFF. A cur outside 0..size-1 leaves every dot unselected.
         */
        public void setCur(int cur) {
            this.cur = cur;
            notifyDataSetChanged();
        }

        public void setSize(int size) {
            this.size = size;
            notifyDataSetChanged();
        }

        private int w, h;
        private DrawableUtils.GradientDrawableConfig mSeleconfig, mUnSelecConfig;

        public IndicatorAdapter(Context context) {
            // The dot size of 15 by 6 dp is converted to pixels once here and reused for every dot
            // view.
            w = DensityUtil.dip2px(context, 15);
            h = DensityUtil.dip2px(context, 6);

            mSeleconfig = new DrawableUtils.GradientDrawableConfig(3, Color.WHITE);
            mUnSelecConfig = new DrawableUtils.GradientDrawableConfig(3, 0x88FFFFFF);
        }

        @NonNull
        @Override
        public IndicatorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare View serves as the dot; its look comes only from the background set in
            // onBindViewHolder.
            View view = new View(parent.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(w, h);
            // A left margin of 4 dp spaces the dots apart.
            layoutParams.leftMargin = DensityUtil.dip2px(parent.getContext(), 4);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IndicatorAdapter.ViewHolder holder, int position) {
            if (cur == position) {
                holder.itemView.setBackground(DrawableUtils.getGradientDrawable(holder.itemView.getContext(), mSeleconfig));
            } else {
                holder.itemView.setBackground(DrawableUtils.getGradientDrawable(holder.itemView.getContext(), mUnSelecConfig));
            }
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }

    private IndicatorAdapter adapter;
    private List<Integer> mImages;

    @Override
    public void onBindViewHolder(@NonNull MainPicSwitcherAdapter.Holder holder, int position) {
        holder.mDataBinding.mainBanner.setConfig(context, 30, 1.6271186f, -1, 15);
        holder.mDataBinding.mainBanner.setmList(mImages);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.mDataBinding.rvIndicator.setLayoutManager(manager);
        holder.mDataBinding.rvIndicator.setHasFixedSize(true);
        // A new indicator adapter is made on every bind and stored in the field. The page callback
        // reads that field when it runs, so it always updates the most recently bound indicator.
        adapter = new IndicatorAdapter(holder.itemView.getContext());
        adapter.setSize(mImages.size());
        holder.mDataBinding.rvIndicator.setAdapter(adapter);

        holder.mDataBinding.mainBanner.startHandler(new BannerRecyclerView.OnPageScroll() {
            @Override
            public void onPage(int position) {
                // The banner's page index is passed straight to setCur.
                adapter.setCur(position);
            }
        });
        holder.mDataBinding.mainBanner.setmPageClick(new BannerRecyclerView.PageClick() {
            @Override
            public void onClick(String content) {
                // The clicked content string is handed to the caller unchanged.
                mClickProtocal.onClick(content);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the banner block.
        return 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        LayoutYoutuBannerBinding mDataBinding;

        public Holder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated
            // layout_youtu_banner view.
            mDataBinding = DataBindingUtil.bind(itemView);
        }
    }
}
