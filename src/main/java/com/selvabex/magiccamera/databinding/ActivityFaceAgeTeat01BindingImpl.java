/*
 * Builds the face age binding without variables or expressions. The static block maps the layout's
 * ids to slots, and the public constructor has mapBindings fill an 18-slot array from the inflated
 * root. The private constructor then hands those slots to the parent in its parameter order. Each
 * rebind only clears mDirtyFlags.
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
public class ActivityFaceAgeTeat01BindingImpl extends ActivityFaceAgeTeat01Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so no included layouts are bound through this binding.
        sIncludes = null;
        // Slot 0 is the root; each id below gets its own slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.face_age_01_img_back, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.face_age_01_img_picture_show, 3);
        sViewsWithIds.put(R.id.face_age_01_fl_result_show_01, 4);
        sViewsWithIds.put(R.id.rl_age_1, 5);
        sViewsWithIds.put(R.id.face_age_01_tv_result_show_age_01, 6);
        sViewsWithIds.put(R.id.face_age_01_fl_result_show_02, 7);
        sViewsWithIds.put(R.id.rl_age_2, 8);
        sViewsWithIds.put(R.id.face_age_01_tv_result_show_age_02, 9);
        sViewsWithIds.put(R.id.face_age_01_fl_result_show_03, 10);
        sViewsWithIds.put(R.id.rl_age_3, 11);
        sViewsWithIds.put(R.id.face_age_01_tv_result_show_age_03, 12);
        sViewsWithIds.put(R.id.rl_mask, 13);
        sViewsWithIds.put(R.id.tv_unlock, 14);
        sViewsWithIds.put(R.id.face_age_01_btn_save, 15);
        sViewsWithIds.put(R.id.face_age_01_btn_share, 16);
        sViewsWithIds.put(R.id.rl_container, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFaceAgeTeat01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 = one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are passed in the parent's parameter order, which differs from slot order: the first
     * parameter, the save button, is slot 15, and slot 1 comes sixth.
     */
    private ActivityFaceAgeTeat01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[16]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (FrameLayout) bindings[2]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[14]
            );
        // Slot 0 holds the root, cast to LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs. This overwrites mDirtyFlags'
        // all-ones start value, because that field initializer runs after super returns and before
        // this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings runs.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observable fields, so no change asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
