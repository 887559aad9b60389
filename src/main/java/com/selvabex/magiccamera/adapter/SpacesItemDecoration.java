/*
 * Gives every item the same fixed offset on each side, whatever its position. Neighbouring items
 * are therefore separated by the sum of the two sides that touch. For example, left 8 and right 8
 * leave 16 pixels between columns.
 */
package com.selvabex.magiccamera.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap, in pixels, around every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mLeft, mTop, mRight, mBottom;

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
