/*
 * Runs a rating-prompt countdown stored in a private SharedPreferences file. The file holds an
 * event countdown, a lock countdown, a first-event timestamp, a day limit and a closed flag.
 * Callers set counts with setEventCount and setLockCount, which also set the flags that allow
 * later decrements, and the limit with setDayLimit. trackEvent then counts events down, records
 * when the first one happened, and asks the RaterCallback whether to prompt. A shown prompt
 * restarts the countdown from its stored size. The instance and its listener are shared
 * process-wide, and setListener must run before trackEvent, which dereferences listener.
 */
package person.hardik.muliya.android.ulibs.promotion;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {

    private static AppRater instance;
    RaterCallback listener;

    public static AppRater getInstance() {
        if (instance == null)
            instance = new AppRater();
        return instance;
    }

    private AppRater() {
    }

    /**
     * Subtracts counter from the stored value and clamps the result at 0, but only when flagKey is
     * true; otherwise nothing is written. Example: a stored 3 minus 5 gives -2, which is stored as
     * 0.
     */
    private void decrementCounter(int counter, Context context, String flagKey, String counterKey) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs.getBoolean(flagKey, false)) {
            counter = prefs.getInt(counterKey, 0) - counter;
            if (counter < 0) {
                counter = 0;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(counterKey, counter);
            editor.commit();
        }
    }

    /**
     * Refills eventCount from its configured size and clears firstEventDate. With size 5, five
     * more tracked units are needed before eventCount reaches 0 again, and the next trackEvent
     * starts a new day window.
     */
    private void resetEvents(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        // Reset event count
        editor.putInt("eventCount", prefs.getInt("eventCountSize", 0));
        editor.putLong("firstEventDate", 0);
        editor.commit();
    }

    /**
     * Writes count as both the size (sizeKey) and the live counter (counterKey); without reset it
     * writes only once, so later calls don't restart the countdown.
     */
    private void storeCounts(String sizeKey, String counterKey, int count, String flagKey, boolean reset, Context context) {
        SharedPreferences prefs = getPreferences(context);
        if (reset || !prefs.getBoolean(flagKey, false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(sizeKey, count);
            editor.putInt(counterKey, count);
            editor.putBoolean(flagKey, true);
            editor.commit();
        }
    }

    /**
     * Stamps the current time only while firstEventDate is 0, so the window starts at the first
     * tracked event after setup or after resetEvents.
     */
    private void setFirstEventDate(Context context) {
        SharedPreferences prefs = getPreferences(context);
        long firstEventDate = prefs.getLong("firstEventDate", 0);
        if (firstEventDate == 0) {
            firstEventDate = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("firstEventDate", firstEventDate);
            editor.commit();
        }

    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AppRaterPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The limit is in days; when it is unset it reads as 0, which makes the time condition in
     * trackEvent true at once.
     */
    public void setDayLimit(int dayLimit, Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dayLimit", dayLimit);
        editor.commit();
    }

    /**
     * While lockCount is above 0, isLocked is true and trackEvent does nothing; decrementLockCount
     * counts it down.
     */
    public void setLockCount(int count, Context context, boolean reset) {
        storeCounts("lockCountSize", "lockCount", count, "isLockApplied", reset, context);
    }

    public void setListener(RaterCallback callback) {
        this.listener = callback;
    }

    public boolean isClosed(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean("isClosed", false);
    }

    public void decrementLockCount(int count, Context context) {
        decrementCounter(count, context, "isLockApplied", "lockCount");
    }

    public void setEventCount(int count, Context context, boolean reset) {
        storeCounts("eventCountSize", "eventCount", count, "isEventsSet", reset, context);
    }

    /**
     * Reads the same preferences file that getPreferences opens.
     */
    public boolean isLocked(Context context) {
        return context.getSharedPreferences("AppRaterPreferences", Context.MODE_PRIVATE).getInt("lockCount", 0) > 0;
    }

    /**
     * Once this is set, trackEvent always returns early; nothing in this class clears the flag.
     */
    public void markClosed(Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isClosed", true);
        editor.commit();
    }

    public void trackEvent(int count, Context context) {
        if (isClosed(context)) {
            return;
        }
        if (isLocked(context)) {
            return;
        }
        // The decrement happens before eventCount is read, so eventCount == 0 includes this event.
        // If setEventCount was never called, isEventsSet is false, nothing is decremented, and
        // eventCount reads its default of 0, so isFirstEvent is true on every call.
        decrementCounter(count, context, "isEventsSet", "eventCount");
        setFirstEventDate(context);
        SharedPreferences prefs = getPreferences(context);
        int eventCount = prefs.getInt("eventCount", 0);
        long firstEventDate = prefs.getLong("firstEventDate", 0);
        // Day limit is stored in days and compared in milliseconds.
        if (listener.shouldShowRate(eventCount == 0, System.currentTimeMillis() >= firstEventDate + prefs.getInt("dayLimit", 0) * 24L * 60 * 60 * 1000)) {
            listener.showRateDialog(context);
            // The reset runs only after the dialog is shown, so the next prompt needs a full new
            // countdown and a new day window.
            resetEvents(prefs);
        }
    }
}
