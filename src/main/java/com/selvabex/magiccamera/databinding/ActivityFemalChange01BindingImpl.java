/*
 * Maps the views of activity_femal_change_01 into eleven slots and passes ten of them, cast to
 * their types, to ActivityFemalChange01Binding; slot 0, the root LinearLayout, stays in this
 * class. The static table fixes each id's slot, and the public constructor has mapBindings fill an
 * array of that size. The private constructor consumes that array. Afterwards only mDirtyFlags
 * changes, through invalidateAll and executeBindings under the object's lock.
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

/**
 * No variables or expressions: binding only resolves the views and clears the dirty flag.
 */
public class ActivityFemalChange01BindingImpl extends ActivityFemalChange01Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id below gets its own slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.femal_change_01_img_back, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.femal_change_01_img_picture_show, 3);
        sViewsWithIds.put(R.id.fl_container, 4);
        sViewsWithIds.put(R.id.femal_change_01_img_result_picture_show, 5);
        sViewsWithIds.put(R.id.rl_mask, 6);
        sViewsWithIds.put(R.id.tv_unlock, 7);
        sViewsWithIds.put(R.id.femal_change_01_btn_save, 8);
        sViewsWithIds.put(R.id.femal_change_01_btn_share, 9);
        // Slot 10 is the highest, which sets the array size of 11 passed to mapBindings; a new id
        // needs the next slot and a matching bump of that size.
        sViewsWithIds.put(R.id.rl_container, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFemalChange01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 = one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFemalChange01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: the two buttons in slots 8 and 9 come first, and
        // scroll_view from slot 2 comes ninth.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[6]
            , (ScrollView) bindings[2]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with one dirty bit and asks for a rebind;
        // hasPendingBindings stays true until executeBindings clears it.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 no observable is registered, so no change
        // can trigger a rebind.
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
