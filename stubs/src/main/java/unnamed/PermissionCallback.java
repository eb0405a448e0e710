// Stand-in for the permissions library's result callback.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> denied);
}
