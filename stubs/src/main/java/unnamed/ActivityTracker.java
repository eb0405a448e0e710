// Stand-in for a screen-tracking analytics library (no analytics service here).
package unnamed;

public class ActivityTracker {
    public static void startTracking() {
    }

    public static void stopTracking() {
    }
}
