// Stand-in for the ad SDK's full-screen ad callback.
package unnamed;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(FullScreenAdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
