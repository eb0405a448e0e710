// Stand-in for a remote config value as delivered to a listener.
package unnamed;

public class ConfigSnapshot {
    private final Object value;

    ConfigSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
