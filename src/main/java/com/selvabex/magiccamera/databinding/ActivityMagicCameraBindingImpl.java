/*
 * Resolves 33 slots of activity_magic_camera: slot 0 is the root LinearLayout kept here, and slots
 * 1 to 32 are cast and passed to ActivityMagicCameraBinding. The static table decides each id's
 * slot, and the public constructor sizes and fills the array through mapBindings. The private
 * constructor casts and registers. After construction the class only tracks mDirtyFlags:
 * invalidateAll sets one bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, each under the object's lock.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;

/**
 * No variables or expressions: binding only resolves the views and clears the dirty flag.
 */
public class ActivityMagicCameraBindingImpl extends ActivityMagicCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below gets its own slot.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 cover the screen's single views; slots 17 to 32 hold eight choice areas,
        // each LinearLayout id followed by its FrameLayout id.
        sViewsWithIds.put(R.id.camera_img_back, 1);
        sViewsWithIds.put(R.id.rl_container, 2);
        sViewsWithIds.put(R.id.camera_03_fl_picture_result_show, 3);
        sViewsWithIds.put(R.id.camera_img_photo, 4);
        sViewsWithIds.put(R.id.camera_02_fl_face_age_show, 5);
        sViewsWithIds.put(R.id.camera_02_tv_face_age, 6);
        sViewsWithIds.put(R.id.camera_fl_scan_0301, 7);
        sViewsWithIds.put(R.id.camera_fl_scan_0301_fl, 8);
        sViewsWithIds.put(R.id.camera_ll_scan_0302_tv_01, 9);
        sViewsWithIds.put(R.id.rl_mask, 10);
        sViewsWithIds.put(R.id.tv_unlock, 11);
        sViewsWithIds.put(R.id.camera_03_img_picture_show, 12);
        sViewsWithIds.put(R.id.camera_fl_04_dowm_01, 13);
        sViewsWithIds.put(R.id.camera_fl_04_share_02, 14);
        sViewsWithIds.put(R.id.camera_btn_enter, 15);
        sViewsWithIds.put(R.id.camera_fl_0304, 16);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_initial, 17);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_initial, 18);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_older, 19);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_older, 20);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_younger, 21);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_younger, 22);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_art, 23);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_art, 24);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_cartoon, 25);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_carton, 26);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_face_year, 27);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_face_year, 28);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_foreign, 29);
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_foreign, 30);
        sViewsWithIds.put(R.id.camera_02_ll_choose_area_gender, 31);
        // Slot 32 is the highest, giving the array size 33. Adding an id means taking slot 33 and
        // raising that size to 34, or the array is too small for it.
        sViewsWithIds.put(R.id.camera_02_fl_is_choose_area_gander, 32);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMagicCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 = one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityMagicCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter list, which is alphabetical by field name, so slots
        // come out of order: 5 first, then FrameLayouts 24, 26, 28, 30, 32, 18, 20, 22, then
        // LinearLayouts 23, 25, 27, 29, 31, 17, 19, 21. Each cast must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[24]
            , (FrameLayout) bindings[26]
            , (FrameLayout) bindings[28]
            , (FrameLayout) bindings[30]
            , (FrameLayout) bindings[32]
            , (FrameLayout) bindings[18]
            , (FrameLayout) bindings[20]
            , (FrameLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[12]
            , (Button) bindings[15]
            , (FrameLayout) bindings[16]
            , (FrameLayout) bindings[13]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag once mapping is done; setRootTag attaches the binding to the
        // root separately.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues a rebind through the base class instead of calling executeBindings directly.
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
        // No variables are declared.
        boolean variableSet = true;
        // The value is ignored, and true is returned for any variableId.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
