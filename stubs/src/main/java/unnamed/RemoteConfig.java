// Stand-in for the remote config service: a local key-value store read from remote_config.json.
package unnamed;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final JSONObject values;

    private RemoteConfig(JSONObject values) {
        this.values = values;
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            // Reads a bundled resource, not a server, so values never change while running, unlike
            // the service.
            try (InputStream in = RemoteConfig.class.getClassLoader().getResourceAsStream("remote_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                instance = new RemoteConfig(new JSONObject(out.toString("UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException("remote_config.json unreadable", e);
            }
        }
        return instance;
    }

    public ConfigValue getValue(String key) {
        return new ConfigValue(key, values.opt(key));
    }
}
