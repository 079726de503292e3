/*
 * Turns a held touch into repeated clicks: ACTION_DOWN cancels any pending repeat, posts one
 * shared RepeatRunnable after delayMs and records the view. That runnable reads this listener's
 * package-visible handler, intervalMs, listener and currentView, then reschedules itself every
 * intervalMs. ACTION_UP or ACTION_CANCEL removes it and clears the view.
 */
package com.belrevik.sherlock.android.widgets;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls the click listener while a view is held: first after delayMs, then every intervalMs until
 * ACTION_UP or ACTION_CANCEL.
 */
public class RepeatingTouchListener implements View.OnTouchListener {

    View currentView;

    private int delayMs;
    Handler handler = new Handler();
    /**
     * Built in a field initializer with this as owner, before the constructor assigns intervalMs
     * and listener; it reads them only when it runs, which is after a touch.
     */
    private Runnable repeater = new RepeatRunnable(this);
    final int intervalMs;
    final View.OnClickListener listener;

    public RepeatingTouchListener(int delayMs, int intervalMs, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        if (delayMs < 0 || intervalMs < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.delayMs = delayMs;
        this.intervalMs = intervalMs;
        this.listener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Exact class match, so subclasses of TintedImageButton are not forwarded; forwarding lets
        // its tint follow the touch even though this listener consumes ACTION_DOWN.
        if (view.getClass().equals(TintedImageButton.class)) {
            ((TintedImageButton) view).onTouchEvent(motionEvent);
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Immediately force removal
                handler.removeCallbacks(repeater);
                //Queue repeat
                handler.postDelayed(repeater,delayMs);
                currentView = view;
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //Remove existing callbacks
                handler.removeCallbacks(repeater);
                currentView = null;
                return false;
        }
        return false;
    }
}
