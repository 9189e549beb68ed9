/*
 * Reports whether external storage is mounted, which means it can be read and written.
 */
package person.hardik.muliya.android.ulibs.storage;

import android.os.Environment;

public class Storage {

    public static boolean isExternalStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }
}
