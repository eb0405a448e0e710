/*
 * Application subclass that runs once when the process starts. It installs multidex support,
 * starts the ad SDK with a listener that ignores the result, and creates the app-open ad manager,
 * whose constructor hooks it into lifecycle callbacks.
 */
package destiny.lovelocketphotoframe;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import unnamed.InitListener;
import unnamed.InitStatus;
import unnamed.MobileAds;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getApplicationContext());
        MobileAds.initialize(this, new InitListener() {
            @Override
            public void onInitialized(InitStatus initStatus) {
            }
        });

        // Registers itself for activity and process lifecycle callbacks
        new AppOpenManager(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
