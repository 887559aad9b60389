/*
 * Shows a horizontal banner of images that seems endless: the adapter reports Integer.MAX_VALUE
 * items, maps each position onto the image list with position % size, and the view starts at the
 * middle position, Integer.MAX_VALUE / 2. A PagerSnapHelper stops each scroll on a whole page, and
 * a custom layout manager sets how fast smooth scrolls run. Two separate auto-advance loops exist:
 * startHandler runs a main-thread Handler loop that also reports the current page to a callback,
 * and start uses a scheduled executor that is paused and resumed on detach and attach. setConfig
 * must run before item views are created, because each ViewHolder reads the item size when it is
 * built. setmList needs a non-empty list before items are bound or startHandler runs, since both
 * take a remainder by its size.
 */
package com.selvabex.magiccamera.recycleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.databinding.LayoutBannerItemBinding;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自定义的RecyclerView 用于无限循环滚动
 */
public class BannerRecyclerView extends RecyclerView {

    /**
     * Created once in init; the setters below forward click, list and size settings to it.
     */
    private BannerAdapter mBannerAdapter;
    /**
     * Screen width in pixels, filled by setConfig from the screen rather than from its paretWidth
     * argument.
     */
    private int mParetWidth;
    private int mSpaceHorizontal;
    /**
     * Item size in pixels, derived in setConfig and handed to the adapter.
     */
    private int mItmWidth;
    private int mItmHeight;

    private float WhRate = 0;
    PageClick mPageClick;

    //初始位置
    private int mInitPosition = Integer.MAX_VALUE / 2;

    /**
     * Image list shared with the adapter; startHandler also uses its size to turn adapter
     * positions into indices.
     */
    private List<Integer> mList;

