/*
 * Binds the photo scan layout's views and nothing else. Using the static id table, mapBindings
 * walks the inflated root, puts the root in slot 0 and puts six views with ids in slots 1 to 6.
 * The private constructor casts these into the parent's fields, tags the root and calls
 * invalidateAll, whose scheduled rebind ends with executeBindings clearing the one dirty bit.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;

/**
 * No variables or expressions: binding only resolves the views and clears the dirty flag.
 */
public class ActivityPhotoScanBindingImpl extends ActivityPhotoScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below gets its own slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_04_img_back, 1);
        sViewsWithIds.put(R.id.camera_04_tv_title, 2);
        sViewsWithIds.put(R.id.camera_04_img_picture_show, 3);
        sViewsWithIds.put(R.id.camera_04_fl_scan, 4);
        sViewsWithIds.put(R.id.camera_04_img_scan_cartoon, 5);
        sViewsWithIds.put(R.id.camera_04_tv_massage_word, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPhotoScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 = one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The frame layout is the parent's first parameter and reads bindings[4] because
        // camera_04_fl_scan holds slot 4; the title text view is last and reads bindings[2].
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        // The cast throws ClassCastException unless the layout root is a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so every field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // No variables are declared.
        boolean variableSet = true;
        // Returns true for any id, and the value passed in is dropped.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, so no field update here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
