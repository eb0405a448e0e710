/*
 * Builds every tile anew from a fixed count of 18 with no data list; an item's value and id are
 * its own position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import destiny.lovelocketphotoframe.R;

/** The 18 blend overlays, in PhotoEditorFragment.thumbnailResIds' order: none, img1..img17. */
public class BlendAdapter extends BaseAdapter {
    private final Context context;

    public BlendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 18;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(context);
        // 56 dp in pixels, e.g. 112 at density 2.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The grey shows through the overlay's transparent parts.
        view.setBackgroundColor(0xFF9E9E9E);
        view.setImageResource(position == 0 ? R.drawable.ic_full_transperent
                : context.getResources().getIdentifier("img" + position, "drawable", context.getPackageName()));
        return view;
    }
}
