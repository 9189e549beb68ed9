/*
 * Builds the Play Store link for the running package. It also checks whether a string is a web URL
 * with an http or https scheme, comparing the scheme in any letter case.
 */
package person.hardik.muliya.android.ulibs.util;

import android.content.Context;
import android.util.Patterns;

public class UrlUtil {

    public static final String getPlayStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean isHttpUrl(String url) {
        boolean isHttpUrl = false;
        if (isWebUrl(url)) {
            if (url.toLowerCase().startsWith("http://")) {
                isHttpUrl = true;
            } else if (url.toLowerCase().startsWith("https://")) {
                isHttpUrl = true;
            }
        }
        return isHttpUrl;
    }

    /**
     * Like isHttpUrl, but accepts only http, not https.
     */
    public static boolean isPlainHttpUrl(String url) {
        boolean isHttpUrl = false;
        if (isWebUrl(url)) {
            if (url.toLowerCase().startsWith("http://")) {
                isHttpUrl = true;
            }
        }
        return isHttpUrl;
    }

    private static boolean isWebUrl(String url) {
        // WEB_URL also matches text with no scheme, such as a bare domain, so the prefix checks in
        // the callers decide the result.
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
