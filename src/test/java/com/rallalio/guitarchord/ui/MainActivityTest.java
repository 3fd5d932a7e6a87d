/*
 * Tests MainActivity, which hosts the app's page in a WebView and serves it through the JavaScript
 * object named android. Tests call that object by method name with TestApp.call and read each
 * answer as the last URL the WebView loaded. Answers reach the page as javascript: URLs that name
 * the callback id the page passed. Sound is checked through NoteSoundPoolShadow and the shadowed
 * MediaPlayer.
 */
package com.rallalio.guitarchord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;


import com.rallalio.guitarchord.MyApp;
import com.rallalio.guitarchord.NoteSoundPoolShadow;
import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.TestApp;
import com.rallalio.guitarchord.dialog.LoginDialog;
import com.rallalio.guitarchord.dialog.TutorialsDialog;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Object bridge;

    @Before
    public void setUp() {
        TestApp.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The bridge is whatever object the activity registered under the name android, fetched
        // from the shadow WebView.
        bridge = shadowOf(main.web).getJavascriptInterface("android");
    }

    private String lastUrl() {
        return shadowOf(main.web).getLastLoadedUrl();
    }

    @Test
    public void startsFromTheLauncherWithPageBarAndPrivacyDialog() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The page is the bundled index asset, with the settings icon shown over it.
        assertEquals("file:///android_asset/index.html", lastUrl());
        assertTrue(main.findViewById(R.id.iv_setting).isShown());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        TestApp.clickText(privacy, "同意");
        assertEquals("true", SPUtils.getPrivacy());
        assertFalse(privacy.isShowing());
        // Agreed once, the next start shows no privacy dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        // The check uses the running total of shown dialogs, so any dialog opened by the second
        // build would fail it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeingWithPrivacyClosesTheApp() {
        TestApp.clickText(ShadowDialog.getLatestDialog(), "不同意");
        assertTrue(main.isFinishing());
        assertEquals("false", SPUtils.getPrivacy());
    }

    @Test
    public void allNinetyNotesLoad() throws Exception {
        waitForNotes();
        assertEquals(90, main.se_list.size());
        // Distinct ids show that each note got its own load; without NoteSoundPoolShadow every
        // load answers 0 and this count would be 1.
        assertEquals(90, main.se_list.values().stream().distinct().count());
    }

    /**
     * Polls at most 500 times, 10 ms apart (about five seconds), while the notes load. It never
     * fails by itself, so a slow load shows up as a wrong size in the asserts.
     */
    private void waitForNotes() throws InterruptedException {
        for (int i = 0; i < 500 && main.se_list.size() < 90; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void fretboardPlaysTheNoteThenAsksNonVipForVip() throws Exception {
        // Signed in but not VIP: the first two notes play and the third does not.
        TestApp.signIn("13800000001", "secret");
        waitForNotes();
        NoteSoundPoolShadow pool = Shadow.extract(main.sound_pool);
        TestApp.call(bridge, "playClick");
        TestApp.call(bridge, "playSE", "6-5");
        // lastPlayed is the sound id passed to play, so it is compared with the id the activity
        // stored for that note.
        assertEquals((int) main.se_list.get("6-5"), pool.lastPlayed);
        TestApp.call(bridge, "playClick");
        TestApp.call(bridge, "playSE", "1-0");
        assertEquals((int) main.se_list.get("1-0"), pool.lastPlayed);

        TestApp.call(bridge, "playClick");
        TestApp.call(bridge, "playSE", "2-3");
        // The id is still the previous note's, so the third note never reached the pool; a confirm
        // dialog offers VIP instead, and its OK button opens VipActivity.
        assertEquals((int) main.se_list.get("1-0"), pool.lastPlayed);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof CommonDialog && vip.isShowing());
        TestApp.clickText(vip, "确定");
        assertEquals(VipActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fretboardSignedOutShowsLoginAndPlaysNothing() throws Exception {
        waitForNotes();
        NoteSoundPoolShadow pool = Shadow.extract(main.sound_pool);
        TestApp.call(bridge, "playClick");
        TestApp.call(bridge, "playSE", "1-0");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The shadow's field starts at 0 and load ids start at 1, so 0 means nothing was played.
        assertEquals(0, pool.lastPlayed);
    }

    @Test
    public void soundSwitchStoresAndStartsOrStopsTheTitleMusic() throws Exception {
        TestApp.call(bridge, "setSound", "on");
        assertTrue(main.media_player.isPlaying());
        assertTrue(main.media_player.isLooping());
        TestApp.call(bridge, "loadData", "sound", "s1");
        // The stored switch is read back under the key sound, answered to callback id s1.
        assertEquals("javascript:this.onNativeCallback('s1','on');", lastUrl());

        // The screen stops its music only when destroyed, and a resume starts it again.
        main.media_player.pause();
        // The player is paused by hand first, so playing after resume shows that the resume itself
        // restarted it.
        controller.pause().resume();
        assertTrue(main.media_player.isPlaying());

        TestApp.call(bridge, "setSound", "off");
        assertNull(main.media_player);
        TestApp.call(bridge, "loadData", "sound", "s2");
        assertEquals("javascript:this.onNativeCallback('s2','off');", lastUrl());
    }

    @Test
    public void oneShotMusicTellsThePageWhenItEnds() throws Exception {
        TestApp.call(bridge, "playBGMCompletion", "bgm_title.wav");
        assertFalse(main.media_player.isLooping());
        // Idling 400 ms outlasts the 300 ms that TestApp.reset gives every asset, so the
        // completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("javascript:this.onBGMCompletion();", lastUrl());

        TestApp.call(bridge, "playBGM", "bgm_title.wav");
        TestApp.call(bridge, "stopBGM");
        assertNull(main.media_player);
    }

    @Test
    public void musicIsReleasedWhenTheScreenIsDestroyed() throws Exception {
        TestApp.call(bridge, "playBGM", "bgm_title.wav");
        // The player is kept before destroy because the activity clears its field; END is the
        // state a released MediaPlayer enters.
        MediaPlayer player = main.media_player;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(main.media_player);
    }

    @Test
    public void pageDataRoundTripsEscapedAndMissingKeyIsEmpty() throws Exception {
        // The value holds a quote, a backslash and a newline. In the answer they come back as
        // backslash-quote, a double backslash and backslash-n, so the value stays one valid
        // JavaScript string literal.
        TestApp.call(bridge, "saveData", "name", "it's a\\b\nc");
        TestApp.call(bridge, "loadData", "name", "id1");
        assertEquals("javascript:this.onNativeCallback('id1','it\\'s a\\\\b\\nc');", lastUrl());
        TestApp.call(bridge, "loadData", "nothing", "id2");
        // A key that was never saved answers an empty string, still through the callback.
        assertEquals("javascript:this.onNativeCallback('id2','');", lastUrl());
        TestApp.call(bridge, "getLanguage", "id3");
        assertEquals("javascript:this.onNativeCallback('id3','zh');", lastUrl());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        TestApp.call(bridge, "openReview");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Rating opens a view intent on the store's details URI for this package.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.rallalio.guitarchord", intent.getDataString());
    }

    @Test
    public void topBarOpensSettingsVipAndTutorial() {
        main.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_wh).performClick();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof TutorialsDialog && tutorial.isShowing());
        tutorial.findViewById(R.id.iv_dialog_cancel).performClick();
        assertFalse(tutorial.isShowing());
    }

    @Test
    public void backTwiceWithinASecondCloses() throws InterruptedException {
        main.onBackPressed();
        assertEquals("在按一次退出吉他和弦", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The app reads the wall clock.
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginEventTenOpensTheLoginDialog() {
        // Only event code 10 opens sign-in: after code 1 the latest dialog is still the privacy
        // dialog from start-up.
        EventBus.getDefault().post(new LoginEventEntity("1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        EventBus.getDefault().post(new LoginEventEntity("10"));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
    }
}
