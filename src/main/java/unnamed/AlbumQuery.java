/*
 * AlbumLoader reads both public fields on every readAlbums call, so a change applies to the next
 * load.
 */
package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

/** What AlbumLoader asks MediaStore for: its images, newest first. */
public class AlbumQuery {
    public Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public String sortOrder = MediaStore.Images.Media._ID + " DESC";
}
