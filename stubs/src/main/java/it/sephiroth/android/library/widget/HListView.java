// Stand-in for the HListView library: the adapter's views in one horizontal row, dragged
// sideways to scroll; a tap on one reports its position.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import unnamed.ItemAdapterView;

public class HListView extends ItemAdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };
    private float downX, lastX;
    private boolean dragging;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        scrollTo(0, 0);
        fill();
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A view is built for every item at once, with no convertView, unlike the library's
            // list, which creates only the visible rows and recycles them.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept: this returns null and setSelection is ignored, while the library
        // tracks a selected position.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int y = (bottom - top - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        scrollBy(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        int last = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        super.scrollTo(Math.max(0, Math.min(x, last - getWidth())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                // Scrolling only follows the finger, with no fling or overscroll, unlike the
                // library.
                if (dragging) scrollBy(Math.round(lastX - event.getX()), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float x = event.getX() + getScrollX();
                    if (x >= child.getLeft() && x < child.getRight()) performItemClick(child, i, adapter.getItemId(i));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
