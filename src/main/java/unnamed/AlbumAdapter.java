/*
 * Turns the AlbumData handed to setAlbums into list rows, and shows an empty list while none is
 * set. Rows reuse the recycled view, and a position indexes AlbumData's parallel names and albums
 * lists.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import destiny.lovelocketphotoframe.R;

/** The album list: each row shows an album's first photo, name and photo count. */
public class AlbumAdapter extends BaseAdapter {
    public final Context context;
    public AlbumData albums;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /** The list keeps the tapped album marked. */
    public void setListView(ListView listView) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void setAlbums(AlbumData albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero before setAlbums, and also when AlbumLoader found no photo and passed null.
        return albums == null ? 0 : albums.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getAlbumName(int position) {
        return albums.names.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_album_row, parent, false);
        }
        ((TextView) view.findViewById(R.id.album_name)).setText(getAlbumName(position) + " (" + albums.albums.get(position).size() + ")");
        // Every album holds at least one photo, because AlbumData.add creates an album only while
        // adding a photo to it; the first photo met in the cursor's order becomes the icon.
        albums.albums.get(position).get(0).loadThumbnail(context, 160).into((ImageView) view.findViewById(R.id.album_icon));
        return view;
    }
}
