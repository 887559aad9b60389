/*
 * Binds the camera fragment layout's views, including a CameraView, and no data. mapBindings uses
 * the static id table to put the root in slot 0 and four views in slots 1 to 4. The private
 * constructor casts them into the parent's camera, two image and button fields, then tags the root
 * and calls invalidateAll. The requested rebind runs executeBindings, which only clears the dirty
 * bit.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.cameraview.CameraView;
import com.selvabex.magiccamera.R;

/**
 * No variables or expressions: binding only resolves the views and clears the dirty flag.
 */
public class FragmentCameraBindingImpl extends FragmentCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below gets its own slot.
        sViewsWithIds = new SparseIntArray();
        // CameraView is found by id like any other view, and the cast below requires the view with
        // this id to be that class.
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.camera_01_btn_get_image_from_file, 2);
        sViewsWithIds.put(R.id.camera_botton_enter, 3);
        sViewsWithIds.put(R.id.camera_01_img_choose_camera, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For the last two arguments, parameter order differs from slot order:
        // camera01ImgChooseCamera takes bindings[4] and cameraBottonEnter takes bindings[3],
        // matching the table above.
        super(bindingComponent, root, 0
            , (CameraView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (Button) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with one bit; hasPendingBindings only tests
                // for nonzero.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole binding pass, because no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
