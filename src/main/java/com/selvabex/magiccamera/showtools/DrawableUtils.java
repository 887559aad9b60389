/*
 * Builds drawables in code from two shared XML resources, a shape and a selector, then changes
 * them to match simple config objects. Each one is mutated before it is changed, so the edits do
 * not alter other drawables loaded from the same resource. Sizes in the config are given in dp,
 * apart from radii.
 */
package com.selvabex.magiccamera.showtools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.selvabex.magiccamera.R;

public class DrawableUtils {
    public static GradientDrawable getGradientDrawable(Context mContext, GradientDrawableConfig config) {
        GradientDrawable mGradientDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.common_shape);
        // Without mutate, the colour and corner changes below would also show in every other use
        // of common_shape.
        mGradientDrawable.mutate();
        // A radii array takes precedence over radius and is used as pixels without conversion;
        // radius is given in dp.
        if (config.radii == null) {
            mGradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, config.radius));
        }else {
            mGradientDrawable.setCornerRadii(config.radii);
        }


        // A gradient is used only when both colors and orientation are set; otherwise the single
        // colour fills the shape.
        if (config.colors == null || config.orientation == null) {
            mGradientDrawable.setColor(config.color);
        }else {
            mGradientDrawable.setColors(config.colors);
            mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            mGradientDrawable.setOrientation(config.orientation);


        }

        // Stroke width and size default to 0 when their setters are never called.
        mGradientDrawable.setStroke(DensityUtil.dip2px(mContext, config.strokeWidth), config.strokeColor);
        mGradientDrawable.setSize(DensityUtil.dip2px(mContext, config.width), DensityUtil.dip2px(mContext, config.height));

        return mGradientDrawable;
    }



    public static BitmapDrawable getBitmapDrawable(Context mContext,int id) {
        // Throws ClassCastException if the resource is not a bitmap.
        return (BitmapDrawable) mContext.getResources().getDrawable(id);
    }


    public static StateListDrawable getStateListDrawable(Context mContext,StateListDrawableConfig config) {
        StateListDrawable mStateListDrawable = (StateListDrawable)mContext.getResources().getDrawable(R.drawable.common_selector);

        // A null config returns the selector as loaded, neither mutated nor changed.
        if (config==null) return mStateListDrawable;

        int length = config.states.length;
        // Only the shorter of the two arrays is used: 3 states with 2 drawables give 2 entries.
        if (config.drawables.length<length) length = config.drawables.length;

        mStateListDrawable.mutate();


        for (int i = 0; i < length; i++) {
            // Entries keep array order, and a StateListDrawable picks the first state set that
            // matches, so the more specific states should come first.
            mStateListDrawable.addState(config.states[i],config.drawables[i]);
        }

        return mStateListDrawable;
    }



    /**
     * The fields are package-private and start at 0 or null; getGradientDrawable reads them
     * directly.
     */
    public static class GradientDrawableConfig {
        int width;
        int height;
        int radius;
        float[] radii;
        int color;
        int[] colors;
        GradientDrawable.Orientation orientation;
        int strokeWidth;
        int strokeColor;

        public GradientDrawableConfig() {
        }

        public GradientDrawableConfig(int radius, int color) {
            this.color = color;
            this.radius = radius;
        }

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public void setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
        }

        public void setRadii(float[] radii) {
            this.radii = radii;
        }


        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }
    }

    public static class StateListDrawableConfig{
        Drawable[] drawables;
        int[][] states;

        public void setStates(int[][] states) {
            this.states = states;
        }

        public void setDrawables(Drawable[] drawables) {
            this.drawables = drawables;
        }

    }

}
