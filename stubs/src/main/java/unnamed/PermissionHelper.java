// Stand-in for a runtime-permissions library: checks, asks the system for the missing ones
// from a headless fragment, then calls back.
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    public static class PermissionBuilder {
        public void setInfoTitle(String title) {
        }

        public void setWarningTitle(String title) {
        }
    }

    /**
     * The rationale and builder are ignored in this stub, so no explanation or warning dialog ever
     * appears, whereas the library shows the rationale before asking again for a denied
     * permission.
     */
    public static void check(Activity activity, String[] permissions, String rationale, PermissionBuilder builder, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(activity, missing);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) != null || manager.isStateSaved()) return;
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, TAG).commitNow();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
            }
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty() && asked.length > 0) callback.onGranted();
            else callback.onDenied(activity, denied.isEmpty() ? new ArrayList<>(Arrays.asList(permissions)) : denied);
        }
    }
}
