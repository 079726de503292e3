/*
 * Turns touches on the carousel into drags, flings and taps by writing drag state on the owning
 * fragment, which CarouselSpinTask reads. Down starts a drag and records the starting progress and
 * x. Move maps horizontal travel onto progress. Up turns the last move's travel into a fling
 * speed, and a release without a real drag counts as a tap.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.belrevik.sherlock.util.AppUtil;

class CarouselTouchListener implements View.OnTouchListener {
    final MindPalaceFragment owner;

    CarouselTouchListener(MindPalaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean handled = false;
        int action = event.getAction();

        PointF old = owner.lastPoint;
        owner.lastPoint = new PointF(event.getRawX(), event.getRawY());
        // A drag is real once the finger has moved more than ten density-scaled pixels in x from
        // where it went down; touchY holds that starting x.
        boolean realDrag = owner.dragging && (Math.abs(owner.touchY - event.getX()) > 10 * AppUtil.getDensity((Context) owner.getActivity()));

        if (action == MotionEvent.ACTION_DOWN) {
            owner.finished = false;
            if (!owner.dragging) {
                owner.dragging = true;
                owner.touchX = owner.progress;
                owner.touchY = event.getX();
                handled = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (owner.dragging) {
                // The fling speed comes from the last move's raw x delta, e.g. 200 pixels gives
                // 0.02.
                owner.speed = owner.elapsed * 0.0001f;
            }
            owner.dragging = false;
            if (!realDrag && !owner.finished) {
                owner.handleSelect(owner.lastPoint);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!owner.dragging) {
                return false;
            }
            if (realDrag) {
                // Once a real drag has begun, releasing no longer counts as a tap.
                owner.finished = true;
            }
            owner.progress = owner.touchX + (event.getX() - owner.touchY) * 0.000275f;
            // Wrap progress into [0, full scale) so the carousel loops around.
            float full = owner.getFullScale();
            while (owner.progress >= full) {
                owner.progress -= full;
            }
            while (owner.progress < 0.0f) {
                owner.progress += full;
            }
            owner.elapsed = owner.lastPoint.x - old.x;
        }
        return handled;
    }
}
