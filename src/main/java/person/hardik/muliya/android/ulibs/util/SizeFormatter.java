/*
 * Formats a byte count as text, using two decimals and units in steps of 1024.
 */
package person.hardik.muliya.android.ulibs.util;

public class SizeFormatter {

    private static final String[] UNITS = new String[]{"KB", "MB",
            "GB", "TB"};

    public static String formatSize(long size) {
        String outputSize;
        if (size < 1024) {
            outputSize = size + "B";
        } else {
            // This is the power of 1024 at or below the size. UNITS starts at KB, hence the -1:
            // 1536 gives index 1 and 1536/1024 = 1.5, so the result is "1.50KB".
            int unitIndex = (int) (Math.log(size) / Math.log(1024));
            double unitValue = Math.pow(1024, unitIndex);
            outputSize = String.format("%.2f", (size / unitValue)) + UNITS[unitIndex - 1];
        }
        return outputSize;
    }
}
