/*
 * Concrete binding for activity_camera_take_picture that finds the layout's views once in its
 * constructor and passes them to the parent's fields. sViewsWithIds assigns each id a slot in the
 * array that mapBindings fills, with the root LinearLayout in slot 0. The private constructor
 * casts each slot to the matching field type. With no variables or observed fields, executing the
 * binding only clears the dirty flag.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;
import com.google.android.cameraview.CameraView;

public class ActivityCameraTakePictureBindingImpl extends ActivityCameraTakePictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; for example, camera is
        // slot 4 and is cast to CameraView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_03_tv_title, 1);
        sViewsWithIds.put(R.id.cmaera_03_iv_return, 2);
        sViewsWithIds.put(R.id.camera_03_fl_surfaceview, 3);
        sViewsWithIds.put(R.id.camera, 4);
        sViewsWithIds.put(R.id.tv_tishi, 5);
        sViewsWithIds.put(R.id.camera_03_iv_choose_photo_from_file, 6);
        sViewsWithIds.put(R.id.camera_03_btn_takephoto, 7);
        sViewsWithIds.put(R.id.camera_03_img_choose_camera, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCameraTakePictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root at 0 plus the eight ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCameraTakePictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CameraView) bindings[4]
            , (Button) bindings[7]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding after its own tag is cleared.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, which only clears the flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses a single dirty bit; hasPendingBindings reports pending for any nonzero
                // value.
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
        // Accepts any variable id and discards the value, returning true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No data is bound to views; this only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
