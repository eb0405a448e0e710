/*
 * Lays out every adapter item side by side at the view's full height, and turns taps on a child
 * into item clicks for the AdapterView's listener. setAdapter only requests a layout; each
 * onLayout throws away the old children and asks the adapter for every view anew, always with a
 * null convertView.
 */
package destiny.lovelocketphotoframe.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A row of the adapter's views, left to right; a tap on one reports its position. */
public class HorizontalListView_editor extends AdapterView<ListAdapter> {
    private ListAdapter adapter;

    public HorizontalListView_editor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilding from scratch keeps the children in step with the adapter after any layout
        // pass.
        removeAllViewsInLayout();
        int x = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            // The height is forced to the view's height and the width is left to the child; x then
            // advances by that width, so two 56-pixel children sit at 0..56 and 56..112.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
            x += child.getMeasuredWidth();
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener reports the position captured in its own final copy, with the
                    // adapter's id for it.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
        }
    }
}
