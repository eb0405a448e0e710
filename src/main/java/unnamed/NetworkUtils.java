/*
 * Static values shared by the screens, plus two helpers: a connectivity check through
 * ConnectivityManager and a path lookup that defers to MaskingPhotoEditorActivity. The fields are
 * process-wide, so a screen reads whatever another screen set last.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import destiny.lovelocketphotoframe.LoveLocket.MaskingPhotoEditorActivity;

/**
 * Connectivity check and the values that the frame, gallery, editor and share screens hand on to
 * each other.
 */
public class NetworkUtils {
    /** Folder of a frame inside its zip, and the folder under external storage that saves go to. */
    public static String folderName = "LoveLocketPhotoFrame";
    /** How many photos the chosen frame takes. */
    public static int maxPhotos = 1;
    /** 1 for a frame with one mask, 2 for two. */
    public static int frameMode = 1;
    /** Path of the image saved last; ShareActivity shows it. */
    public static String filePath;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPath(Uri uri, Context context) {
        // This only forwards, passing the arguments in getPathFromUri's own order (context first).
        return MaskingPhotoEditorActivity.getPathFromUri(context, uri);
    }
}
