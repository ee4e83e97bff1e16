/*
 * Robolectric tests of how the screens are wired, with no Firebase data. The green and hole
 * screens each need a toolbar with an Up arrow and an image. The link screen must send a VIEW
 * intent for its string and finish. Start-list positions must map to the right sponsor or green
 * screen.
 */
package com.fenlelin.calderfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder firebaseDir = new TemporaryFolder();

    @Test
    public void greenScreenHasToolbarUpToStartAndGreenImage() {
        // The green screen reads Firebase when created; the empty folder gives it no database file
        // and no images.
        System.setProperty("firebase.dir", firebaseDir.getRoot().getPath());
        AppCompatActivity green = Robolectric.buildActivity(ActivityGreen16.class).setup().get();

        assertToolbarWithUp(green);
        assertNotNull(((ImageView) green.findViewById(R.id.ivHoleGN)).getDrawable());

        // The Up arrow navigates to this intent; Robolectric records no activity for navigateUpTo.
        Intent up = green.getSupportParentActivityIntent();
        // getSupportParentActivityIntent resolves the parent declared for the activity.
        assertEquals(ActivityMain.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void holeScreenHasToolbarAndHoleImage() {
        AppCompatActivity hole = Robolectric.buildActivity(ActivityHole01.class).setup().get();

        assertToolbarWithUp(hole);
        assertNotNull(((ImageView) hole.findViewById(R.id.ivHole)).getDrawable());
    }

    @Test
    public void linkScreenOpensSponsorPageAndCloses() {
        ActivityLink16 link = Robolectric.buildActivity(ActivityLink16.class).setup().get();

        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(link.getString(R.string.link16), page.getDataString());
        // finish() was called in onCreate, so the activity is already finishing after setup.
        assertTrue(link.isFinishing());
    }

    @Test
    public void startEntriesOpenSponsorAndGreenScreens() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lvHoles);

        // Position 0 indexes screens[0], the first sponsor screen; the view argument may be null.
        list.performItemClick(null, 0, 0);
        assertEquals(ActivitySponsor01.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Position 6 is the first entry after the six sponsor screens, green 16.
        list.performItemClick(null, 6, 6);
        assertEquals(ActivityGreen16.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertToolbarWithUp(AppCompatActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ActionBar bar = activity.getSupportActionBar();
        // The titles match only when setSupportActionBar has made this toolbar the action bar.
        assertEquals(activity.getTitle(), toolbar.getTitle());
        // setDisplayHomeAsUpEnabled(true) sets this bit among the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
