/*
 * Fills four lists only through add: bucketIds, names and albums share one index per album, while
 * photos keeps every item in one flat list in cursor order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The device's photos grouped by MediaStore bucket (folder), albums in the order first met. */
public class AlbumData {
    public final List<String> bucketIds = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public final List<List<MediaItem>> albums = new ArrayList<>();
    public final List<MediaItem> photos = new ArrayList<>();

    public void add(String bucketId, String name, MediaItem photo) {
        // A linear search by bucket id; buckets A, B, A give albums [[p1, p3], [p2]] and photos
        // [p1, p2, p3].
        int i = bucketIds.indexOf(bucketId);
        if (i < 0) {
            i = bucketIds.size();
            bucketIds.add(bucketId);
            names.add(name);
            albums.add(new ArrayList<MediaItem>());
        }
        albums.get(i).add(photo);
        photos.add(photo);
    }

    public List<MediaItem> getPhotos() {
        return photos;
    }
}
