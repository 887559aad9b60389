/*
 * Looks up the photo scan result page's views once and passes them to the superclass constructor.
 * The public constructor has mapBindings fill a 14-slot array from root by sViewsWithIds, and the
 * private one casts those slots into view fields. It then tags root and calls invalidateAll. No
 * variables or observed fields are bound, so a binding pass only moves mDirtyFlags: invalidateAll
 * sets it to 1 and requests a rebind, and executeBindings sets it back to 0, after which
 * hasPendingBindings reports false.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;

public class ActivityPhotoScanResultBindingImpl extends ActivityPhotoScanResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings is given null for them.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout, so
        // 13 ids need 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_scan_result_img_back, 1);
        sViewsWithIds.put(R.id.photo_scan_result_tv_title, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.photo_scan_result_img_picture_show, 4);
        sViewsWithIds.put(R.id.fl_container, 5);
        sViewsWithIds.put(R.id.photo_scan_result_img_result_01, 6);
        sViewsWithIds.put(R.id.photo_scan_result_img_result_02, 7);
        sViewsWithIds.put(R.id.photo_scan_result_img_result_03, 8);
        sViewsWithIds.put(R.id.rl_mask, 9);
        sViewsWithIds.put(R.id.tv_unlock, 10);
        sViewsWithIds.put(R.id.photo_scan_result_btn_save, 11);
        sViewsWithIds.put(R.id.photo_scan_result_btn_share, 12);
        sViewsWithIds.put(R.id.rl_container, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPhotoScanResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must stay one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoScanResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given to that id above.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (Button) bindings[11]
            , (Button) bindings[12]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[9]
            , (ScrollView) bindings[3]
            , (TextView) bindings[10]
            );
        // Slot 0 is root itself, which has no id in sViewsWithIds.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root, so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, by invalidateAll,
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
