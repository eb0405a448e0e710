// Stand-in for the ad SDK's initialisation listener.
package unnamed;

public interface InitListener {
    void onInitialized(InitStatus status);
}
