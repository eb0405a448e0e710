/*
 * Robolectric tests of the home and exit screens. They cover start-up state, the offline dialog
 * and its receiver, and the rate, more, policy and share buttons. Intents aimed at other apps are
 * read back from the Device rather than followed, so each check looks at the last one sent. The
 * interstitial tests build ExitActivity directly, set the ad flags and the stored close time
 * themselves, and then check the result against the gap between now and mytime.
 */
package destiny.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import destiny.lovelocketphotoframe.Creation.CreationActivity;
import destiny.lovelocketphotoframe.LoveLocket.LoveLocketActivity;

import java.time.Duration;

import unnamed.AdManager;
import unnamed.TimeStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class HomeTest {
    private static final String PACKAGE = "destiny.lovelocketphotoframe";

    @Before
    public void reset() {
        AppState.resetAds();
    }

    private static Device home() {
        Device device = Device.start();
        device.step("wait 3000");
        // The assert catches a start-up that ends on any screen other than home.
        assertEquals(MainActivity.class, device.top().getClass());
        return device;
    }

    private static Intent lastSent(Device device) {
        return device.sentOutside().get(device.sentOutside().size() - 1);
    }

    private static Class<?> top(Device device) {
        return device.top().getClass();
    }

    @Test
    public void homeAppliesRemoteValuesAndOpensItsScreens() {
        Device device = home();
        // By the time home shows, interstitials are on at a 20-second spacing, replacing the false
        // and 0 that AppState set.
        assertTrue(AdManager.interstitialEnabled);
        assertEquals(20, AdManager.interstitialInterval);
        // The pin request from ShortcutHelper leaves exactly one pinned shortcut.
        assertEquals(1, device.top().getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        device.step("tap creation1");
        assertEquals(CreationActivity.class, top(device));
        // Opening Creations writes mytime as the current second; the one-second margin allows for
        // the clock ticking over.
        assertTrue(now() - new TimeStore(device.top()).getInt("mytime") <= 1);
        device.step("back");
        device.step("tap la_start");
        assertEquals(LoveLocketActivity.class, top(device));
    }

    @Test
    public void offlineHomeKeepsNoInternetDialogUntilNetworkReturns() {
        Device device = Device.start();
        // The network goes off before start-up ends, so home opens showing the no-internet dialog.
        device.step("network off");
        device.step("wait 3000");
        assertNotNull(device.dialog());
        // A tap on a home view leaves the dialog up.
        device.step("tap img_views");
        assertNotNull(device.dialog());
        // The dialog closes as soon as connectivity comes back.
        device.step("network on");
        assertNull(device.dialog());
        device.step("network off");
        // Back while offline leaves home, so the later reconnect must find no dialog.
        device.step("back");
        device.step("network on");
        assertNull(device.dialog());
        // After back, no ConnectivityReceiver may still be registered with the application.
        for (ShadowApplication.Wrapper wrapper : shadowOf(device.app).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof MainActivity.ConnectivityReceiver);
        }
    }

    @Test
    public void rateOpensStorePageOnlyOnline() {
        Device device = home();
        device.step("tap rate");
        // Online, rate sends a store intent for this package; offline, it only shows a toast.
        assertEquals("market://details?id=" + PACKAGE, lastSent(device).getDataString());
        device.step("network off");
        device.step("tap rate");
        assertTrue(device.toasts().contains("No Internet Connection Available"));
    }

    @Test
    public void exitScreenButtons() {
        Device device = home();
        device.step("back");
        assertEquals(ExitActivity.class, top(device));
        device.step("tap more");
        assertEquals("market://search?q=pub:Publisher", lastSent(device).getDataString());
        // The more button sends its store intent but keeps the exit screen on top.
        assertEquals(ExitActivity.class, top(device));
        device.step("tap policy");
        assertEquals("https://example.com/privacy-policy", lastSent(device).getDataString());
        device.step("tap share");
        assertEquals(Intent.ACTION_SEND, lastSent(device).getAction());
        assertTrue(lastSent(device).getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + PACKAGE));
        // No returns to home; Yes, reached after a second back, empties the activity stack.
        device.step("tap btn_no");
        assertEquals(MainActivity.class, top(device));
        device.step("back");
        device.step("tap btn_yes");
        assertTrue(device.stack().isEmpty());
    }

    /**
     * Seconds since the epoch as an int, the same unit mytime is stored in.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The exit screen with interstitials on every 20 s, the last one closed at lastClose; taps No. */
    private static ExitActivity tapNo(boolean adReady, int lastClose) {
        AdManager.interstitialEnabled = true;
        AdManager.interstitialInterval = 20;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.timeStore.putInt("mytime", lastClose);
        if (adReady) {
            AdManager.loadInterstitial(exit);
            // Idling the main looper for a second lets the load finish before No is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        exit.findViewById(R.id.btn_no).performClick();
        return exit;
    }

    @Test
    public void noBeforeIntervalFinishesWithoutAd() {
        // Five seconds since the last close is under the 20-second interval, so No finishes at
        // once and the ad stays loaded for later.
        ExitActivity exit = tapNo(true, now() - 5);
        assertTrue(exit.isFinishing());
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void noWhenDueShowsReadyAdAndFinishesOnClose() {
        // Twenty-five seconds is past the interval, so the ad shows and the screen waits. Idling
        // the looper closes the ad, which records the close second and then finishes the screen.
        ExitActivity exit = tapNo(true, now() - 25);
        assertTrue(AdManager.interstitialShowing);
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.interstitialShowing);
        assertTrue(now() - exit.timeStore.getInt("mytime") <= 1);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noWhenDueWithoutAdLoadsOneAndFinishes() {
        // The ad is due but none is ready, so No starts a load and finishes without waiting for
        // it.
        ExitActivity exit = tapNo(false, now() - 25);
        assertNotNull(AdManager.interstitialAd);
        assertTrue(exit.isFinishing());
    }
}
