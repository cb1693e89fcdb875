/*
 * Stand-in for the GIF decoder's view: the real one decodes through an Android-only native
 * library that does not load under Robolectric, so this shows its image as a plain ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * Only the Context constructor exists here, so XML inflation fails.
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
