/*
 * Shows one album's photos as a grid of square thumbnails and reports taps on them. The owner must
 * set listener and chooseListener before the first tap and passes photos in through setItems. The
 * inner adapter reads the fragment's items field directly, so replacing that list and notifying
 * the adapter is all a refresh takes. On each tap the listener gets the photo and its cell, and
 * then the choose bar's count text is updated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import destiny.lovelocketphotoframe.Gallery.data.extra.ChooseBarView;
import destiny.lovelocketphotoframe.R;

import java.util.ArrayList;
import java.util.List;

/** The photo grid of one album; a tap on a photo hands it to the listener. */
public class PhotoFragment extends Fragment {

    public interface PhotoFragmentListener {
        void onPhotoClicked(MediaItem photo, View view);
    }

    public PhotoFragmentListener listener;
    public ChooseBarView.ChooseBarListener chooseListener;
    public List<MediaItem> items = new ArrayList<>();
    public GridView grid;
    public final PhotoAdapter adapter = new PhotoAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.gallery_photo_grid, container, false);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo is handed on before updateCountText runs, so the count already
                // includes this tap.
                listener.onPhotoClicked(items.get(position), view);
                chooseListener.updateCountText();
            }
        });
        return grid;
    }

    public void setListener(PhotoFragmentListener listener) {
        this.listener = listener;
    }

    public void setChooseListener(ChooseBarView.ChooseBarListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /** Shows these photos; refresh redraws a grid already on screen. */
    public void setItems(List<MediaItem> items, boolean refresh) {
        // The list is kept by reference, not copied. With refresh false, nothing is notified, so a
        // grid already on screen isn't told of the change.
        this.items = items;
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Back to the top of the grid, for a newly chosen album. */
    public void clearSelection() {
        // grid is null until onCreateView has run, so before then this does nothing.
        if (grid != null) {
            grid.setSelection(0);
        }
    }

    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each cell is as wide as a grid column and made square, so thumbnail size follows the
            // column width; for example, a 240-pixel column loads 240x240 thumbnails.
            int size = grid.getColumnWidth();
            // A recycled cell is reused, and the new Glide load replaces its image.
            ImageView image = view == null ? new ImageView(parent.getContext()) : (ImageView) view;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            items.get(position).loadThumbnail(parent.getContext(), size).into(image);
            return image;
        }
    }
}
