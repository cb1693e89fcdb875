/*
 * Holds both values as strings. A missing source reads null, which RewardActivity treats as having
 * no ad.
 */
package com.android.pottery.platform.data;

/** An ad slot of the settings: which network (AdSourceConfig.SOURCE_*) and its code. */
public class PostConfig {
    private String ad_source;
    private String ad_code;

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_code() {
        return ad_code;
    }
}
