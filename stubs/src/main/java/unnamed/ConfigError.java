// Stand-in for the remote config error.
package unnamed;

public class ConfigError extends Exception {
    ConfigError(String message) {
        super(message);
    }
}
