/*
 * Draws a coloured strip to the left of each item in a horizontal list. getItemOffsets adds a gap
 * of the set width on each item's left side, and onDraw fills that gap for the item's full height.
 */
package com.selvabex.magiccamera.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.showtools.DensityUtil;

public class SimpleHorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerWidth;
    public SimpleHorizontalDividerDecoration(Context context, int dp , int color) {
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerWidth = DensityUtil.dip2px(context, dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets this gap too, so a strip appears before it.
        outRect.left = dividerWidth;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();


        // Unlike the vertical divider, this loop paints a strip for every attached child.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the gap's start up to the child's left edge.
            float left = child.getLeft()-dividerWidth;
            float right = child.getLeft();

            float top =child.getTop();
            float bottom = child.getBottom();
            c.drawRect(left,top,right,bottom,dividerPaint);

        }


    }
}
