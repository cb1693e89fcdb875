/*
 * Shared string constants: the ad network codes compared with PostConfig.getAd_source, ad types
 * and scenes, and the tip type codes. The three SDK id fields are writable statics that start
 * empty.
 */
package app.core.module.ad.config;

/**
 * Ad sources, types, scenes and tip types shared by the ad code, and the ad SDK ids.
 */
public class AdSourceConfig {
    /**
     * Matches none of the three networks, so RewardActivity sends a slot with this source to its
     * error branch.
     */
    public static final String SOURCE_OTHER = "0";
    /** GDT */
    public static final String SOURCE_PRIMARY = "1";
    /** Kuaishou */
    public static final String SOURCE_SECONDARY = "2";
    /** TopOn */
    public static final String SOURCE_TERTIARY = "3";

    public static final String DEFAULT_AD_TYPE = "video";
    /**
     * The reward type and the task position share one value, so the two can't be told apart by
     * value.
     */
    public static final String TYPE_REWARD = "task";
    public static final String POSITION_TASK = "task";
    public static final String SCENE_UNRESTRICTED = "unrestricted";
    public static final String SPLASH_TYPE = "splash";
    public static final String SPLASH_SCENE = "start";

    /**
     * Tip type codes, one for each text getter of Tips and in the same order, from vip through
     * anchor.
     */
    public static final String TIPS_VIP = "1";
    public static final String TIPS_VIDEO = "2";
    public static final String TIPS_VIDEO_BACK = "3";
    public static final String TIPS_VIDEO_WECHAT = "4";
    public static final String TIPS_VIDEO_COMMENT = "5";
    public static final String TIPS_MOVIE = "6";
    public static final String TIPS_MOVIE_CONTINUE = "7";
    public static final String TIPS_MOVIE_COMMENT = "8";
    public static final String TIPS_PHOTO_DOWN = "9";
    public static final String TIPS_PHOTO_SAVE = "10";
    public static final String TIPS_FRIEND_OPEN = "11";
    public static final String TIPS_FRIEND_RECEIVE = "12";
    public static final String TIPS_ANCHOR = "13";

    public static String ksId = "";
    public static String ttId = "";
    public static String txId = "";
}
