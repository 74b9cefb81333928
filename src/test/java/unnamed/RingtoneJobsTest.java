/*
 * Drives MainActivity through its tab lists as a user would. The helpers find a page's
 * RecyclerView, tap a view in a row and run queued main-looper work. The tests then read back the
 * adapter items, the row views, the shared player, the audio manager, the content resolver and the
 * default-tone settings. Page 0 holds Old Bell then Soft Chime, and an open tone's child row sits
 * directly after its header.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allringtone.iphone.iringtone.MainActivity;
import com.allringtone.iphone.iringtone.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * The ringtone jobs, run from MainActivity by tapping the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneJobsTest {

    /**
     * A fresh activity for each test, started in setUp after the media info provider is installed,
     * so that every data source it sets finds media info.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Host setup: Robolectric's player plays only sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView page(int position) {
        // The page's view is the RecyclerView itself. A page the pager has not created yet has no
        // fragment, so this call fails for it.
        return (RecyclerView) activity.tabsAdapter.getExistingFragment(position).getView();
    }

    private View row(RecyclerView list, int position) {
        // Works only for rows that are laid out; rows() checks that every row here is.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        // Idling lets posted updates and relayout finish before the caller inspects the rows.
        ShadowLooper.idleMainLooper();
    }

    private String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (RingtoneListAdapter.ListItem item : ((RingtoneListAdapter) list.getAdapter()).items)
            rows.append(item.type == RingtoneListAdapter.TYPE_HEADER ? "+" : "-").append(item.title).append(' ');
        // Also checks that every adapter item is on screen, so row positions match adapter
        // positions.
        assertEquals(((RingtoneListAdapter) list.getAdapter()).items.size(), list.getChildCount());
        return rows.toString().trim();
    }

    private void assertPlayingLook(RecyclerView list, int position, boolean playing) {
        View row = row(list, position);
        EqualizerView equalizer = row.findViewById(R.id.equalizer_view);
        int icon = shadowOf(((ImageView) row.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, icon);
        assertEquals(playing ? View.VISIBLE : View.INVISIBLE, equalizer.getVisibility());
        assertEquals(playing, equalizer.isAnimating());
    }

    @Test
    public void headerTapsKeepOneToneOpen() {
        RecyclerView list = page(0);
        tap(list, 1, R.id.relativeFull);
        // Tapping Soft Chime's header at position 1 inserts its child at position 2.
        assertEquals("+Old Bell +Soft Chime -Soft Chime", rows(list));
        // Opening a header above the open one collapses that one first.
        tap(list, 0, R.id.relativeFull);
        assertEquals("+Old Bell -Old Bell +Soft Chime", rows(list));
        // And one below.
        tap(list, 2, R.id.relativeFull);
        assertEquals("+Old Bell +Soft Chime -Soft Chime", rows(list));
        // Tapping the open header again closes it, which leaves every tone collapsed.
        tap(list, 1, R.id.relativeFull);
        assertEquals("+Old Bell +Soft Chime", rows(list));
    }

    @Test
    public void playButtonPlaysSwitchesAndStopsTheTone() {
        RecyclerView list = page(0);
        // The play button sits on header rows, so position 0 is Old Bell.
        tap(list, 0, R.id.btn_play);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertTrue(MainActivity.mediaPlayer.isLooping());
        assertEquals(R.raw.old_bell, shadowOf(MainActivity.mediaPlayer).getSourceResId());
        assertPlayingLook(list, 0, true);

        // Playing another row swaps the shared player's source, and the first row goes back to its
        // idle look.
        tap(list, 1, R.id.btn_play);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.raw.soft_chime, shadowOf(MainActivity.mediaPlayer).getSourceResId());
        assertPlayingLook(list, 0, false);
        assertPlayingLook(list, 1, true);

        // Stopping tells playbackListener, and MainActivity rebuilds the pages.
        tap(list, 1, R.id.btn_play);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        // After the rebuild, page 0 is a new RecyclerView, so the old list reference is stale and
        // the check reads page(0) again.
        assertNotSame(list, page(0));
        assertPlayingLook(page(0), 1, false);
    }

    @Test
    public void audioFocusChangeHidesTheEqualizer() {
        RecyclerView list = page(0);
        tap(list, 0, R.id.btn_play);
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(AudioManager.class));
        // Sends a focus loss straight to the listener of the focus request that was made when
        // playback started.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void settingAToneCopiesItAndMakesItTheDefault() throws Exception {
        RecyclerView list = page(0);
        // Three parallel arrays: the child-row view to tap, the RingtoneManager type it should
        // set, and the toast it should show.
        int[] rowIds = {R.id.relativeViewRingtone, R.id.relativeViewNotification, R.id.relativeViewAlaram};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] toasts = {"Ringtone has been set...", "Notification tone has been set...", "Alarm tune has been set..."};
        // Opens Soft Chime so that its child row, which holds the three set actions, is at
        // position 2.
        tap(list, 1, R.id.relativeFull);
        // Every set writes to this same path, so each pass compares this one file with the raw
        // bytes.
        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/soft_chime.mp3");
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        for (int i = 0; i < 3; i++) {
            tap(list, 2, rowIds[i]);
            byte[] raw;
            try (InputStream in = activity.getResources().openRawResource(R.raw.soft_chime)) {
                raw = in.readAllBytes();
            }
            assertArrayEquals(raw, Files.readAllBytes(copy.toPath()));
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            assertEquals(copy.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            String tone = RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]).toString();
            // The default must be the inserted item's URI followed by a numeric row id.
            assertTrue(tone.matches(insert.getUri() + "/\\d+"));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // One flag per header, in list order; only Soft Chime, at position 1, is marked.
        assertArrayEquals(new boolean[]{false, true}, ((RingtoneListAdapter) list.getAdapter()).selected);
        // Setting another tone moves the mark.
        tap(list, 1, R.id.relativeFull);
        tap(list, 0, R.id.relativeFull);
        tap(list, 1, R.id.relativeViewRingtone);
        assertArrayEquals(new boolean[]{true, false}, ((RingtoneListAdapter) list.getAdapter()).selected);
    }

    @Test
    public void aToneThatCannotBeCopiedIsNeitherRegisteredNorMadeTheDefault() throws Exception {
        RecyclerView list = page(0);
        // A plain file where the folder should be, so the copy cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder");
        folder.mkdirs();
        // The plain file named Audio blocks the Audio folder that the copy needs.
        new File(folder, "Audio").createNewFile();
        tap(list, 0, R.id.relativeFull);
        tap(list, 1, R.id.relativeViewRingtone);
        // A failed copy leaves the resolver with no insert and the ringtone default unset.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void tabPagesShowTheirOwnTones() {
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentTabsAdapter tabs = activity.tabsAdapter;
        // Tab 3 is not created at start, because the pager builds only the pages next to the
        // current one.
        assertNull(tabs.getExistingFragment(3));
        // Jumps without smooth scrolling, then idles so that the page is created and laid out.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertNotNull(tabs.getExistingFragment(3));
        assertEquals("+Cuckoo +Boing", rows(page(3)));
        RecyclerView shown = page(3);
        // A data change makes the adapter recreate the page, as happens when a preview stops, and
        // the rows come back the same.
        tabs.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertNotSame(shown, page(3));
        assertEquals("+Cuckoo +Boing", rows(page(3)));
    }
}
