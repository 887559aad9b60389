/*
 * Builds the home feed as one RecyclerView driven by a vlayout DelegateAdapter over five stacked
 * adapters, three of which report taps with a function label. A tap opens
 * CameraTakePictureActivity for that label, either directly or, when AdConfigTask enables it,
 * through a popup offering a full-screen video or, after a countdown, a direct start; an event id
 * for the label is then logged. Choosing the video stores the label in mNextToFunc, and the next
 * onResume opens CameraTakePictureActivity with it and clears it. The same label selects both the
 * analytics ids and the extras passed to FullScreenVideoActivity.
 */
package com.selvabex.magiccamera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.CameraTakePictureActivity;
import com.selvabex.magiccamera.activity.HomeActivity;
import com.selvabex.magiccamera.adapter.MainPicSwitcherAdapter;
import com.selvabex.magiccamera.adapter.MainShiGuangAdapter;
import com.selvabex.magiccamera.adapter.MainShiGuangCameraAdapter;
import com.selvabex.magiccamera.adapter.MainSingleImageViewAdapter;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.databinding.DialogSelectBinding;
import com.selvabex.magiccamera.databinding.FragmentHomeBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.recycleview.SimpleDividerDecoration;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.codingending.popuplayout.PopupLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment {
    private FragmentHomeBinding mDataBinding;
    private MainPicSwitcherAdapter mMainPicSwitchAdapter;
    private MainShiGuangAdapter mMainShiGuangAdapter;
    private MainShiGuangCameraAdapter mMainShiGuangCameraAdapter;
    /**
     * Package-private; set only in startFullScreenVideoActivity and consumed and cleared in
     * onResume.
     */
    String mNextToFunc;
    /**
     * Two instances of the same adapter, each built with its own image resource and numeric
     * arguments.
     */
    private MainSingleImageViewAdapter mMainSigleImageViewAdapterHot,mMainSigleImageViewAdapterShiGuang;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_home, container,false));

        initView();
        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume after the video activity opens the stored function, however the video ended.
        // Clearing the field afterwards makes it fire once; with no stored label the method does
        // nothing.
        if (!TextUtils.isEmpty(mNextToFunc)) {
            startNewActivity(mNextToFunc);
            mNextToFunc = null;
        }else {
            return;
        }
    }

    public void scrollToTop() {
       // Jumps to the first item without animation.
       mDataBinding.rvMain.scrollToPosition(0);
    }
    private void initView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        mDataBinding.rvMain.setLayoutManager(virtualLayoutManager);

        //共享回收池，类型 0 最多缓存 10 个 ViewHolder
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mDataBinding.rvMain.setRecycledViewPool(viewPool);
        // The pool is the same object already set on the RecyclerView, so this limit still applies
        // after setRecycledViewPool.
        viewPool.setMaxRecycledViews(0,10);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager,false);
        mDataBinding.rvMain.setAdapter(delegateAdapter);
        // 添加分隔线
        mDataBinding.rvMain.addItemDecoration(new SimpleDividerDecoration(getContext(), 10, getResources().getColor(R.color.transparent)));
        // The order of this list is the top-to-bottom order of the sections.
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();

        // The three clickable adapters share one handler shape: show the popup or start the
        // function, then log the label's event id.
        mMainPicSwitchAdapter  = new MainPicSwitcherAdapter(getActivity(), new HomeActivity.ClickProtocal() {
            @Override
            public void onClick(String function) {
                showCsjDialog(function);
                eventUpload(function);
            }
        });
        adapterList.add(mMainPicSwitchAdapter);
        // Placed between the switcher and the ShiGuang section.
        mMainSigleImageViewAdapterShiGuang  = new MainSingleImageViewAdapter(getActivity(),R.mipmap.main_element_04,4,10);
        adapterList.add(mMainSigleImageViewAdapterShiGuang);

        mMainShiGuangAdapter  = new MainShiGuangAdapter(getActivity(), new HomeActivity.ClickProtocal() {
            @Override
            public void onClick(String function) {
                showCsjDialog(function);
                eventUpload(function);
            }
        });
        adapterList.add(mMainShiGuangAdapter);

        // Placed between the ShiGuang section and the ShiGuang camera section.
        mMainSigleImageViewAdapterHot  = new MainSingleImageViewAdapter(getActivity(),R.mipmap.main_element_03,16,10);
        adapterList.add(mMainSigleImageViewAdapterHot);
        mMainShiGuangCameraAdapter = new MainShiGuangCameraAdapter(getActivity(), new HomeActivity.ClickProtocal() {
            @Override
            public void onClick(String function) {
                showCsjDialog(function);
                eventUpload(function);
            }
        });
        adapterList.add(mMainShiGuangCameraAdapter);
        // All five adapters are installed at once, which fixes the section order.
        delegateAdapter.setAdapters(adapterList);
    }

    private void showCsjDialog(String function) {
        // When this returns false the popup is skipped and the function starts at once.
        if (!AdConfigTask.mShowHomeUnlockFullScreenVideo()) {
            startNewActivity(function);
            return;
        }
        // Inflated without a parent so that PopupLayout can own the view; the size is 300 by 220
        // as PopupLayout interprets its true flag.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select,null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        popupLayout.setWidth(300, true);
        popupLayout.setHeight(220, true);
        popupLayout.show(PopupLayout.POSITION_CENTER);
        // Binding the already-shown view gives typed access to its two options.
        DialogSelectBinding dataBinding = DataBindingUtil.bind(view);
        DrawableUtils.GradientDrawableConfig gradientDrawableConfig  = new DrawableUtils.GradientDrawableConfig( 20,0xfffe79b5);
        dataBinding.tvSelection1.setBackground(DrawableUtils.getGradientDrawable(getActivity(),gradientDrawableConfig));

        // The video option starts the video path; dismiss then runs the dismiss listener, which
        // stops the countdown.
        dataBinding.tvSelection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullScreenVideoActivity(function);
                popupLayout.dismiss();

            }
        });

        //获取disposal
        Disposable[] disposable = new Disposable[1];

        // However the popup closes, the timer is disposed, so it stops updating views that are no
        // longer shown.
        popupLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                if (disposable != null && disposable.length >= 1) {
                    disposable[0].dispose();
                }
            }
        });

        //创建计时器
        Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Trace: the tick at 100 ms shows 5, then every 1000 ms shows 4, 3, 2 and 1.
                    // At about 5100 ms second is 0, so the timer is disposed, the label changes
                    // and the direct-start click is armed. Until then tvSelection2 has no listener
                    // set here.
                    int second = 5;
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The same handle is kept here for onNext and in the shared array for the
                        // dismiss listener.
                        this.d = d;
                        disposable[0] = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (second > 0) {
                            // The seconds left, as the splash page counts down.
                            dataBinding.tvSelection2.setText(second + "");
                        } else {
                            // Disposing inside onNext stops further ticks, so this branch runs
                            // only once.
                            d.dispose();
                            dataBinding.tvSelection2.setText("先试一下");

                            dataBinding.tvSelection2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startNewActivity(function);
                                    popupLayout.dismiss();
                                }
                            });
                        }
                        // Decremented after every tick, including the last.
                        second--;

                    }

                    // Errors and completion are ignored; an interval never completes on its own.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //跳转全屏视频页面
    private void startFullScreenVideoActivity(String function) {
        // Stored before launching, so the onResume after the video activity starts this function.
        mNextToFunc = function;
        String horizontal_rit = "";
        String vertical_rit = "";
        String request_function_eventid=null;
        String fill_function_eventid=null;
        String show_function_eventid=null;
        String click_function_eventid=null;
        // Each of the eight labels is matched with equals and sets the same id for both
        // orientations plus four event ids. An unmatched label leaves both ids empty and the event
        // ids null, and a null label throws at the first equals.
        if (function.equals("重返童年")) {
            horizontal_rit = "YOUR_YOUNG_VIDEO_CODE_ID";
            vertical_rit = "YOUR_YOUNG_VIDEO_CODE_ID";
            request_function_eventid="unlock function-young-videoad-request";
            fill_function_eventid="unlock function-young-videoad-fill";
            show_function_eventid="unlock function-young-videoad-show";
            click_function_eventid="unlock function-young-videoad-click";
        }

        if (function.equals("变老相机")) {
            horizontal_rit = "YOUR_OLD_VIDEO_CODE_ID";
            vertical_rit = "YOUR_OLD_VIDEO_CODE_ID";
            request_function_eventid="unlock function-old-videoad-request";
            fill_function_eventid="unlock function-old-videoad-fill";
            show_function_eventid="unlock function-old-videoad-show";
            click_function_eventid="unlock function-old-videoad-click";
        }
        if (function.equals("艺术相机")) {
            horizontal_rit = "YOUR_ART_VIDEO_CODE_ID";
            vertical_rit = "YOUR_ART_VIDEO_CODE_ID";
            request_function_eventid="unlock function-art-videoad-request";
            fill_function_eventid="unlock function-art-videoad-fill";
            show_function_eventid="unlock function-art-videoad-show";
            click_function_eventid="unlock function-art-videoad-click";
        }
        if (function.equals("颜龄检测")) {
            horizontal_rit = "YOUR_AGE_VIDEO_CODE_ID";
            vertical_rit = "YOUR_AGE_VIDEO_CODE_ID";
            request_function_eventid="unlock function-age-videoad-request";
            fill_function_eventid="unlock function-age-videoad-fill";
            show_function_eventid="unlock function-age-videoad-show";
            click_function_eventid="unlock function-age-videoad-click";
        }
        if (function.equals("动漫化身")) {
            horizontal_rit = "YOUR_ANIME_VIDEO_CODE_ID";
            vertical_rit = "YOUR_ANIME_VIDEO_CODE_ID";
            request_function_eventid="unlock function-anime-videoad-request";
            fill_function_eventid="unlock function-anime-videoad-fill";
            show_function_eventid="unlock function-anime-videoad-show";
            click_function_eventid="unlock function-anime-videoad-click";
        }
        if (function.equals("性别挑战")) {
            horizontal_rit = "YOUR_GENDER_VIDEO_CODE_ID";
            vertical_rit = "YOUR_GENDER_VIDEO_CODE_ID";
            request_function_eventid="unlock function-gender-videoad-request";
            fill_function_eventid="unlock function-gender-videoad-fill";
            show_function_eventid="unlock function-gender-videoad-show";
            click_function_eventid="unlock function-gender-videoad-click";
        }
        if (function.equals("宝宝预测")) {
            horizontal_rit = "YOUR_BABY_VIDEO_CODE_ID";
            vertical_rit = "YOUR_BABY_VIDEO_CODE_ID";
            request_function_eventid="unlock function-baby-videoad-request";
            fill_function_eventid="unlock function-baby-videoad-fill";
            show_function_eventid="unlock function-baby-videoad-show";
            click_function_eventid="unlock function-baby-videoad-click";
        }
        if (function.equals("异国装扮")) {
            horizontal_rit = "YOUR_EXOTIC_VIDEO_CODE_ID";
            vertical_rit = "YOUR_EXOTIC_VIDEO_CODE_ID";
            request_function_eventid="unlock function-exotic-videoad-request";
            fill_function_eventid="unlock function-exotic-videoad-fill";
            show_function_eventid="unlock function-exotic-videoad-show";
            click_function_eventid="unlock function-exotic-videoad-click";
        }


        // All six extras are put even when they are empty or null.
        Intent intent = new Intent(getContext(), FullScreenVideoActivity.class);
        intent.putExtra("horizontal_rit",horizontal_rit);
        intent.putExtra("vertical_rit",vertical_rit);
        intent.putExtra("request_function_eventid",request_function_eventid);
        intent.putExtra("fill_function_eventid",fill_function_eventid);
        intent.putExtra("show_function_eventid",show_function_eventid);
        intent.putExtra("click_function_eventid",click_function_eventid);

        startActivity(intent);
    }

    private void startNewActivity(String function) {
        // The label is passed on unchanged under the "function" key.
        Intent intentToCameraTakePictureActivity = new Intent(getContext(), CameraTakePictureActivity.class);
        intentToCameraTakePictureActivity.putExtra("function", function);
        startActivity(intentToCameraTakePictureActivity);
    }


    private void eventUpload(String function) {
        // Maps the same eight labels to "main-" event ids; an unmatched label leaves eventId null,
        // and that null is still passed to simpleBtnId.
        String eventId = null;
        if (function.equals("重返童年")) {
            eventId = "main-young";

        }

        if (function.equals("变老相机")) {
            eventId = "main-old";
        }
        if (function.equals("艺术相机")) {
            eventId = "main-art";
        }
        if (function.equals("颜龄检测")) {
            eventId = "main-age";
        }
        if (function.equals("动漫化身")) {
            eventId = "main-anime";
        }
        if (function.equals("性别挑战")) {
            eventId = "main-gender";
        }
        if (function.equals("宝宝预测")) {
            eventId = "main-baby";
        }
        if (function.equals("异国装扮")) {
            eventId = "main-exotic";
        }

        new EventUtils().simpleBtnId(eventId);
    }
}
