/*
 * Holds the blur flag as a string, with no parsing done here.
 */
package com.android.pottery.comment.bean;

/** Whether covers are blurred while offline. */
public class ImageBlur {
    private String is_blur;

    public String getIs_blur() {
        return is_blur;
    }
}
