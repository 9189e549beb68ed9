/*
 * Builds plain intents for viewing one file and for sharing one or several files; nothing is
 * started here.
 */
package person.hardik.muliya.android.ulibs.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentBuilder {

    /**
     * Views one file with the given MIME type.
     */
    public static Intent forUri(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both at once, because setData and setType each clear the other.
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    /**
     * Shares the file at the path.
     */
    public static Intent forPath(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // Gives a file: URI for the path as the shared stream.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    /**
     * Shares several files.
     */
    public static Intent forUris(List<Uri> uris, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType);
        // The URIs are copied into an ArrayList because this extra accepts only an ArrayList.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uris));
        return intent;
    }
}
