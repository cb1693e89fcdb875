/*
 * One shared loader backed by two background threads. decode opens the URL stream on a pool
 * thread, decodes it with the given sample size, and posts the bitmap to the view on the main
 * thread. load and loadAvatar decode at full size. loadBlurred sets a placeholder first and, when
 * blur is on, decodes at one eighth of each side.
 */
package core.app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes an image URL (http or file:) off the main thread and sets it on the view. */
public final class ImageLoader {
    public volatile static ImageLoader instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(ImageView view, String url) {
        decode(view, url, 1);
    }

    /** Shows the placeholder, then the image decoded at an eighth of its size, so it shows blurred. */
    public void loadBlurred(ImageView view, String url, int placeholderRes, boolean blur) {
        view.setImageResource(placeholderRes);
        decode(view, url, blur ? 8 : 1);
    }

    public void loadAvatar(ImageView view, String url) {
        load(view, url);
    }

    public void decode(ImageView view, String url, int sampleSize) {
        // A null view or empty url returns at once; with an empty url, loadBlurred still leaves
        // its placeholder.
        if (view == null || TextUtils.isEmpty(url)) return;
        executor.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 keeps one pixel of each 8 by 8 block, so an 800x800 image comes
            // out 100x100.
            options.inSampleSize = sampleSize;
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null) handler.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
