/*
 * Hosts a strip of chosen gallery items and turns a confirm action into listener calls. The
 * constructor inflates the bar's layout into this frame and registers itself as the
 * ChooseScrollView callback, so deletions in the strip come back through onItemRemoved. addMedia
 * feeds items into the strip up to maxCount. confirmChoice reads the strip's current order and
 * reports its URIs and media items to the ChooseBarListener that was set beforehand.
 */
package destiny.lovelocketphotoframe.Gallery.data.extra;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import destiny.lovelocketphotoframe.R;

import java.util.List;

import unnamed.GalleryState;
import unnamed.MediaItem;

public class ChooseBarView extends FrameLayout implements ChooseScrollView.ChooseCallback {

    public interface ChooseBarListener {
        void updateCountText();
        void onPhotosSelected(List<Uri> uris);
        void onSelectionChanged(List<Uri> uris, List<MediaItem> mediaItems);
    }

    public ChooseBarListener chooseListener;
    public ChooseScrollView scrollView;
    /**
     * This is the upper bound that addMedia enforces, and setMax changes it.
     */
    public int maxCount = 9;

    public ChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.selector_bar_view, this, true);

        scrollView = findViewById(R.id.photoChooseScrollView1);
        scrollView.setCallback(this);
    }

    @Override
    public void onItemRemoved(Object tag) {
        // Selection changed, notify
        if (chooseListener != null) {
            // A removal is reported through updateCountText, so the count follows the strip.
            chooseListener.updateCountText();
        }
    }

    /**
     * Nothing happens unless a listener is set. With an empty strip it only shows a toast. In
     * collage mode any count other than 4, for example 3 or 5, also only shows a toast, and no
     * listener is called.
     */
    public void confirmChoice() {
        if (chooseListener != null) {
            // Both lists are built from the same children in the same order, so index i in one
            // matches index i in the other.
            List<Uri> photos = scrollView.getChoosedUris();
            List<MediaItem> mediaItems = scrollView.getChoosedMeidiaItem();

            photos.size();

            if (photos.size() == 0) {
                Toast.makeText(getContext(), "Please select photo", Toast.LENGTH_SHORT).show();
            } else if (GalleryState.collageMode) {
                // Exactly 4 photos are required in this mode
                if (photos.size() == 4) {
                    // onPhotosSelected always runs before onSelectionChanged. Both get the same URI list
                    // in strip order.
                    chooseListener.onPhotosSelected(photos);
                    chooseListener.onSelectionChanged(photos, mediaItems);
                } else {
                    Toast.makeText(getContext(), "Choose minimum 4 photos", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (photos.size() > 0) {
                    chooseListener.onPhotosSelected(photos);
                    chooseListener.onSelectionChanged(photos, mediaItems);
                }
            }
        }
    }

    /**
     * Once the strip holds maxCount children the item is silently ignored; with the default of 9,
     * a tenth item is dropped. The count listener is not notified from here.
     */
    public void addMedia(MediaItem mediaItem) {
        if (scrollView.getCount() < maxCount) {
            scrollView.addItem(mediaItem);
        }
    }

    public int getItemCount() {
        return scrollView.getCount();
    }

    public int getMax() {
        return maxCount;
    }

    public void setMax(int max) {
        maxCount = max;
    }

    public void setOnChooseClickListener(ChooseBarListener listener) {
        this.chooseListener = listener;
    }
}
