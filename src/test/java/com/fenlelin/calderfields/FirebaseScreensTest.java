/*
 * Robolectric tests of the green 16 and sponsor 01 screens against the file-backed Firebase
 * classes, each test with a fresh, empty folder. Before each test, firebase.dir is pointed at that
 * folder. A test then writes database.json or copies a sample image into it, builds the activity
 * and drives the main looper until the screen's asynchronous result shows. The await helper polls
 * a condition, each round moving Robolectric's clock 100 ms and sleeping 100 ms of real time.
 */
package com.fenlelin.calderfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The pin line, the sponsor banner and the sponsor screens, each with its own Firebase folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseScreensTest {

    /**
     * Folder under firebase.dir that the storage classes treat as the bucket; the trailing slash
     * lets an object path be appended directly.
     */
    private static final String BUCKET = "your-project-id.appspot.com/";

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so files written by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder firebaseDir = new TemporaryFolder();

    @Before
    public void useOwnFirebaseDir() {
        // The database and storage classes read this property each time they are called, so it
        // must be set before the activity is built; it is JVM-wide and stays set after the test.
        System.setProperty("firebase.dir", firebaseDir.getRoot().getPath());
    }

    @Test
    public void pinLineShowsTheNodeValue() throws Exception {
        // The screen's pin line reads the node pinposition/hole16.
        write("database.json", "{\"pinposition\": {\"hole16\": \"Back Left\"}}");
        ActivityGreen16 green = Robolectric.buildActivity(ActivityGreen16.class).setup().get();

        assertEquals("Today's Pin Position is Back Left", ((TextView) green.findViewById(R.id.tvPin)).getText().toString());
    }

    @Test
    public void pinLineAsksToCheckTheConnectionWhenTheDatabaseCantBeRead() throws Exception {
        // Truncated JSON makes parsing throw, so the database reports an error through onCancelled
        // instead of delivering a value.
        write("database.json", "{\"pinposition\": ");
        ActivityGreen16 green = Robolectric.buildActivity(ActivityGreen16.class).setup().get();

        assertEquals("Check your Connection", ((TextView) green.findViewById(R.id.tvPin)).getText().toString());
    }

    @Test
    public void pinLineStopsListeningWhenTheScreenIsDestroyed() throws Exception {
        write("database.json", "{\"pinposition\": {\"hole16\": \"Back Left\"}}");
        // create() posts the listener's callback to the main looper, and destroy() runs before
        // that post is idled; the next line then runs it, so any text would have to arrive after
        // destruction.
        ActivityGreen16 green = Robolectric.buildActivity(ActivityGreen16.class).create().destroy().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ((TextView) green.findViewById(R.id.tvPin)).getText().toString());
    }

    @Test
    public void bannerShowsTheSponsorImageAndATapOpensTheLink() throws Exception {
        copySample("banner_ads/ban_16.png");
        ActivityGreen16 green = Robolectric.buildActivity(ActivityGreen16.class).setup().get();
        final ImageView banner = (ImageView) green.findViewById(R.id.sponsorButton);

        awaitImage(banner);
        // performClick returns true only when a click listener is set.
        assertTrue(banner.performClick());
        assertEquals(ActivityLink16.class.getName(),
                shadowOf(green).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingBannerSetsNothingAndATapDoesNothing() {
        ActivityGreen16 green = Robolectric.buildActivity(ActivityGreen16.class).setup().get();
        ImageView banner = (ImageView) green.findViewById(R.id.sponsorButton);
        // Nothing was copied, so the storage lookup fails; one second of idling gives that failure
        // time to be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(banner.getDrawable());
        // The result is ignored here, since the banner may have no click listener at all.
        banner.performClick();
        assertNull(shadowOf(green).getNextStartedActivity());
    }

    @Test
    public void sponsorScreenShowsTheAdThenOpensTheHole() throws Exception {
        copySample("portrait_ads/port_01_b.png");
        ActivitySponsor01 sponsor = Robolectric.buildActivity(ActivitySponsor01.class).setup().get();

        awaitImage((ImageView) sponsor.findViewById(R.id.adView));
        assertOpensHole01(sponsor);
    }

    @Test
    public void sponsorScreenWithoutAnAdStillOpensTheHole() throws Exception {
        ActivitySponsor01 sponsor = Robolectric.buildActivity(ActivitySponsor01.class).setup().get();

        assertOpensHole01(sponsor);
    }

    private void assertOpensHole01(final Activity sponsor) throws InterruptedException {
        // The sponsor screen is expected to finish itself after starting the hole screen; waiting
        // up to 8 s covers both the ad and the no-ad cases.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return sponsor.isFinishing();
            }
        }, 8000);
        assertEquals(ActivityHole01.class.getName(),
                shadowOf(sponsor).getNextStartedActivity().getComponent().getClassName());
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(firebaseDir.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Copies a placeholder image of the sample project in stubs/firebase into this test's bucket. */
    private void copySample(String path) throws Exception {
        // For example, "banner_ads/ban_16.png" lands under the temporary folder in
        // your-project-id.appspot.com/banner_ads.
        File file = new File(firebaseDir.getRoot(), BUCKET + path);
        // Files.copy creates no parent folders.
        file.getParentFile().mkdirs();
        // The relative source path resolves against the working directory, so the tests must run
        // from the project root.
        Files.copy(Paths.get("stubs/firebase", BUCKET + path), file.toPath());
    }

    /** Picasso delivers on its own threads, timed by Robolectric's clock, which the main looper moves. */
    private static void awaitImage(final ImageView view) throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return view.getDrawable() != null;
            }
        }, 5000);
        // await returns quietly on timeout, so the assertion is what fails the test.
        assertNotNull(view.getDrawable());
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        // The condition is checked before each round, so a result that is already there costs no
        // wait; 5000 ms gives at most 50 rounds.
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 100) {
            // Advancing the looper runs posted callbacks and timed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The sleep gives background threads real time to deliver.
            Thread.sleep(100);
        }
    }
}
