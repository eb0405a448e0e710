// Stand-in for the ad SDK's initialisation status.
package unnamed;

public class InitStatus {
}
