/*
 * Robolectric tests for MainActivity, driven through the intents its manifest accepts: the
 * launcher intent, an audio GET_CONTENT pick and a WhatsApp recording action. Each test launches
 * the activity through the full lifecycle, then acts through the shadowed grid or its listeners.
 * The tests read the activity's fields sounds, gridView and mPlayer directly. They check the sound
 * that plays, the hint toast, and the file, marker and result that a pick produces.
 */
package com.fennelia.memesoundsforwhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context's package manager resolves intents against the merged manifest, so
     * launches are checked against the real intent filters.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts MainActivity as the system would, from what the manifest resolves the intent to. */
    private MainActivity launch(Intent intent) {
        // This check fails the test if the manifest stops routing an intent to MainActivity,
        // instead of building the activity anyway; a null resolution fails as an exception.
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() drives create, start, resume and visible, so the grid, its adapter and the
        // action bar exist before any assertion.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity launchFromLauncher() {
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private int rawId(MainActivity activity, int position) {
        // The grid position is mapped to a raw resource through the name in sounds. getIdentifier
        // returns 0 when no raw resource has that name, and the later reads would then fail.
        return activity.getResources().getIdentifier(activity.sounds[position], "raw", context.getPackageName());
    }

    @Test
    public void launcherShowsOneThumbnailPerSoundAndTheSettingsMenu() {
        MainActivity activity = launchFromLauncher();

        assertTrue(activity.getActionBar().isShowing());
        assertEquals(activity.sounds.length, activity.gridView.getAdapter().getCount());
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    @Test
    public void eachTapPlaysTheSoundAtItsPositionAndReleasesThePreviousPlayer() {
        MainActivity activity = launchFromLauncher();
        // Only the two tapped positions are registered. MediaInfo(100, 0) gives a 100 ms duration
        // and no preparation delay, so playback can start at once.
        for (int position : new int[] {3, 5}) {
            // The shadow player stands in for the decoder, so it is told each sound's media info.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + context.getPackageName() + "/" + rawId(activity, position)),
                    new MediaInfo(100, 0));
        }
        shadowOf(activity.gridView).performItemClick(3);
        // A reference to the first player is kept so that its state can still be checked after the
        // second tap replaces mPlayer.
        MediaPlayer first = activity.mPlayer;
        assertPlaying(activity, 3);

        shadowOf(activity.gridView).performItemClick(5);
        // END is the shadow state after release(), so this confirms the previous player was freed
        // rather than left running.
        assertEquals(State.END, shadowOf(first).getState());
        assertPlaying(activity, 5);
    }

    private void assertPlaying(MainActivity activity, int position) {
        ShadowMediaPlayer player = shadowOf(activity.mPlayer);
        assertEquals(State.STARTED, player.getState());
        // getResourceName yields "package:raw/name", and splitting on ':' keeps "raw/name", e.g.
        // "raw/" + sounds[5] for the second tap.
        assertEquals("raw/" + activity.sounds[position],
                activity.getResources().getResourceName(player.getSourceResId()).split(":")[1]);
    }

    @Test
    public void longPressShowsTheHintAndPlaysNothing() {
        MainActivity activity = launchFromLauncher();
        GridView grid = activity.gridView;

        // The listener is called directly with a null view at position and id 2. A true return
        // means the long press was consumed.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2));
        assertEquals("Attatch the Sounds from WhatsApp", ShadowToast.getTextOfLatestToast());
        // No tap came before, so a null mPlayer shows the long press created no player.
        assertNull(activity.mPlayer);
    }

    @Test
    public void aPickCopiesThatSoundIntoMemeSoundsAndReturnsItsFile() throws Exception {
        // Both picks write the same folder and file name, so the second pick overwrites the first.
        File folder = new File(Environment.getExternalStorageDirectory(), "Meme Sounds");
        File sound = new File(folder, "sound.mp3");
        Intent[] pickers = {new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"),
                new Intent("com.whatsapp.action.WHATSAPP_RECORDING")};
        // The position goes from 4 to 5 across the loop, so the byte comparison proves the file
        // holds the latest pick and not leftover data.
        int position = 4;
        for (Intent picker : pickers) {
            MainActivity activity = launch(picker);
            shadowOf(activity.gridView).performItemClick(position);

            assertArrayEquals(
                    activity.getResources().openRawResource(rawId(activity, position)).readAllBytes(),
                    Files.readAllBytes(sound.toPath()));
            assertTrue(new File(folder, ".nomedia").exists());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(Uri.fromFile(sound), shadowOf(activity).getResultIntent().getData());
            assertTrue(activity.isFinishing());
            position++;
        }
    }

    @Test
    public void aPickThatCannotMakeTheFolderStaysOpenWithNoResult() throws Exception {
        // A plain file is put where the folder belongs, so the activity cannot create the
        // directory.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Meme Sounds").createNewFile());
        MainActivity activity = launch(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"));
        shadowOf(activity.gridView).performItemClick(4);

        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is an Activity's default result code, so this shows setResult was never
        // called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
