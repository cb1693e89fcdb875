/*
 * Small helpers for video items: a fixed status icon, and text cleanup that trims a text or
 * returns a fallback for null or empty input.
 */
package core.app.common.text.filter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.pottery.straighten.berate.R;

/** Texts and marks shown on video items. */
public final class TextFilter {
    public volatile static TextFilter instance;

    public static TextFilter getInstance() {
        if (instance == null) {
            synchronized (TextFilter.class) {
                if (instance == null) {
                    instance = new TextFilter();
                }
            }
        }
        return instance;
    }

    public void bindPrivateFlag(ImageView view) {
        view.setImageResource(R.mipmap.ic_video_status);
    }

    public String filterNickname(String nickname) {
        // A null or empty nickname becomes an empty string.
        return filterText(nickname, "");
    }

    /** The fallback for an empty text. */
    public String filterText(String text, String fallback) {
        // Only null or empty text is replaced. Whitespace-only text such as two spaces trims to an
        // empty string and is returned instead of the fallback.
        return TextUtils.isEmpty(text) ? fallback : text.trim();
    }
}
