// Stand-in for a remote config entry: delivers its value to each listener added.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ConfigValue {
    private final String key;
    private final Object value;

    ConfigValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Calls back once, unlike the service, which repeats on every change.
     */
    public void addListener(ConfigListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (value == null) listener.onError(new ConfigError("No value for " + key));
            else listener.onChange(new ConfigSnapshot(value));
        });
    }
}
