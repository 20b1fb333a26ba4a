package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe library's SwipeLayout, which no registry serves. The first child is the
 * hidden side, the last child the front row; a horizontal swipe slides the front row aside to
 * show the hidden side, and close() slides it back.
 */
public class SwipeLayout extends FrameLayout {

    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private int hiddenWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = front().getTranslationX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = Math.max(-hiddenWidth(), Math.min(0, startTranslation + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                front().setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-x > hiddenWidth() / 2f) {
                    open();
                } else {
                    close(true);
                }
                break;
        }
        return true;
    }

    public void open() {
        front().setTranslationX(-hiddenWidth());
    }

    public void close(boolean smooth) {
        if (smooth) {
            front().animate().translationX(0);
        } else {
            front().setTranslationX(0);
        }
    }
}
