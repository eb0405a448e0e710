/*
 * Remembers the last raw touch point and adds each MOVE's delta to the view's position.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view along with the finger. */
public class DragTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view itself moves; coordinates relative
            // to it would shift under the finger.
            view.setX(view.getX() + event.getRawX() - lastX);
            view.setY(view.getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
