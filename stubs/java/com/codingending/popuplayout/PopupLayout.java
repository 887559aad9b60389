// Stand-in for com.codingending.popuplayout.PopupLayout (pop-up library, not served): the view in a
// centred dialog of the given size; dismissing it (by call or by the user) calls the listener once.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A Dialog holds the view. show sizes and centres it, and the dismiss hook calls the listener at
 * most once per show. The position argument is ignored, whereas the library places the view by the
 * position it is given.
 */
public class PopupLayout {
    public static final int POSITION_CENTER = 0;

    public interface DismissListener {
        void onDismiss();
    }

    private final Dialog mDialog;
    private int mWidth;
    private int mHeight;
    private DismissListener mDismissListener;
    private boolean mDismissed;

    private PopupLayout(Context context, View view) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setOnDismissListener(d -> {
            if (!mDismissed && mDismissListener != null) {
                mDismissListener.onDismiss();
            }
            mDismissed = true;
        });
    }

    public static PopupLayout init(Context context, View view) {
        return new PopupLayout(context, view);
    }

    public void setWidth(int size, boolean inDp) {
        mWidth = toPx(size, inDp);
    }

    public void setHeight(int size, boolean inDp) {
        mHeight = toPx(size, inDp);
    }

    private int toPx(int size, boolean inDp) {
        return inDp ? (int) (size * mDialog.getContext().getResources().getDisplayMetrics().density + 0.5f) : size;
    }

    public void show(int position) {
        mDismissed = false;
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setLayout(mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setDismissListener(DismissListener listener) {
        mDismissListener = listener;
    }
}
