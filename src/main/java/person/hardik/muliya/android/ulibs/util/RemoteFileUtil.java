/*
 * Opens a connection to a remote URL and returns the content length it reports, or -1.
 */
package person.hardik.muliya.android.ulibs.util;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RemoteFileUtil {
    // Returns -1 when the length is unknown or the connection fails.
    public static int getContentLength(Uri uri) {
        int contentLength = -1;
        try {
            URL url = new URL(uri.toString());
            URLConnection connection = url.openConnection();
            connection.connect();
            contentLength = connection.getContentLength();
            // Only HTTP connections are disconnected; for other schemes the connection is left as
            // it is.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Exception e) {
            // length stays unknown
        }
        return contentLength;
    }
}
