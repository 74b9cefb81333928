/*
 * Maps a tone title to the file name of its raw resource by finding the title's index in one array
 * and reading the other array at that index.
 */
package unnamed;

import android.content.Context;

import com.allringtone.iphone.iringtone.R;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the raw resource of a tone by its title, from the parallel arrays tone_titles and
 * tone_raw_names.
 */
public class RingtoneLookup {

    private final List<String> titles;
    private final String[] rawNames;

    public RingtoneLookup(Context context) {
        titles = Arrays.asList(context.getResources().getStringArray(R.array.tone_titles));
        rawNames = context.getResources().getStringArray(R.array.tone_raw_names);
    }

    /**
     * The name of the tone's file in res/raw, or null for an unknown title.
     */
    public String getRawName(String title) {
        int index = titles.indexOf(title);
        // indexOf gives the first match, so a repeated title always resolves to its first entry.
        // The two arrays must be in the same order.
        return index < 0 ? null : rawNames[index];
    }
}
