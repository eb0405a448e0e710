/*
 * Builds an AlbumLoader from the same context and query and adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

/** The album load for old API levels, which have no shared loader. */
public class LegacyAlbumLoader extends AlbumLoader {
    public LegacyAlbumLoader(Context context, AlbumQuery query) {
        super(context, query);
    }
}
