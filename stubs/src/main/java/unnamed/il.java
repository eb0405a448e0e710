// Stand-in for the ad SDK's ad listener (no ad network here).
package unnamed;

public class il {
    /** Closed. */
    public void B() {
    }

    /** Failed to load. */
    public void E(tl error) {
    }

    /** Loaded. */
    public void L() {
    }

    /** Clicked. */
    public void v() {
    }
}
