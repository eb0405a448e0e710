// Stand-in for the ad SDK's full-screen ad callback.
package unnamed;

public abstract class FullScreenContentCallback {
    /** Dismissed. */
    public void a() {
    }

    /** Failed to show. */
    public void b(FullScreenAdError error) {
    }

    /** Shown. */
    public void c() {
    }
}
