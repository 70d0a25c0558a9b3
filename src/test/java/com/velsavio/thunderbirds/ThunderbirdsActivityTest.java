/*
 * Drives ThunderbirdsActivity through an ActivityController. UnityPlayer exposes a static messages
 * list of String arrays and a per-instance calls list, which the tests read to see what the
 * activity sent to the engine. Test topics include boot state, payments, daily counters kept in
 * SharedPreferences, the quit dialog, immersive flags, engine control, device info, deep links,
 * the HTML dialog, the notice toast and back handling. idle() drains the main looper before checks
 * of posted work.
 */
package com.velsavio.thunderbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.BannerManager;
import com.unity3d.player.UnityPlayer;
import com.velsavio.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ThunderbirdsActivityTest {

    private ActivityController<ThunderbirdsActivity> controller;
    private ThunderbirdsActivity activity;

    @Before
    public void setUp() {
        // messages is static, so it is cleared before each launch and tests see only their own
        // messages.
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(ThunderbirdsActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Every message is expected to be a three-element array, with the payload in its third
     * element.
     */
    private static String[] lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootKeepsScreenOnAndStopsBannerSetUpAtHiddenWindowService() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(BannerManager.getInstance().initialized);
        assertNull(BannerManager.getInstance().bannerContainer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Duration.ZERO here means no delayed task is left on the main looper after boot.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void payGrantsTheItemToTheEngineAndAsksForABanner() {
        // onPay sends one message whose third element is the item id.
        activity.onPay("3");
        assertEquals(Arrays.asList("", "", "3"), Arrays.asList(lastMessage()));
        activity.onPayBundle("4");
        activity.onPayGiftPackage("5");
        assertEquals("5", lastMessage()[2]);
        idle();
        assertNull(BannerManager.getInstance().bannerContainer);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        activity.onPayResult();
        // Three pay calls give three messages. onPayResult adds a fourth that still carries "5",
        // the last item paid.
        assertEquals(4, UnityPlayer.messages.size());
        assertEquals("5", lastMessage()[2]);
    }

    @Test
    public void dailyLimitsCountInPrefsUpToFifty() {
        SharedPreferences prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        // With nothing stored, 0 returns 1, and 50 still returns 1. The next 0 returns 51, so the
        // 50 only counts from the following call.
        assertEquals(1, activity.onefreshChallenges(0));
        assertEquals(1, activity.onefreshChallenges(50));
        assertEquals(51, activity.onefreshChallenges(0));
        idle();
        assertEquals("", ShadowToast.getTextOfLatestToast());

        // Fifty calls for key 7 are allowed. The 51st, through GiftPackageCount2, is refused but
        // still stores 51. A further refused call stores 52, so the counter grows even when the
        // call is refused.
        for (int i = 1; i <= 50; i++) {
            assertTrue(activity.GiftPackageCount("7"));
        }
        assertFalse(activity.GiftPackageCount2("7"));
        assertEquals(51, prefs.getInt("7", 0));
        assertFalse(activity.GiftPackageCount("7"));
        assertEquals(52, prefs.getInt("7", 0));

        idle();
        ShadowToast.reset();
        // The call with 30 is refused and the call with 21 is accepted, and 30 ends up stored
        // under key 9. Each call shows a toast, two in all.
        assertFalse(activity.onShopHolopack("g", 9, 30));
        assertTrue(activity.onShopHolopack("g", 9, 21));
        assertEquals(30, prefs.getInt("9", 0));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shopFlags() {
        assertEquals(1, GameActivity.isShowBuy());
        assertEquals(1, GameActivity.isShowPriceTip());
        assertEquals(-1, activity.showGiftType(2));
        assertEquals("", GameActivity.asdasdasd());
    }

    @Test
    public void quitAsksFirstAndFinishesOnlyOnConfirm() {
        // QuitApp shows a confirmation dialog. The negative button leaves the activity running.
        activity.QuitApp();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.QuitApp();
        idle();
        // Only the positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void immersiveModeIsSetAgainOnVisibilityChange() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(5894, decor.getSystemUiVisibility());
        // Clearing the flags and dispatching a visibility change makes the activity apply the same
        // value again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());
    }

    @Test
    public void engineControlGoesToThePlayer() {
        // The player is the single child of the content view, as the boot test checks.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        player.calls.clear();
        GameActivity.unityPause();
        GameActivity.unityResume();
        GameActivity.unityQuit();
        assertEquals(Arrays.asList("pause", "resume", "quit"), player.calls);
        // unityHasFocus follows the last window focus change delivered by the controller.
        controller.windowFocusChanged(true);
        assertTrue(GameActivity.unityHasFocus());
        controller.windowFocusChanged(false);
        assertFalse(GameActivity.unityHasFocus());
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        float before = GameActivity.GetRealtimeSinceApplicationLaunch();
        // Robolectric's SystemClock.sleep advances the fake clock exactly, so the value grows by
        // exactly 5.0 seconds.
        SystemClock.sleep(5000);
        assertEquals(before + 5.0f, GameActivity.GetRealtimeSinceApplicationLaunch(), 0.001f);
        assertEquals(Locale.getDefault().toString(), GameActivity.getLocaleLanguage());
        assertEquals(Locale.getDefault().getCountry(), ThunderbirdsActivity.getCountry());
        // Editing the shadow's stored PackageInfo changes what getVersionCode and getVersionName
        // return afterwards.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionCode = 7;
        info.versionName = "7.1";
        assertEquals(7, GameActivity.getVersionCode());
        assertEquals("7.1", GameActivity.getVersionName());
        // Under Robolectric no Android id is available, so this returns null. The advertising id
        // is empty and the device is not treated as a tablet.
        assertNull(ThunderbirdsActivity.getAndroidId());
        assertEquals("", ThunderbirdsActivity.getAdvertisingId());
        assertFalse(ThunderbirdsActivity.DeviceIsTablet());
    }

    @Test
    public void deepLinkReachesTheEngineOnlyUnderTheHiddenAction() {
        Intent real = new Intent(Intent.ACTION_VIEW, Uri.parse("x://h?=v"));
        // A standard view intent sends nothing to the engine, and the activity keeps it as its
        // intent.
        controller.newIntent(real);
        controller.pause().resume();
        assertTrue(UnityPlayer.messages.isEmpty());
        assertSame(real, activity.getIntent());

        // A blank action with a named parameter also sends nothing.
        controller.newIntent(new Intent("", Uri.parse("x://h?a=v")));
        controller.pause().resume();
        assertTrue(UnityPlayer.messages.isEmpty());

        // This intent differs from the previous one only in its parameter name. Its value v
        // reaches the engine, and the activity's intent is then set to null.
        controller.newIntent(new Intent("", Uri.parse("x://h?=v")));
        controller.pause().resume();
        assertEquals(Arrays.asList("", "", "v"), Arrays.asList(lastMessage()));
        assertNull(activity.getIntent());
    }

    @Test
    public void htmlDialogShowsTheGivenContent() {
        // Markup is loaded as data into a WebView inside a dialog. A file name such as help.html
        // is instead loaded from the app's android_asset URL.
        ThunderbirdsActivity.showHtmlDialog("<p>hi</p>");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView view = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("<p>hi</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);

        ThunderbirdsActivity.showHtmlDialog("help.html");
        idle();
        view = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/help.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void noticeToast() {
        // onActivity shows a short toast once the main looper runs.
        activity.onActivity();
        idle();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void backIsTheGamesUnlessAnInterstitialIsOnTop() {
        // With the in-game flag set, unityBackPressed returns true. A back press still finishes
        // the activity once the looper drains.
        ThunderbirdsActivity.unitySetIngame(true);
        assertTrue(ThunderbirdsActivity.unityBackPressed());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
