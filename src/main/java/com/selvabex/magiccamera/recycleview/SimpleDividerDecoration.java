/*
 * Draws a solid line of a set height and colour below the items of a vertical list. getItemOffsets
 * adds that height as a gap under every item, and onDraw fills the gap across the list's width
 * inside its padding.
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

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;
    public SimpleDividerDecoration(Context context, int dp , int color) {
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerHeight = DensityUtil.dip2px(context, dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, the last one too.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop stops before the last attached child, so that child's gap is left unpainted.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left,child.getBottom(),right,child.getBottom()+dividerHeight,dividerPaint);
        }
    }
}
