/*
 * Robolectric tests that drive WarBushSaddam_Activity through its lifecycle and check what it
 * loads, plays and shows. Each test starts from launch(), which gives the shadow media player
 * playable media and then runs the activity up to resumed, so the page is loaded and the music is
 * already playing. The helpers read the most recent AlertDialog, press its buttons and drain the
 * main looper. They also check that following a link outside the game started a browser VIEW
 * intent and silenced the music.
 */
package ralmenia.com.games.warbushsaddam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import com.google.ads.AdView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WarBushSaddam_ActivityTest {
    ActivityController<WarBushSaddam_Activity> controller;
    WarBushSaddam_Activity activity;

    @Before
    public void launch() {
        // Gives every data source 1000 ms of media with no preparation delay, so the activity's
        // player can prepare and start at once inside the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume, so the tests begin with a
        // visible, running screen.
        controller = Robolectric.buildActivity(WarBushSaddam_Activity.class).setup();
        activity = controller.get();
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Draining the looper runs the work posted by the click before the caller asserts on it.
     */
    void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertBrowserOpened(String url) {
        // Takes the next started intent; if nothing was started this is null and the action check
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertFalse(activity.musicPlayer.isPlaying());
    }

    @Test
    public void launchLoadsGameWithMusicAndBanner() {
        assertEquals("http://budurl.com/jswarbushsaddam", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.musicPlayer.isPlaying());
        assertTrue(activity.musicPlayer.isLooping());
        LinearLayout admob = activity.findViewById(R.id.admob);
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.screen_parent).getBackground()).getColor());
    }

    @Test
    public void gameLinksStayInWebViewOthersGoToBrowser() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Game hosts match regardless of case, as "m.BudUrl.com" shows, but on the games site only
        // paths under /games count. Each call returns true and loads the URL in the web view
        // itself, starting no activity.
        for (String url : new String[] {"http://budurl.com/a", "https://m.BudUrl.com/b",
                "http://games-site.example/games/c", "https://www.games-site.example/games"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertTrue(activity.musicPlayer.isPlaying());
        // A lookalike host, a news path and a mailto link that names the game host all go to the
        // browser. Music is restarted each time because opening the browser pauses it.
        for (String url : new String[] {"http://other.example/", "http://games-site.example/news",
                "http://notbudurl.com/a", "mailto:me@budurl.com"}) {
            activity.musicPlayer.start();
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertBrowserOpened(url);
        }
        // Browser links never touch the web view, so its last URL is still the final game link
        // from the first loop.
        assertEquals("https://www.games-site.example/games", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void menuRefreshesAndTogglesSound() {
        // The menu is built by hand to check its contents, while clickMenuItem goes through the
        // activity's item handler.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(4, menu.size());
        assertEquals("Refresh", menu.findItem(R.id.button_refresh).getTitle());
        assertNotNull(menu.findItem(R.id.button_exit).getIcon());
        shadowOf(activity).clickMenuItem(R.id.button_refresh);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // The sound item toggles playback, so two clicks turn it off and then back on.
        shadowOf(activity).clickMenuItem(R.id.button_sound);
        assertFalse(activity.musicPlayer.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.button_sound);
        assertTrue(activity.musicPlayer.isPlaying());
    }

    @Test
    public void aboutShowsTextAndOpensFacebook() {
        shadowOf(activity).clickMenuItem(R.id.button_about);
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog()).getTitle());
        assertEquals(activity.about, shadowOf(dialog()).getMessage());
        // The neutral button only closes the dialog, and the music keeps playing. about() is then
        // called to open a fresh dialog for the positive path.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.musicPlayer.isPlaying());
        activity.about();
        click(DialogInterface.BUTTON_POSITIVE);
        assertBrowserOpened("http://budurl.com/gamesFB");
    }

    @Test
    public void exitAsksFirst() {
        // Keys other than back are not consumed and show no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("Are you sure you want to exit?", shadowOf(dialog()).getMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(activity.musicPlayer.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.button_exit);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // finish() alone leaves the web view alone; it is destroyed only on the destroy step of
        // the lifecycle.
        assertFalse(shadowOf(activity.webView).wasDestroyCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.webView).wasDestroyCalled());
    }

    @Test
    public void musicPausesInBackgroundAndResumesIfOn() {
        controller.pause();
        assertFalse(activity.musicPlayer.isPlaying());
        controller.resume();
        assertTrue(activity.musicPlayer.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.button_sound);
        // With sound switched off, a later resume does not restart the music, so the sound setting
        // outlasts the pause.
        controller.pause().resume();
        assertFalse(activity.musicPlayer.isPlaying());
    }

    @Test
    public void leavingForAnAdPausesMusic() {
        // The ad view is passed as the Ad that the listener callback receives.
        activity.onLeaveApplication(activity.adView);
        assertFalse(activity.musicPlayer.isPlaying());
    }
}
