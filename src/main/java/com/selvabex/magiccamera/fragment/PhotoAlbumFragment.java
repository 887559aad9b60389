/*
 * Shows device photos in a three-column grid with pull-to-refresh. The first onResume of each
 * view, and every pull, run checkPermissionsAndLoad. On Android Q and newer it goes straight to
 * the static mNeedToRefresh check; on older versions it first requests the storage permissions
 * through RxPermissions. A load starts only while that flag is true, and the flag is cleared
 * before loading. load runs PhotoAblumAsyncTask, whose callback switches between the photo and
 * empty views and installs a new adapter. Both flags are static, so they are shared by every
 * instance; onCreateView resets both of them.
 */
package com.selvabex.magiccamera.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.adapter.PhotoShowAdapter;
import com.selvabex.magiccamera.adapter.SpacesItemDecoration;
import com.selvabex.magiccamera.databinding.FragmentPhotoAlbumBinding;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.thread.ThrowableUtil;
import com.selvabex.magiccamera.tools.PhotoAblumAsyncTask;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PhotoAlbumFragment extends Fragment {

    private PhotoShowAdapter adapter;

    /**
     * This flag is static, so it is shared by every instance. It is cleared as soon as a load
     * starts and set again by each new view, whose grid starts empty. Later refreshes only stop
     * the spinner until something sets it back to true.
     */
    private static boolean mNeedToRefresh = true;

    /**
    * Sets whether the photos are reloaded on the next refresh.
    **/
    public static void setmNeedToRefresh(boolean needToRefresh) {
        mNeedToRefresh = needToRefresh;
    }

    private FragmentPhotoAlbumBinding mDataBinding;

    public PhotoAlbumFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_photo_album, container, false));
        // A new view's grid is empty, so its first resume loads even if an earlier instance
        // already cleared both static flags.
        mNeedToRefresh = true;
        mCanRequestPermissions = true;

        initView();
        return mDataBinding.getRoot();
    }

    private void initView() {
        // The page starts in the empty state until the load callback reports at least one photo.
        mDataBinding.photoAlbumLlHavePhoto.setVisibility(View.GONE);
        mDataBinding.photoAlbumFlNoPhoto.setVisibility(View.VISIBLE);

        // The 6 dp gap is converted to pixels and used on all four sides of each item; for
        // example, at density 3 that is 18 px.
        int space = DensityUtil.dip2px(getContext(), 6);
        mDataBinding.photoAlbumLv.addItemDecoration(new SpacesItemDecoration(space, space, space, space));
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        //设置SpanSizeLookup
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Until the first adapter exists, every position takes one span. After that, items
                // of view type 0 take all 3 spans and fill a row alone, while other types take one
                // column.
                if (adapter == null) {
                    return 1;
                } else {
                    //根据数据的itemType来设置SpanCount的Size
                    return adapter.getItemViewType(position) == 0 ? manager.getSpanCount() : 1;
                }
            }
        });
        mDataBinding.photoAlbumLv.setLayoutManager(manager);

        //设置刷新
        mDataBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through the same check. If mNeedToRefresh is false, it only stops
                // the spinner and reloads nothing.
                checkPermissionsAndLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag makes only the first onResume of a view start the permission check and
        // load, until the flag is set to true again.
        if (mCanRequestPermissions) {
            // The flag is cleared after the check starts. Because it is static, a resume of any
            // instance skips the check until a new view or setmCanRequestPermissions sets it back.
            checkPermissionsAndLoad();
            mCanRequestPermissions = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the permission subscription keeps its callbacks from touching the bindings
        // after the fragment is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        // A load still running would otherwise update this fragment's views after they are gone.
        if (photoAblumAsyncTask != null) {
            photoAblumAsyncTask.cancel(true);
        }
    }


    Disposable disposable;

    private PhotoAblumAsyncTask photoAblumAsyncTask;
    public static boolean mCanRequestPermissions = true;

    /**
     * This is an instance method, but it writes the static field, so it changes the flag for every
     * instance.
     */
    public void setmCanRequestPermissions(boolean mCanRequestPermissions) {
        PhotoAlbumFragment.mCanRequestPermissions = mCanRequestPermissions;
    }



    private void checkPermissionsAndLoad() {

        // On Q and newer no storage permission is requested here; only the refresh flag decides
        // whether a load starts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            if (mNeedToRefresh) {
                mNeedToRefresh = false;
                load();
            } else {
                // This stops the spinner that a pull started, because there is nothing to reload.
                mDataBinding.swipeRefreshLayout.setRefreshing(false);
            }

            return;
        }

        // Any earlier request is disposed first, so only the newest subscription acts on a result.
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = new RxPermissions(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // RxPermissions emits true only when both storage permissions are granted. A
                // denial, or a cleared refresh flag, just stops the spinner.
                if (granted && mNeedToRefresh) {
                    mNeedToRefresh = false;
                    load();
                } else {
                    mDataBinding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A permission error is logged and the spinner is stopped, so the page does not
                // stay in the refreshing state.
                ThrowableUtil.showAllTraceToLog(e);
                mDataBinding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void load() {
        // Pulling is disabled while the task runs, so no second load can start on this view until
        // onSuccess enables it again.
        mDataBinding.swipeRefreshLayout.setEnabled(false);

        // A new task is made for each load, and the field holds the latest one so that onDestroy
        // cancels it.
        photoAblumAsyncTask = new PhotoAblumAsyncTask(getContext());
        photoAblumAsyncTask.setmCallback(new PhotoAblumAsyncTask.CallBack() {
            @Override
            public void onSuccess(ArrayMap<Uri, String> map, List<Object> list) {

                // Pulling is enabled again and the spinner is stopped before the result is shown.
                mDataBinding.swipeRefreshLayout.setEnabled(true);
                mDataBinding.swipeRefreshLayout.setRefreshing(false);

                System.err.println("照片数量3 pathNum : " + list.size());

                // An empty list shows the no-photo view; one or more photos show the grid.
                if (list.size() > 0) {
                    mDataBinding.photoAlbumLlHavePhoto.setVisibility(View.VISIBLE);
                    mDataBinding.photoAlbumFlNoPhoto.setVisibility(View.GONE);
                } else {
                    mDataBinding.photoAlbumLlHavePhoto.setVisibility(View.GONE);
                    mDataBinding.photoAlbumFlNoPhoto.setVisibility(View.VISIBLE);
                }

                // A fresh adapter replaces the old one, so the grid shows only the latest result,
                // together with its Uri-to-String map.
                setAdapter(list, map);
            }
        });

        photoAblumAsyncTask.execute("");
    }

    private void setAdapter(List list, ArrayMap<Uri, String> map) {
        // The span lookup reads this field, so span sizes follow the new adapter's view types from
        // now on.
        adapter = new PhotoShowAdapter(getContext(), list, map);
        mDataBinding.photoAlbumLv.setAdapter(adapter);
    }

    public void scrollTop() {
        // Scrolls the grid back to its first item.
        mDataBinding.photoAlbumLv.scrollToPosition(0);
    }

}
