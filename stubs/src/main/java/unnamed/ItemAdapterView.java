// Stand-in for the horizontal-list library's AdapterView base: item clicks go to its own listener.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public abstract class ItemAdapterView<T extends Adapter> extends AdapterView<T> {
    public interface OnItemClickListener {
        void onItemClick(ItemAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener itemClickListener;

    public ItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Mirrors AdapterView's click handling but calls the listener set here; without one,
     * AdapterView's own handling runs.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (itemClickListener == null) return super.performItemClick(view, position, id);
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        itemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
