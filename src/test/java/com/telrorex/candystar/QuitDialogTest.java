/*
 * Robolectric tests for quitdialog. Each test starts the dialog through setup and idle, then
 * checks its layout, its back handling, its banner's lifecycle logs, or what its Yes, No and More
 * buttons do. Buttons are clicked by their text through GameHost.click, and log lines are counted
 * with AppActivityTest.count.
 */
package com.telrorex.candystar;

import static com.telrorex.candystar.AppActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

    private ActivityController<quitdialog> controller;
    private quitdialog dialog;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(quitdialog.class).setup();
        dialog = controller.get();
        AppActivityTest.idle();
    }

    private void click(String word) {
        GameHost.click(dialog.getWindow().getDecorView(), word);
    }

    @Test
    public void opensWithBannerOverButtonsAndIgnoresBack() {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The first content child is expected to hold exactly three views.
        assertEquals(3, ((ViewGroup) content.getChildAt(0)).getChildCount());
        AdView banner = (AdView) content.getChildAt(1);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, count("AdMob", "banner YOUR_ADMOB_QUIT_BANNER_UNIT_ID loaded"));
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        controller.pause().resume().pause().stop().destroy();
        // Two pauses come from the two explicit pause calls. The two resumes are one from setup
        // and one explicit.
        assertEquals(2, count("AdMob", "banner YOUR_ADMOB_QUIT_BANNER_UNIT_ID paused"));
        assertEquals(2, count("AdMob", "banner YOUR_ADMOB_QUIT_BANNER_UNIT_ID resumed"));
        assertEquals(1, count("AdMob", "banner YOUR_ADMOB_QUIT_BANNER_UNIT_ID destroyed"));
    }

    @Test
    public void noStartsGameAgainAndCloses() {
        click("No");
        assertEquals(AppActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void yesFinishesAndEndsProcessWithZero() {
        // Starts at -1 so a missing exit can be told apart from exit(0).
        int[] status = {-1};
        // checkPermission allows everything, while checkExit records the status and throws, so
        // System.exit returns control to the test instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            click("Yes");
        } catch (IllegalStateException expected) {
        } finally {
            // Cleared in finally so later tests get System.exit's normal behaviour back.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void moreSharesPlayLink() {
        click("More");
        Intent share = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The link is expected on its own line at the end of the shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.game.candy.star.deluxe"));
    }
}
