/*
 * Turns two-finger MotionEvents into incremental rotation angles. The first pointer id comes from
 * ACTION_DOWN and the second from ACTION_POINTER_DOWN. On each move where both ids still resolve,
 * it takes the angle of the line from the first pointer to the second with atan2 and reports the
 * change since the previous move, in degrees, together with the midpoint. Any up or cancel clears
 * both ids and calls onRotateFinished. Every event of the gesture has to be passed in, in order,
 * for the ids to be tracked.
 */
package com.selvedex.alternativeremote.view;

import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Multiply radians by this factor to get degrees: pi radians gives 180.
     */
    private static float RADIAN_TO_DEGREES = (float) (180.0f / Math.PI);

    /**
     * A value of -1 marks that no baseline angle exists yet, so the next move only records one and
     * reports nothing.
     */
    private float prevAngle;
    private float prevX = 0.0f;
    private float prevY = 0.0f;

    private int ptrID1;
    private int ptrID2;
    private OnRotateListener listener;

    public interface OnRotateListener {
        boolean onRotate(float deltaAngle, float x, float y);

        void onRotateFinished();
    }

    public RotationGestureDetector(OnRotateListener listener) {
        this.listener = listener;
        ptrID1 = INVALID_POINTER_ID;
        ptrID2 = INVALID_POINTER_ID;
        prevAngle = -1;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Stays true unless a rotation is reported, in which case the listener's return value is
        // used.
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ptrID1 = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ptrID2 = event.getPointerId(event.getActionIndex());
                // Resetting the baseline makes the first move after a second finger lands set the
                // starting angle instead of reporting a jump.
                prevAngle = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ptrID1 != INVALID_POINTER_ID && ptrID2 != INVALID_POINTER_ID) {
                    int pIndex1 = event.findPointerIndex(ptrID1);
                    int pIndex2 = event.findPointerIndex(ptrID2);
                    if (pIndex1 != -1 && pIndex2 != -1) {
                        float x1 = event.getX(pIndex1);
                        float y1 = event.getY(pIndex1);
                        float x2 = event.getX(pIndex2);
                        float y2 = event.getY(pIndex2);
                        float dx = x2 - x1;
                        float dy = y2 - y1;
                        float centerX = (x2 + x1) * 0.5f;
                        float centerY = (y2 + y1) * 0.5f;

                        float angle = (float) Math.atan2(dy, dx);
                        if (prevAngle != -1) {
                            // The delta is wrapped into -180 to 180 so crossing the atan2 seam is
                            // not reported as a near full turn. For example, going from 170 to
                            // -170 degrees gives -340, which becomes +20.
                            float angleDiff = RADIAN_TO_DEGREES * (angle - prevAngle);

                            if (angleDiff > 180.0f) {
                                angleDiff -= 360.0f;
                            } else if (angleDiff < -180.0f) {
                                angleDiff += 360.0f;
                            }

                            if (listener != null) {
                                handled = listener.onRotate(angleDiff, centerX, centerY);
                            }
                        }
                        prevX = dx;
                        prevY = dy;
                        prevAngle = angle;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Lifting any pointer, even one beyond the two tracked, ends the gesture and needs a
            // fresh ACTION_DOWN and POINTER_DOWN to start again.
            case MotionEvent.ACTION_POINTER_UP:
                ptrID1 = INVALID_POINTER_ID;
                ptrID2 = INVALID_POINTER_ID;
                prevX = -1.0f;
                prevY = -1.0f;
                prevAngle = -1.0f;
                if (listener != null) {
                    listener.onRotateFinished();
                }
                break;
        }
        return handled;
    }
}
