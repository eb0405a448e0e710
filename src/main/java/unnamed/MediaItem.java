/*
 * Wraps one gallery image URI and builds Glide thumbnail requests for it, leaving the target view
 * to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** A photo of the device's gallery, known by its MediaStore URI. */
public class MediaItem {
    public final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** A request for a square thumbnail of size pixels; it loads once into() is called. */
    public RequestBuilder<Drawable> loadThumbnail(Context context, int size) {
        // With one argument, override asks for a size-by-size image, and centerCrop fills that
        // square by cropping the longer side.
        return Glide.with(context).load(uri).override(size).centerCrop();
    }
}
