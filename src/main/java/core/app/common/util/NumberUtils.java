/*
 * Number helpers for display: lenient int parsing with a fallback, digit highlighting in the app's
 * highlight colour, and short counts in tens of thousands.
 */
package core.app.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.pottery.App;
import com.pottery.straighten.berate.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NumberUtils {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /** The fallback when value is null or not a whole number. */
    public static int parseInt(String value, int fallback) {
        try {
            // trim lets text like " 42 " parse. Null throws NullPointerException and bad text
            // throws NumberFormatException; both are RuntimeExceptions caught below.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The text with each run of digits highlighted. */
    public static CharSequence toStyledText(String text) {
        SpannableString styled = new SpannableString(text);
        // Each separate run of digits gets its own span, so "ep 12 of 30" colours both 12 and 30.
        Matcher digits = Pattern.compile("\\d+").matcher(text);
        int color = App.getInstance().getResources().getColor(R.color.highlight);
        while (digits.find()) {
            styled.setSpan(new ForegroundColorSpan(color), digits.start(), digits.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }

    /** A count as shown under a video: from 10000 on, in tens of thousands ("1.2w") when short. */
    public static String formatCount(String num, boolean isShort) {
        int count = parseInt(num, 0);
        if (isShort && count >= 10000) {
            // For example, "12345" gives 12345/10000 = 1.2345, printed as 1.2w. Locale.US keeps
            // the dot as the decimal mark.
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
        return String.valueOf(count);
    }
}
