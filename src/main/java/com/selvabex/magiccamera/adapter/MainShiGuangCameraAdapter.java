/*
 * Lists six feature cards in one vlayout section. Each card gets a coloured background, an image
 * loaded with Glide, and a two-line caption whose second line is drawn smaller. The card's
 * position is stored as the view tag at bind time, and a shared listener reads it back. For the
 * first four cards it forwards a feature label to the HomeActivity.ClickProtocal; for the last two
 * it shows a toast.
 */
package com.selvabex.magiccamera.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.databinding.LayoutShiguangCameraItmBinding;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainShiGuangCameraAdapter extends DelegateAdapter.Adapter<MainShiGuangCameraAdapter.Holder> {
    private List<Item> mData;
    private WeakReference<Activity> mWeakActivity;
    private HomeActivity.ClickProtocal mClickProtocal;

    public MainShiGuangCameraAdapter(Activity activity, HomeActivity.ClickProtocal clickProtocal) {
        mData = new ArrayList<>();
        mWeakActivity = new WeakReference<>(activity);

        // Order matters: the click switch maps positions 0 to 5 onto these entries, so reordering
        // or inserting cards requires changing the switch too.
        mData.add(new Item(R.mipmap.main_element_05, "艺术相机\n让照片添加艺术效果", 0xFFFEF8EC, 15));
        mData.add(new Item(R.mipmap.main_element_06, "颜龄检测\n给颜值和年龄打分", 0xFFFAECFE, 15));
        mData.add(new Item(R.mipmap.main_element_07, "动漫化身\n美照一秒变漫画", 0xFFFEF8EC, 15));
        mData.add(new Item(R.mipmap.main_element_08, "性别挑战\n大胆挑战变性的自己", 0xFFFAECFE, 15));
        mData.add(new Item(R.mipmap.main_element_09, "宝宝预测\n预测你和TA的宝宝", 0xFFF0F0ED, 15));
        mData.add(new Item(R.mipmap.main_element_10, "异国装扮\n不出门拍出异国风情", 0xFFFEF8EC, 15));

        mClickProtocal = clickProtocal;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shiguang_camera_itm, parent, false);
        return new Holder(view);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer set in onBindViewHolder; a view with no tag would make this
            // unboxing throw.
            int position = (int) view.getTag();
            switch (position) {
                case 0:
                    mClickProtocal.onClick("艺术相机");
                    break;
                case 1:
                    mClickProtocal.onClick("颜龄检测");
                    break;
                case 2:
                    mClickProtocal.onClick("动漫化身");
                    break;
                case 3:
                    mClickProtocal.onClick("性别挑战");
                    break;
                // Positions 4 and 5 only show a toast, and any position outside 0 to 5 falls
                // through with no action.
                case 4:
                    ToastManager.showToastShort(mWeakActivity.get(), "功能正在开发中");
                    break;
                case 5:
                    ToastManager.showToastShort(mWeakActivity.get(), "功能正在开发中");
                    break;
            }
        }
    };

    class Holder extends RecyclerView.ViewHolder {
        LayoutShiguangCameraItmBinding mDataBinding;

        public Holder(View itemView) {
            super(itemView);
            mDataBinding = DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Both config values come from the item; for position 0 they are 15 and 0xFFFEF8EC.
        DrawableUtils.GradientDrawableConfig config =
                new DrawableUtils.GradientDrawableConfig(mData.get(position).mBgRadius, mData.get(position).mBgColor);
        // The background and the Glide load both take the activity from the weak reference, whose
        // get() returns null once the activity has been collected.
        holder.mDataBinding.clContent.setBackground(DrawableUtils.getGradientDrawable(mWeakActivity.get(), config));
        Glide.with(mWeakActivity.get()).load(mData.get(position).mPic).into(holder.mDataBinding.ivImg);

        String text = mData.get(position).mText;
        if (text == null) {
            holder.mDataBinding.tvShuoming.setText("");
        } else if (text.contains("\n")) {
            SpannableString value = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            // The span runs from the first line break to the end. In "艺术相机\n让照片添加艺术效果", the first
            // four characters stay full size and the subtitle is drawn at 75%.
            value.setSpan(sizeSpan, text.indexOf("\n"), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mDataBinding.tvShuoming.setText(value);
        } else {
            holder.mDataBinding.tvShuoming.setText(text);
        }

        holder.itemView.setOnClickListener(onClickListener);
        // The tag is set on every bind, so a recycled view reports its current position rather
        // than the one it was first bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Plain data for one card. The constructor takes the text before the colour and the radius,
     * which differs from the field order.
     */
    static class Item {
        public int mPic;
        public int mBgRadius;
        public int mBgColor;
        public String mText;

        public Item(int pic, String text, int bgColor, int bgRadius) {
            mPic = pic;
            mText = text;
            mBgColor = bgColor;
            mBgRadius = bgRadius;
        }
    }
}
