// Stand-in for the ad SDK's banner view (no ad network): draws nothing.
package unnamed;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdSize(AdSize size) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is ever filled in, so the banner takes no room.
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
        // The result is discarded, and no listener is ever told.
        AdRequest.load(getContext(), error -> { });
    }
}
