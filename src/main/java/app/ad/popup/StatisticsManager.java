/*
 * Turns ad events and shows into one line of text and passes it to Logger under the tag
 * Statistics, with the channel in front. Nothing is logged unless SdkSwitch is enabled and
 * AdStatHelper has a channel.
 */
package app.ad.popup;

import lib.main.common.event.channel.AppChannel;
import lib.stat.sdk.channel.helper.AdStatHelper;
import lib.stat.sdk.config.SdkSwitch;
import lib.third.sdk.log.Logger;

/** Ad statistics, logged with the channel while the stat SDK is switched on. */
public final class StatisticsManager {
    public volatile static StatisticsManager instance;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public void report(String event, int sceneModel) {
        log("event:" + event + ",sceneModel:" + sceneModel);
    }

    /**
     * Fields are joined as given, so a null one prints as the word null.
     */
    public void reportShow(String source, String type, String scene, String code) {
        log("show:" + source + ",type:" + type + ",scene:" + scene + ",code:" + code);
    }

    public void log(String msg) {
        // Both checks run on every call, so turning the switch on or off takes effect at once.
        if (SdkSwitch.enabled && AdStatHelper.channel != null) {
            Logger.log("Statistics", AppChannel.getChannel() + " " + msg);
        }
    }
}
