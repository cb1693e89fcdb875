/*
 * Reads the channel name from the app's string resources. getChannel is static, so it needs no
 * instance.
 */
package lib.main.common.event.channel;

import com.android.pottery.App;
import com.pottery.straighten.berate.R;

/** The app's distribution channel, a string resource. */
public final class AppChannel {
    public volatile static AppChannel instance;

    public static AppChannel getInstance() {
        if (instance == null) {
            synchronized (AppChannel.class) {
                if (instance == null) {
                    instance = new AppChannel();
                }
            }
        }
        return instance;
    }

    public static String getChannel() {
        // Goes through App.getInstance() and reads the resource again on every call.
        return App.getInstance().getString(R.string.channel);
    }
}
