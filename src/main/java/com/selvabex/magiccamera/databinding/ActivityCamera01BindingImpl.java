/*
 * Concrete binding for activity_camera_01 that finds the layout's views once, at construction, and
 * hands them to the parent's fields. sViewsWithIds maps each view id to a slot in the array that
 * mapBindings fills, with slot 0 for the root LinearLayout. The private constructor casts each
 * slot to its field type. With no variables or observed fields, binding only clears the dirty
 * flag.
 */
package com.selvabex.magiccamera.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;

public class ActivityCamera01BindingImpl extends ActivityCamera01Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes cast in the private constructor; for example,
        // camera_01_sfv is slot 2 and becomes the SurfaceView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_01_fl_surfaceview, 1);
        sViewsWithIds.put(R.id.camera_01_sfv, 2);
        sViewsWithIds.put(R.id.camera_01_btn_get_image_from_file, 3);
        sViewsWithIds.put(R.id.camera_botton_enter, 4);
        sViewsWithIds.put(R.id.camera_01_img_choose_camera, 5);
        sViewsWithIds.put(R.id.camera_botton_button_to_main, 6);
        sViewsWithIds.put(R.id.camera_botton_button_to_camera, 7);
        sViewsWithIds.put(R.id.camera_botton_button_to_photo_album, 8);
        sViewsWithIds.put(R.id.camera_botton_button_to_persional_page, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCamera01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root at 0 plus the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCamera01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[5]
            , (SurfaceView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (Button) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view after the root's own tag is cleared.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; executeBindings then only resets the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit used here; hasPendingBindings treats any nonzero value
                // as pending.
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
        // Returns true for any id and ignores the value, since no variables are stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated from data; running the binding just marks it clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
