// Stand-in for the ad SDK's error when a full-screen ad cannot show.
package unnamed;

public class FullScreenAdError {
}
