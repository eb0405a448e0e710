// Stand-in for the ad SDK's load error (no ad network here).
package unnamed;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
