/*
 * ViewTouch installs itself as its view's touch listener and keeps one gesture's state between
 * events. That state is the last drag point and, from the moment the second finger lands, the
 * finger distance, angle, scale and rotation that later moves are measured against. Listeners are
 * told when a touch starts and ends, and when real movement starts and stops.
 */
package com.valdano.flavorFrame.viewTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the touches of one view: one finger drags it, two fingers scale it by the change in
 * their distance and turn it by the change in their angle. Positions are taken in the parent's
 * coordinates, so the view's own movement does not disturb the gesture.
 */
public class ViewTouch implements View.OnTouchListener {

    public interface ViewSelectedTouchListener {
        void onSelectedView(View view);
    }

    public interface ViewDeSelectedTouchListener {
        void onDeSelectedView(View view);
    }

    public interface ViewStartMovingListener {
        void onStartMoving();
    }

    public interface ViewStopMovingListener {
        void onStopMoving();
    }

    /**
     * Each listener is optional; a null one is skipped.
     */
    public ViewSelectedTouchListener selected_listener = null;
    public ViewDeSelectedTouchListener deselected_listener = null;
    public ViewStartMovingListener moving_listener = null;
    public ViewStopMovingListener stop_moving_listener = null;

    private final View view;
    private boolean touchable = true;
    private boolean moving = false;
    private boolean two_fingers = false;
    private float last_x, last_y;
    /**
     * These values are captured when the second finger lands, and each move is measured from them
     * rather than from the previous move, so small errors do not build up.
     */
    private float start_distance, start_angle, start_scale, start_rotation;

    public ViewTouch(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    public void rotate(int degrees) {
        view.setRotation(view.getRotation() + degrees);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchable) {
            // Returning false lets the touch fall through to whatever lies below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = false;
                two_fingers = false;
                float[] down = inParent(event, 0);
                last_x = down[0];
                last_y = down[1];
                if (selected_listener != null) {
                    selected_listener.onSelectedView(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third changes nothing here.
                if (event.getPointerCount() == 2) {
                    two_fingers = true;
                    start_distance = distance(event);
                    start_angle = angle(event);
                    start_scale = view.getScaleX();
                    start_rotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (two_fingers && event.getPointerCount() >= 2) {
                    // A zero start distance, when both fingers land on one point, would divide by
                    // zero. Example: scale 1, with fingers 200 apart at the start and 300 now,
                    // gives 1 * 300 / 200 = 1.5.
                    if (start_distance > 0) {
                        float scale = start_scale * distance(event) / start_distance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(start_rotation + angle(event) - start_angle);
                    start_moving();
                } else {
                    float[] point = inParent(event, 0);
                    float dx = point[0] - last_x;
                    float dy = point[1] - last_y;
                    // moving, and so the start listener, is only set by a real change of position,
                    // so a touch that never moves never fires the move listeners.
                    if (dx != 0 || dy != 0) {
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                        start_moving();
                    }
                    last_x = point[0];
                    last_y = point[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                two_fingers = false;
                // the finger that stays goes on dragging from where it is
                float[] remaining = inParent(event, event.getActionIndex() == 0 ? 1 : 0);
                last_x = remaining[0];
                last_y = remaining[1];
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The stop listener fires only if a move was reported; deselection fires for every
                // touch that ends.
                if (moving && stop_moving_listener != null) {
                    stop_moving_listener.onStopMoving();
                }
                moving = false;
                if (deselected_listener != null) {
                    deselected_listener.onDeSelectedView(view);
                }
                break;
        }
        // Consuming the touch keeps the following move and up events coming to this view.
        return true;
    }

    private void start_moving() {
        if (!moving) {
            moving = true;
            if (moving_listener != null) {
                moving_listener.onStartMoving();
            }
        }
    }

    /** The pointer's position in the parent's coordinates. */
    private float[] inParent(MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // The view's matrix holds its translation, scale and rotation, so mapping through it and
        // adding left and top gives parent coordinates. Example: with left 100, translationX 20
        // and no scale or turn, a touch at x 5 maps to 125.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private float distance(MotionEvent event) {
        float[] a = inParent(event, 0);
        float[] b = inParent(event, 1);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private float angle(MotionEvent event) {
        float[] a = inParent(event, 0);
        float[] b = inParent(event, 1);
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
