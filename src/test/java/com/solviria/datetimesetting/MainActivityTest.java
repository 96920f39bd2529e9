package com.solviria.datetimesetting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.jami.tool.datetimesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final ComponentName DATE_TIME_SETTINGS = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");

    @Test
    public void launcherStartsMainActivityShowingItsLayout() throws Exception {
        Activity activity = Launch.start().get();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.getApplication() instanceof App);
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.adView).getParent();
        for (int button = 0; button < 3; button++) {
            assertFalse(((Button) layout.getChildAt(button)).getText().toString().isEmpty());
        }
        assertTrue(layout.getChildAt(3) instanceof AdView);
    }

    @Test
    public void dateButtonStartsDateSettings() throws Exception {
        Activity activity = Launch.start().get();
        click(activity, 0);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dateButtonFallsBackToSettingsAppAndOtherwiseStartsNothing() throws Exception {
        Activity activity = Launch.start().get();
        // From here on, startActivity throws ActivityNotFoundException for any intent that no
        // registered activity resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, 0);
        // Neither the date settings nor the settings-app fallback resolves yet, so nothing starts
        // and the activity stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Registering the component with an intent filter lets it resolve, so the fallback start
        // now goes through.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(DATE_TIME_SETTINGS);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(DATE_TIME_SETTINGS, new IntentFilter("android.intent.action.View"));
        click(activity, 0);
        assertEquals(DATE_TIME_SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void settingsAppButtonStartsDateTimeSettingsOrToastsTheError() throws Exception {
        Activity activity = Launch.start().get();
        click(activity, 1);
        assertEquals(DATE_TIME_SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent());

        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, 1);
        // The toast carries the exception's own text, which begins with its class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
    }

    @Test
    public void setupWizardButtonStartsDateTimeSettingsSetupWizard() throws Exception {
        Activity activity = Launch.start().get();
        click(activity, 2);
        assertEquals("com.android.settings.DateTimeSettingsSetupWizard", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsLoadedAndFollowsTheActivity() throws Exception {
        Launch.start().pause().resume().pause().stop().destroy();
        assertTrue(ads("").get(0).startsWith("initialize"));
        // The answer to the load is posted to the main looper, so loaded comes after the first
        // resume. Pause and resume are then passed on in step with the activity.
        assertEquals(List.of("banner load", "banner resume", "banner loaded", "banner pause", "banner resume", "banner pause", "banner destroy"), ads("banner"));
    }

    @Test
    public void everySecondResumeShowsAnInterstitialAndPreloadsTheNext() throws Exception {
        ActivityController<? extends Activity> app = Launch.start();
        // setup loads the first interstitial without showing it.
        assertEquals(List.of("interstitial load", "interstitial loaded"), ads("interstitial"));
        app.pause().resume();
        // On the second resume, after 399 ms the show that is due 400 ms after the resume has not
        // run yet. The next millisecond runs it, and a new load is answered.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(2, ads("interstitial").size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        // Resume 3 shows nothing, and resume 4 shows an ad and reloads, which gives the list
        // below.
        for (int resume = 3; resume <= 4; resume++) {
            app.pause().resume();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertEquals(List.of("interstitial load", "interstitial loaded", "interstitial show", "interstitial load", "interstitial loaded",
                "interstitial show", "interstitial load", "interstitial loaded"), ads("interstitial"));

        // Resumes 5 and 6 come next, and a pause follows before 400 ms have passed, so the due
        // show does not happen; the next resume then makes it up.
        app.pause().resume().pause().resume().pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(8, ads("interstitial").size());
        app.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("interstitial show", ads("interstitial").get(8));
    }

    @Test
    public void failedInterstitialIsRetriedSixTimesForEachShowAndNotAfterDestroy() throws Exception {
        // With no active network, every request fails with a network error.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<? extends Activity> app = Launch.start();
        // One load at setup plus six retries.
        assertEquals(7, Collections.frequency(ads("interstitial"), "interstitial load"));
        app.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        // The show at the second resume finds no ad and starts another seven loads.
        assertEquals(14, Collections.frequency(ads("interstitial"), "interstitial load"));

        app.pause().resume().pause().resume();
        // Only one queued task runs before destroy. The test expects exactly one more load in the
        // end, so retries still queued must not run after destroy.
        shadowOf(getMainLooper()).runOneTask();
        app.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(15, Collections.frequency(ads("interstitial"), "interstitial load"));
    }

    @Test
    public void secondBackWithinTwoSecondsFinishesAndALaterOneOnlyWarnsAgain() throws Exception {
        Activity activity = Launch.start().get();
        pressBack(activity);
        assertEquals(activity.getString(R.string.app_prees), ShadowToast.getTextOfLatestToast());
        // A real sleep past the two-second window, so the next press only warns again, which makes
        // two toasts.
        Thread.sleep(2100);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press comes within two seconds of the last warning, so the activity finishes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void click(Activity activity, int button) {
        ((ViewGroup) activity.findViewById(R.id.adView).getParent()).getChildAt(button).performClick();
    }

    private static void pressBack(Activity activity) {
        // Activity acts on the back key when it is released after a tracked press, so both halves
        // are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** What the app asked of the ads stand-in, as it logged it, for the ads whose messages start with {@code ad}. */
    private static List<String> ads(String ad) {
        // An empty prefix returns every Ads message, in log order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(ad)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

}
