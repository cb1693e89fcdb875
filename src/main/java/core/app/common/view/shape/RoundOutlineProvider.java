/*
 * Supplies views with a rounded-rectangle outline of a fixed pixel radius, which Android can use
 * for clipping or shadows.
 */
package core.app.common.view.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A rounded-rectangle outline of the given corner radius in px. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read on every call, so the outline follows the view when it is resized.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
