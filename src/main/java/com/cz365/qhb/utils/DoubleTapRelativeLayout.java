/*
 * A RelativeLayout that feeds every touch it receives to a GestureDetector and reports double taps
 * to an optional listener, passing itself as the view.
 */
package com.cz365.qhb.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DoubleTapRelativeLayout extends RelativeLayout {

    public interface OnDoubleTapListener {
        void onDoubleTap(View v);
    }

    private OnDoubleTapListener doubleTapListener;
    private final GestureDetector detector;

    public DoubleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Without a listener the double tap is still consumed, just not reported.
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(DoubleTapRelativeLayout.this);
                }
                return true;
            }
        });
    }

    public void setDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including the first down, keeps the rest of each gesture
        // coming to this view, and the detector needs both taps to see a double tap. Touches that
        // a child consumes never reach here.
        detector.onTouchEvent(event);
        return true;
    }
}
