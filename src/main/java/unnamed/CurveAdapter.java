/*
 * Shows the FilterItem names as text tiles, each with the same pre-scaled photo thumbnail above
 * it. The selected index is painted pink and the rest dark grey. setSelectedPosition stores the
 * index and redraws every row; the selection starts at 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The curve list: each curve's name under a thumbnail of the photo; the selected one is lit. */
public class CurveAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterItem> items;
    private final Bitmap thumbnail;
    private int selectedPosition;

    public CurveAdapter(Context context, List<FilterItem> items, Bitmap bitmap) {
        this.context = context;
        this.items = items;
        // Scaled once to 96 pixels wide, keeping the aspect ratio through integer division:
        // 1000x750 gives 96x72. A null bitmap leaves every row text-only.
        this.thumbnail = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 96, 96 * bitmap.getHeight() / bitmap.getWidth(), true);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView on every call; convertView is not reused, so each redraw after a
        // selection change rebuilds all rows.
        TextView view = new TextView(context);
        view.setText(items.get(position).name);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 12, 12, 12);
        if (thumbnail != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), thumbnail), null, null);
        }
        view.setBackgroundColor(position == selectedPosition ? 0xFFD81B60 : 0xFF333333);
        return view;
    }
}
