// Stand-in for the remote config listener.
package unnamed;

public interface ConfigListener {
    void onChange(ConfigSnapshot snapshot);

    void onError(ConfigError error);
}
