/*
 * Tests the splash screen's ad and timer, and the app-open ad shown when the app returns from the
 * background. Everything runs through Device, so activities go through their real lifecycle. The
 * ad flags live in static fields, so reset clears them first. leaveAndComeBack imitates a trip to
 * the home screen by pausing and stopping the top activity, then restarting and resuming it.
 * appOpenManager finds the app-open callback registered on the Application.
 */
package destiny.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class StartTest {
    @Before
    public void reset() {
        AdManager.interstitialShowing = false;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void splashShowsItsAdAndItsCloseOpensHome() {
        Device device = Device.start();
        assertEquals(SpleshActivity.class, device.top().getClass());
        device.step("wait 3000");
        assertEquals(MainActivity.class, device.top().getClass());
        // The splash stays at the bottom of the stack after home opens, and its ad must have
        // loaded.
        assertTrue(((SpleshActivity) device.stack().get(0)).adLoaded);
    }

    @Test
    public void failedAdLoadOpensHome() {
        Device device = Device.start();
        device.step("network off");
        // With no network the ad load fails, and home must open within 1.5 seconds, sooner than
        // the 3 seconds the other tests wait.
        device.step("wait 1500");
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void adLoadedWhileAwayLeavesHomeToTheTimer() {
        Device device = Device.start();
        Device.Entry splash = device.entries.get(0);
        // The splash is stopped while its ad loads and resumed later. Home must still open once
        // the 9 seconds have passed.
        splash.controller.pause().stop();
        device.step("wait 1500");
        splash.controller.restart().resume();
        device.step("wait 9000");
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void adLoadingAfterTheTimerEndsOpensHomeOnce() {
        Device device = Device.start();
        ((SpleshActivity) device.top()).timer.onFinish();
        device.step("wait 3000");
        assertEquals(2, device.stack().size());
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void appOpenAdLoadsAtStartAndShowsWhenTheAppComesBack() throws Exception {
        Device device = Device.start();
        device.step("wait 3000");
        AppOpenManager manager = appOpenManager();
        assertNotNull(manager.appOpenAd);
        leaveAndComeBack(device);
        // Coming back shows the loaded ad over the top activity, which consumes it, and 1.5
        // seconds later a fresh ad has loaded.
        assertSame(device.top(), manager.currentActivity);
        assertNull(manager.appOpenAd);
        device.step("wait 1500");
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void noAppOpenAdWhileAnInterstitialShows() throws Exception {
        Device device = Device.start();
        device.step("wait 3000");
        // While an interstitial is flagged as showing, coming back must neither show the app-open
        // ad nor consume it.
        AdManager.interstitialShowing = true;
        leaveAndComeBack(device);
        assertNotNull(appOpenManager().appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    /** Home pressed, then the app opened again from the recent apps. */
    static void leaveAndComeBack(Device device) {
        // The controller is driven directly, so Device's paused and stopped flags for this entry
        // are never changed. The entry ends resumed, which is what those flags already record.
        Device.Entry top = device.entries.get(device.entries.size() - 1);
        top.controller.pause().stop();
        device.step("wait 1000");
        top.controller.restart().resume();
        device.step("wait 100");
    }

    static AppOpenManager appOpenManager() throws Exception {
        // Reads Application's private list of activity lifecycle callbacks by reflection and
        // returns the first AppOpenManager in it. It fails the test if none was registered.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        for (Object callback : (List<?>) field.get(RuntimeEnvironment.getApplication())) {
            if (callback instanceof AppOpenManager) {
                return (AppOpenManager) callback;
            }
        }
        throw new AssertionError("no AppOpenManager");
    }
}
