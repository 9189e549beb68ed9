/*
 * Lets AppRater's host decide from two conditions whether to prompt, and then show the prompt.
 */
package person.hardik.muliya.android.ulibs.promotion;

import android.content.Context;

public interface RaterCallback {
    void showRateDialog(Context context);

    boolean shouldShowRate(boolean isFirstEvent, boolean isAfterDays);
}
