/*
 * Holds the app settings section: a start image, a flag string, the blur settings and the tips of
 * the video ad popup, all exposed through getters only.
 */
package com.android.pottery.comment.bean;

import com.android.pottery.platform.data.Tips;

/** The app section of the settings. */
public class AppConfigBean {
    private String open_imge;
    private String is_majia;
    private ImageBlur default_image_config;
    private Tips video_ad_popup;

    public String getOpen_imge() {
        return open_imge;
    }

    public String getIs_majia() {
        return is_majia;
    }

    public ImageBlur getDefault_image_config() {
        return default_image_config;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }
}
