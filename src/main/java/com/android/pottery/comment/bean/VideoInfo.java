/*
 * Holds one video: its cover, author name and avatar, title, link, and its count as a string,
 * which NumberUtils.formatCount can format.
 */
package com.android.pottery.comment.bean;

/** A video of the lists and banners. */
public class VideoInfo {
    private String cover_url;
    private String nickname;
    private String num;
    private String title;
    private String avatar;
    private String url;

    public String getCover_url() {
        return cover_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }
}
