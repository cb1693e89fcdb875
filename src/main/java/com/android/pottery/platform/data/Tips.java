/*
 * Holds the tip settings as unparsed strings: offon as the switch, show_second as the display
 * time, thirteen tip texts matching AdSourceConfig's TIPS_ codes from vip to anchor, and two
 * window toast texts.
 */
package com.android.pottery.platform.data;

/** Tip texts of the settings, one a tip type, with their switch and timings. */
public class Tips {
    private String offon;
    private String show_second;
    private String vip;
    private String video;
    private String video_back;
    private String video_wechat;
    private String video_comment;
    private String movie;
    private String movie_continue;
    private String movie_comment;
    private String photo_down;
    private String photo_save;
    private String friend_open;
    private String friend_receive;
    private String anchor;
    /**
     * These two window toast texts sit outside the tip codes, and no TIPS_ constant matches them.
     */
    private String toast_window_task;
    private String toast_window_task_delayed;

    public String getOffon() {
        return offon;
    }

    /**
     * A string, so any caller using it as seconds must parse it; NumberUtils.parseInt, for
     * example, gives 0 for null or empty text.
     */
    public String getShow_second() {
        return show_second;
    }

    public String getVip() {
        return vip;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_back() {
        return video_back;
    }

    public String getVideo_wechat() {
        return video_wechat;
    }

    public String getVideo_comment() {
        return video_comment;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovie_continue() {
        return movie_continue;
    }

    public String getMovie_comment() {
        return movie_comment;
    }

    public String getPhoto_down() {
        return photo_down;
    }

    public String getPhoto_save() {
        return photo_save;
    }

    public String getFriend_open() {
        return friend_open;
    }

    public String getFriend_receive() {
        return friend_receive;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_task_delayed() {
        return toast_window_task_delayed;
    }
}
