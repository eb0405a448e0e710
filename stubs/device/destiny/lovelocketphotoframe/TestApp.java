package destiny.lovelocketphotoframe;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/** Robolectric's App ("Test" + App): what the device does before App.onCreate. */
public class TestApp extends App {
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            // The static ProcessLifecycleOwner outlives a single test, so its counters and
            // registry are reset to a fresh state before App.onCreate runs.
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            Object[] fields = {"mStartedCounter", 0, "mResumedCounter", 0, "mPauseSent", true, "mStopSent", true,
                    "mRegistry", new LifecycleRegistry(owner)};
            for (int i = 0; i < fields.length; i += 2) {
                Field field = owner.getClass().getDeclaredField((String) fields[i]);
                field.setAccessible(true);
                field.set(owner, fields[i + 1]);
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        super.onCreate();
    }
}
