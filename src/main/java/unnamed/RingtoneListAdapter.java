/*
 * Shows tones as a flat RecyclerView list of header rows, each followed by child rows that offer
 * alarm, notification and ringtone actions. Tapping a header collapses it by moving the child rows
 * that follow it into its children list. Tapping it again puts them back, after first collapsing
 * any header marked in expanded. So a non-null children list marks a collapsed header. The play
 * button loops the tone's raw resource through the shared MainActivity.mediaPlayer, and the static
 * playingRawName picks the header that shows the equalizer. Child actions call saveRingtone.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allringtone.iphone.iringtone.MainActivity;
import com.allringtone.iphone.iringtone.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The MainActivity passed to the constructor; used for system services, resources, the content
     * resolver and toasts.
     */
    public Context context;
    /**
     * Set on each tap that starts playback and then used by requestFocus; null before the first
     * such tap.
     */
    public AudioManager audioManager;
    /**
     * Turns a row title into the raw resource name that playback and saveRingtone use.
     */
    public RingtoneLookup ringtoneLookup;

    // View type of a ringtone header row.
    static final int TYPE_HEADER = 0;

    // View type of a row with the alarm, notification and ringtone actions.
    static final int TYPE_CHILD = 1;

    // Raw resource name of the tone that is playing, or null.
    public static String playingRawName = null;

    // Listener of the last audio focus request, or null.
    static AudioManager.OnAudioFocusChangeListener focusListener;

    // Rows currently shown: headers and the children of expanded headers
    public List<ListItem> items;

    // Keeps track of whether or not an item is expanded or collapsed
    public boolean[] expanded;

    // Marks the row whose tone was set last
    public boolean[] selected;

    // Data set used to display this Expandable RecyclerView
    public static class ListItem {

        // View type for this ListItem (TYPE_HEADER or TYPE_CHILD).
        public int type;
        /**
         * Text shown on the row; ringtoneLookup also turns it into a raw resource name.
         */
        public String title;

        // Children hidden while this header is collapsed
        public List<ListItem> children;

        /**
         * String.valueOf turns a null title into the text null, so title itself is never null.
         */
        public ListItem(int type, String title) {
            this.type = type;
            this.title = String.valueOf(title);
        }
    }

    public RingtoneListAdapter(MainActivity context, List<ListItem> items) {
        this.context = context;
        this.items = items;
        // Both arrays are sized once from the starting row count and indexed by list position.
        // They are not resized as rows are removed or put back.
        this.expanded = new boolean[items.size()];
        this.selected = new boolean[items.size()];
        this.ringtoneLookup = new RingtoneLookup(this.context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three action rows of a child; item is set on every bind.
     */
    public static class ChildHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout notificationRow;
        public RelativeLayout alarmRow;
        public RelativeLayout ringtoneRow;
        public ListItem item;

        public ChildHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt);
            notificationRow = itemView.findViewById(R.id.relativeViewNotification);
            alarmRow = itemView.findViewById(R.id.relativeViewAlaram);
            ringtoneRow = itemView.findViewById(R.id.relativeViewRingtone);
        }
    }

    /**
     * Holds a header's title, tap area, play/pause button and equalizer. item is set on every bind
     * so the click handler can find the header's current index.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout container;
        public ListItem item;
        public ImageView playButton;
        public EqualizerView equalizer;

        public HeaderHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.header_title);
            container = itemView.findViewById(R.id.relativeFull);
            playButton = itemView.findViewById(R.id.btn_play);
            equalizer = itemView.findViewById(R.id.equalizer_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Inflates a layout per view type; a viewType other than TYPE_HEADER or TYPE_CHILD leaves
     * holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER: {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.recycle_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            }
            case TYPE_CHILD: {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.recycler_child, parent, false);
                holder = new ChildHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The listeners created below capture item, the holder and this bind-time position, and
        // every rebind replaces them.
        final ListItem item = items.get(position);

        switch (item.type) {

            case TYPE_HEADER: {
                // The cast holds because getItemViewType returned this same type, so
                // onCreateViewHolder built a HeaderHolder for this row.
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.item = item;

                headerHolder.titleView.setText(items.get(position).title);

                // The row is reset to the idle look first because holders are recycled. Without
                // this, a row could keep the equalizer and pause icon of the tone bound to it
                // before.
                headerHolder.equalizer.stopBars();
                headerHolder.equalizer.setVisibility(View.INVISIBLE);
                headerHolder.playButton.setImageResource(R.drawable.ic_play);

                // Shown as playing only while the player runs and its raw name equals playingRawName.
                if (MainActivity.mediaPlayer.isPlaying() && playingRawName.equals(ringtoneLookup.getRawName(item.title))) {
                    headerHolder.equalizer.animateBars();
                    headerHolder.equalizer.setVisibility(View.VISIBLE);
                    headerHolder.playButton.setImageResource(R.drawable.ic_pause);
                }

                headerHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // children == null means this header's child rows, if any, are still in
                        // items right after it, so this tap collapses it.
                        if (item.children == null) {

                            // Collapse this header
                            int eIndex = items.indexOf(headerHolder.item);
                            // The index is looked up again instead of using position, because
                            // earlier expand and collapse taps shift rows. Example: with items
                            // [H0, C0, H1, C1], tapping H0 moves C0 into H0.children, leaves [H0,
                            // H1, C1] and reports one row removed at 1.
                            int insertIndex = eIndex + 1;
                            item.children = new ArrayList<>();

                            // Remove the children from the adapter
                            while (items.size() > (insertIndex) && items.get(insertIndex).type == TYPE_CHILD) { // need the size check to prevent crash!
                                item.children.add(items.remove(insertIndex));
                            }
                            // Tell RecyclerView to remove the old views
                            notifyItemRangeRemoved(insertIndex, item.children.size());
                            expanded[eIndex] = false;

                        } else {

                            // Collapse any open headers and then expand this header
                            for (int i = 0; i < expanded.length; i++) {
                                ListItem existingHeader = items.get(i);
                                if (expanded[i]) {

                                    // Only allow one header to be expanded at a time
                                    // Collapse this header and then expand the one the user selected

                                    existingHeader.children = new ArrayList<>();

                                    // Remove children from the adapter to collapse the list
                                    int insertIndex = i + 1;
                                    while (items.size() > (insertIndex) && items.get(insertIndex).type == TYPE_CHILD) { // need the size check to prevent crash!
                                        existingHeader.children.add(items.remove(insertIndex));
                                    }
                                    notifyItemRangeRemoved(insertIndex, existingHeader.children.size());
                                    expanded[i] = false;
                                }
                            }

                            // The index is found after the loop because collapsing a header above
                            // this one moves it up.
                            int eIndex = items.indexOf(headerHolder.item);
                            int sIndex = eIndex + 1;
                            int insertedCount = 0;

                            // Add the previously removed list back
                            for (ListItem child : item.children) {
                                items.add(sIndex + insertedCount, child);
                                insertedCount++;
                            }

                            // Tell RecyclerView to add the new views
                            notifyItemRangeInserted(sIndex, insertedCount);
                            // Clearing children marks the header as expanded for its next tap.
                            item.children = null;
                            expanded[eIndex] = true;
                        }
                    }
                });

                // Toggles playback. A tap on the header whose tone is playing stops it; any other
                // tap starts this header's tone.
                headerHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.mediaPlayer.isPlaying() && playingRawName.equals(ringtoneLookup.getRawName(item.title))) {
                            // The name is cleared first so no header matches on the rebind below,
                            // and every header shows the play icon.
                            playingRawName = null;
                            MainActivity.mediaPlayer.stop();
                            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
                            headerHolder.equalizer.stopBars();
                            headerHolder.equalizer.setVisibility(View.INVISIBLE);
                            headerHolder.playButton.setVisibility(View.VISIBLE);
                            MainActivity.playbackListener.onPlaybackStopped();
                            ((ImageView) v).setImageResource(R.drawable.ic_play);
                            // Rebinds every row so each header is reset to idle in
                            // onBindViewHolder.
                            notifyDataSetChanged();
                        } else {
                            // The name is set before the new player exists, so the rebind at the
                            // end of this branch shows the equalizer on this header only.
                            playingRawName = ringtoneLookup.getRawName(item.title);
                            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                            String pkgName = context.getPackageName();

                            // The old player is stopped, reset and released before the static
                            // field is replaced, so its resources are freed before the field
                            // points at a new player.
                            if (MainActivity.mediaPlayer != null) {
                                MainActivity.mediaPlayer.stop();
                                MainActivity.mediaPlayer.reset();
                                MainActivity.mediaPlayer.release();
                            }
                            // getIdentifier resolves the raw name under this package's raw type.
                            // MediaPlayer.create returns a player that is already prepared, so
                            // start can follow directly.
                            MainActivity.mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(playingRawName, "raw", pkgName));

                            // The result is ignored: playback starts whether or not focus was
                            // granted.
                            requestFocus();

                            MainActivity.mediaPlayer.start();
                            // setLooping makes the tone repeat until a later tap stops it.
                            MainActivity.mediaPlayer.setLooping(true);
                            ((ImageView) v).setImageResource(R.drawable.ic_pause);
                            // Rebinds all rows so the header that was playing before drops its
                            // equalizer and this one shows it.
                            notifyDataSetChanged();
                        }
                    }

                    // Any focus change, loss or gain, only stops and hides this header's bars; the
                    // player keeps running.
                    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            headerHolder.equalizer.stopBars();
                            headerHolder.equalizer.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Requests focus for the music stream with a new listener each time, lets go of
                    // the previous listener and reports whether focus was granted.
                    public final boolean requestFocus() {
                        // The new listener is registered before the previous one is let go. It is
                        // then stored in the static field so the stop branch can abandon it.
                        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioFocusListener();
                        boolean granted = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                        if (focusListener != null)
                            audioManager.abandonAudioFocus(focusListener);
                        focusListener = afChangeListener;
                        return granted;
                    }
                });

                break;
            }
            case TYPE_CHILD: {
                final ChildHolder childHolder = (ChildHolder) holder;
                childHolder.item = item;
                childHolder.titleView.setText(items.get(position).title);
                // The three action rows differ only in the type string passed to saveRingtone and
                // the message shown.
                childHolder.alarmRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row above this child is the index used in selected.
                        // The message appears only when the tone was set.
                        if (saveRingtone(ringtoneLookup.getRawName(item.title), "alarm", context, position - 1))
                            Toast.makeText(context, "Alarm tune has been set...", Toast.LENGTH_SHORT).show();
                    }
                });
                childHolder.notificationRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (saveRingtone(ringtoneLookup.getRawName(item.title), "ic_notification", context, position - 1))
                            Toast.makeText(context, "Notification tone has been set...", Toast.LENGTH_SHORT).show();
                    }
                });
                childHolder.ringtoneRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (saveRingtone(ringtoneLookup.getRawName(item.title), "ic_ringtone", context, position - 1))
                            Toast.makeText(context, "Ringtone has been set...", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
        }
    }

    /**
     * Copies the raw tone to <ringTitle>.mp3 on external storage and registers it in MediaStore as
     * ringtone, notification and alarm. It then makes it the default for type. Only "ic_ringtone",
     * "ic_notification" and "alarm" set a default. Any other type only copies and registers the
     * file. Returns false, and leaves the defaults, when the copy or setting the default fails.
     */
    public boolean saveRingtone(String ringTitle, String type, Context context, int position) {

        // The folder is created when missing. The mkdirs result is not checked, so a failure shows
        // up later when the output stream cannot open, and the method then returns false.
        File ringRepo = new File(Environment.getExternalStorageDirectory(),
                "/myRingtonFolder/" +
                        "Audio/");
        if (!ringRepo.exists()) {
            ringRepo.mkdirs();
        }
        // File collapses the doubled slash, so f lands in the folder above, named after the raw
        // tone with an .mp3 suffix.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/"
                + "Audio//", ringTitle + ".mp3");

        // Builds an android.resource URI that addresses the raw resource by package and name, so
        // the content resolver can open it as a file descriptor.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + ringTitle);

        ContentResolver contentResolver = context.getContentResolver();

        AssetFileDescriptor soundFile = null;
        try {
            soundFile = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
        }
        // try-with-resources closes the output, the input and the descriptor in that order, even
        // when copying fails. Any IOException, including the output file failing to open, returns
        // false before MediaStore is touched.
        try (AssetFileDescriptor descriptor = soundFile;
             FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(f)) {
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte tone takes reads of
            // 1024, 1024 and 452 bytes, then -1.
            byte[] readData = new byte[1024];
            int i = fis.read(readData);

            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);

            }

        } catch (IOException io) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringTitle);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The size is read after the streams have closed, so it counts every copied byte.
        values.put(MediaStore.MediaColumns.SIZE, f.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        // The file is flagged as ringtone, notification and alarm whatever type was requested.
        values.put(MediaStore.Audio.Media.IS_ALARM, true);

        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(f
                .getAbsolutePath());
        // Deleting any row with the same file path first keeps repeated saves of one tone from
        // piling up as duplicate MediaStore entries.
        context.getContentResolver().delete(newUri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()});
        // This URI, not the file path, is what becomes the system default below.
        Uri ringtoneUri = context.getContentResolver().insert(newUri, values);

        // If position was already selected, the loop skips every index; otherwise it clears every
        // other selected entry. Either way, once position is set below, it is the only marked row,
        // provided at most one row was marked before.
        for (int i = 0; i < selected.length; i++) {
            if (selected[position])
                continue;

            if (selected[i]) {
                selected[i] = false;
            }
        }
        selected[position] = true;

        // Each type maps to its own RingtoneManager default. selected[position] was just set, so
        // the guarded call always runs for these three types.
        switch (type) {
            case "ic_ringtone":
                if (selected[position]) {
                    try {
                        // Any failure, such as a missing permission to write system settings, leaves
                        // the default unchanged and is reported.
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                    } catch (Throwable t) {
                        return false;
                    }
                }
                break;
            case "ic_notification":
                if (selected[position]) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
                    } catch (Throwable t) {
                        return false;
                    }
                }
                break;
            case "alarm":
                if (selected[position]) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, ringtoneUri);
                    } catch (Throwable t) {
                        return false;
                    }
                }
                break;
        }
        return true;
    }

}
