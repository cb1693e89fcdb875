/*
 * A static slot for the list of SDK names; it is null until init.
 */
package lib.third.sdk.platform.helper;

import java.util.List;

/** Keeps the third-party SDKs that the settings name. */
public final class ThirdPartyHelper {
    public static List<String> sdkList;

    public static void init(List<String> list) {
        sdkList = list;
    }
}
