/*
 * Shows chosen media as a horizontally scrolling row of thumbnails, each with a delete button, and
 * answers which items are chosen. All items are children of one horizontal LinearLayout, and each
 * child's tag holds its MediaItem. The child order is therefore the selection order that
 * getChoosedUris and getChoosedMeidiaItem read. Delete buttons find their row through the holders
 * map and report removals to the ChooseCallback.
 */
package destiny.lovelocketphotoframe.Gallery.data.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import destiny.lovelocketphotoframe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.MediaItem;

public class ChooseScrollView extends HorizontalScrollView {

    public interface ChooseCallback {
        void onItemRemoved(Object tag);
    }

    public LinearLayout container;
    public ChooseCallback callback;
    public HashMap<View, Bitmap> bitmaps = new HashMap<>();
    /**
     * Keyed by each item's delete button, which is the view that onClick receives.
     */
    public HashMap<View, ItemHolder> holders = new HashMap<>();

    public ChooseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer();
    }

    public void addItem(MediaItem mediaItem) {
        try {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.selector_item_view, null);
            ImageView iconView = itemView.findViewById(R.id.item_icon);
            ImageButton deleteBtn = itemView.findViewById(R.id.delete_icon);

            // The tag is the only link from a row back to its MediaItem, and both getters cast it
            // back.
            itemView.setTag(mediaItem);

            ItemHolder holder = new ItemHolder();
            holder.itemView = itemView;
            holder.imageView = iconView;
            holder.deleteButton = deleteBtn;
            holders.put(deleteBtn, holder);

            deleteBtn.setOnClickListener(new DeleteClickListener(itemView));

            // A thumbnail is requested at size 120, while Glide separately fills the icon view
            // from the item's URI.
            mediaItem.loadThumbnail(getContext(), 120);
            Glide.with(getContext())
                    .load(mediaItem.getUri())
                    .into(iconView);

            container.addView(itemView);

            // The delay lets the new child be laid out first, so its right edge is current when
            // scrollToEnd reads it.
            new Handler().postDelayed(new ScrollToEndTask(), 150L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is final because the constructor calls it. The container has wrap-content width, so it
     * can grow wider than this view and become scrollable.
     */
    public final void initContainer() {
        container = new LinearLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void scrollToEnd() {
        if (container.getChildCount() >= 2) {
            View last = container.getChildAt(container.getChildCount() - 1);
            // It scrolls only when the last child ends past the visible width. With a width of
            // 500, a right edge of 640 scrolls toward x 640, while 480 leaves the position alone.
            // Fewer than two children never scroll.
            if (last.getRight() > getWidth()) {
                smoothScrollTo(last.getRight(), 0);
            }
        }
    }

    public List<MediaItem> getChoosedMeidiaItem() {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            result.add((MediaItem) child.getTag());
        }
        return result;
    }

    public List<Uri> getChoosedUris() {
        ArrayList<Uri> result = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            MediaItem mediaItem = (MediaItem) child.getTag();
            result.add(mediaItem.getUri());
        }
        return result;
    }

    public int getCount() {
        return container.getChildCount();
    }

    public void setCallback(ChooseCallback callback) {
        this.callback = callback;
    }

    public class ScrollToEndTask implements Runnable {
        @Override
        public void run() {
            scrollToEnd();
        }
    }

    public class ItemHolder {
        public ImageButton deleteButton;
        public View itemView;
        public ImageView imageView;
    }

    public class DeleteClickListener implements View.OnClickListener {
        public final View itemView;

        public DeleteClickListener(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            // A click for a button whose row was already removed finds no holder and does nothing,
            // so a repeated tap cannot remove a row twice.
            ItemHolder holder = holders.get(v);
            if (holder != null) {
                Bitmap bitmap = bitmaps.get(holder.imageView);
                if (bitmap != null) {
                    if (holder.imageView != null) {
                        holder.imageView.setImageBitmap(null);
                    }
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmaps.remove(holder.imageView);
                container.removeView(itemView);
                if (callback != null) {
                    // The argument carries no item identity; ChooseBarView ignores it and only
                    // refreshes its count.
                    callback.onItemRemoved(0);
                }
                holders.remove(v);
            }
        }
    }
}
