/*
 * Shared singleton that counts the touch events passed to onTouch and keeps the coordinates of the
 * latest one.
 */
package net.caltano.check.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchChecker {
    private static TouchChecker instance;
    private int count;
    private float lastX;
    private float lastY;

    public static synchronized TouchChecker getInstance(Context context) {
        if (instance == null) {
            instance = new TouchChecker();
        }
        return instance;
    }

    public void onTouch(View view, MotionEvent ev) {
        count++;
        // Raw coordinates are relative to the screen, not to the view that received the event.
        lastX = ev.getRawX();
        lastY = ev.getRawY();
    }
}