    /**
     * Null means no Handler loop is running; startHandler returns at once while it is non-null.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private ScheduledExecutorService mScheduledExecutorService;

    public BannerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setmPageClick(PageClick mPageClick) {
        this.mPageClick = mPageClick;
        if (mBannerAdapter != null) {
            mBannerAdapter.setmPageClick(mPageClick);
        }
    }

    public void stopHandler() {
        if (mHandler == null)return;
        // Removing every callback drops the pending tick, and clearing the field lets a later
        // startHandler build a new loop.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void startHandler(OnPageScroll mOnPageScroll) {
        if (mHandler != null) return;
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new Runnable() {
            // Starts at 0 and holds the page seen at the previous tick, or -1 if no page was
            // whole.
            int prePosition ;
            @Override
            public void run() {
                // Gives -1 while a scroll is in progress, because then no page fits fully inside
                // the view.
                int visibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (visibleItemPosition>0){
                    // The page is turned only when the whole page differs from the one seen at the
                    // previous tick.
                    if (visibleItemPosition!=prePosition){
                        BannerRecyclerView.this.smoothScrollToPosition((visibleItemPosition + 1));
                        // Recording the target here means a later setmList scrolls back to this
                        // page rather than to the start.
                        mInitPosition = (visibleItemPosition + 1);
                        // With 3 images the start position 1073741823 gives index 0, and the next
                        // page 1073741824 gives index 1.
                        mOnPageScroll.onPage(mInitPosition % mList.size());
                    }
                }
                prePosition = visibleItemPosition;
                // A tick that sees no whole page (-1) mid-scroll only records it and keeps the loop
                // going, so the next tick turns the page. Returning here ends the loop only once
                // the banner has left the window; a new bind starts it again.
                if (visibleItemPosition <0 && !isAttachedToWindow())return;

                // Re-posting itself keeps one tick every 2 s for as long as mHandler stays set.
                mHandler.postDelayed(mRunnable, 2000);
            }
        };

        mHandler.postDelayed(mRunnable, 2000);
        // Reports the starting page at once, without waiting for the first tick.
        mOnPageScroll.onPage(mInitPosition % mList.size());
    }

    /**
     * Each call replaces the scheduler: the first tick comes after 3 s, then one every 2 s. The
     * executor's thread only times the ticks; each turn is posted to the main thread. The executor
     * is shut down when the view leaves the window and started again when it comes back.
     */
    public void start() {
        // Stops any earlier scheduler so that only one ticks at a time.
        if (mScheduledExecutorService != null) mScheduledExecutorService.shutdownNow();
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        BannerRecyclerView.this.smoothScrollToPosition(((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1);
                    }
                });
            }
        }, 3 * 1000, 2 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a scheduler that start created and a detach shut down; if start was never
        // called, nothing runs.
        if (mScheduledExecutorService != null && mScheduledExecutorService.isShutdown()) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScheduledExecutorService != null) mScheduledExecutorService.shutdownNow();
    }

    public void setmList(List<Integer> mList) {
        this.mList = mList;
        if (mBannerAdapter != null) {
            mBannerAdapter.setList(mList);
        }
        // Jumps without animation to the middle position, or to the last page the Handler loop
        // turned to.
        this.scrollToPosition(mInitPosition);
    }

    /**
     * 动态设置
     *
     * @param context              context
     * @param paretSpaceHorizontal 父容器距离屏幕间距
     * @param rate                 宽高比
     * @param h                    高度  dp
     * @param paretWidth           父容器可用宽度（未使用）
     */
    public void setConfig(Context context, int paretSpaceHorizontal, float rate, int h, int paretWidth) {
        // Example: if the spacing converts to 48 px on a 1080 px screen, items are 1080 - 96 = 984
        // px wide, and a rate of 2 makes them 492 px high.
        mSpaceHorizontal = DensityUtil.dip2px(context, paretSpaceHorizontal);
        mParetWidth = DensityUtil.getScreenWidth(context);
        WhRate = rate;
        mItmWidth = mParetWidth - (mSpaceHorizontal * 2);
        // A positive width-to-height rate overrides the h argument; otherwise h is taken as a
        // height in dp.
        if (rate > 0) {
            mItmHeight = (int) (mItmWidth / rate);
        } else {
            mItmHeight = DensityUtil.dip2px(context, h);
        }

        // Item views that already exist keep their old size; only views created afterwards use
        // these values.
        mBannerAdapter.setW(mItmWidth);
        mBannerAdapter.setH(mItmHeight);
    }


    private void init(Context context) {
        // Each constructor calls init, so this guard keeps the adapter and the snap helper from
        // being set up twice.
        if (mBannerAdapter != null) {
            return;
        }
        mBannerAdapter = new BannerAdapter(context, null);
        this.setAdapter(mBannerAdapter);
        // This layout manager is needed so that smoothScrollToPosition uses the faster scroll
        // speed set below.
        this.setLayoutManager(new SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.setHasFixedSize(true);
        // Snaps every fling or drag to one whole page, so each auto-advance by one position moves
        // exactly one page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
        private List<Integer> list;
        /**
         * Held weakly and passed to Glide when an image is loaded.
         */
        private WeakReference<Context> context;
        private int w;
        private int h;
        PageClick mPageClick;

        public void setmPageClick(PageClick mPageClick) {
            this.mPageClick = mPageClick;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setList(List<Integer> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public BannerAdapter(Context context, List<Integer> list) {
            this.list = list;
            this.context = new WeakReference<Context>(context);
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_banner_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The list holds Integers, which Glide loads as resource ids; the remainder turns the
            // huge position into an index into the list.
            Glide.with(context.get()).load(list.get(position % list.size())).into(holder.mDataBinding.itemImage);

            // The listener is set only if a PageClick was present when the item was bound.
            if (mPageClick != null) {
                holder.mDataBinding.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Indices 0, 1 and 2 each report their own label; any higher index reports
                        // nothing.
                        int i = position % list.size();
                        if (i == 0) {
                            mPageClick.onClick("变老相机");
                        }
                        if (i == 1) {
                            mPageClick.onClick("重返童年");
                        }
                        if (i == 2) {
                            mPageClick.onClick("艺术相机");
                        }
                    }
                });
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // A count this large lets the user scroll for a very long way in either direction from
            // the middle start.
            return Integer.MAX_VALUE;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            LayoutBannerItemBinding mDataBinding;

            public ViewHolder(View itemView) {
                super(itemView);
                mDataBinding = DataBindingUtil.bind(itemView);
                // Uses the adapter's current w and h, so setConfig must come before views are
                // created.
                mDataBinding.getRoot().getLayoutParams().width = w;
                mDataBinding.getRoot().getLayoutParams().height = h;
            }
        }
    }


    public interface OnPageScroll {
        /**
         * Receives an index into the image list, not an adapter position.
         */
        void onPage(int position);
    }

    public interface PageClick {
        /**
         * Receives the label that matches the clicked image's index.
         */
        void onClick(String s);
    }

    /**
     * 自定义的SmoothLinearLayoutManager，主要是设置Item切换的速度
     * 值越小 切换速度越快
     */
    public static class SmoothLinearLayoutManager extends LinearLayoutManager {
        public SmoothLinearLayoutManager(Context context) {
            super(context);
        }

        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel
                        (DisplayMetrics displayMetrics) {
                    // The value is milliseconds per pixel, so a 984 px page takes about 197 ms.
                    return 0.2f;   //这里为越小速度越快
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

}
