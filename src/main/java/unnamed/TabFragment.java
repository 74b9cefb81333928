/*
 * Builds one tab's tone list in code. The tab index stored by setPosition picks a string array of
 * titles, and each title becomes a collapsed header item holding one child item with the same
 * title. The items go to a RingtoneListAdapter on a new RecyclerView, and that RecyclerView is the
 * whole page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allringtone.iphone.iringtone.MainActivity;
import com.allringtone.iphone.iringtone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab page: the tones of its tab, each a collapsed header that holds its child row.
 */
public class TabFragment extends Fragment {

    /**
     * Indexed by tab position, so only positions 0 to 3 are valid; any other index throws.
     */
    private static final int[] TAB_TONES = {R.array.tab1_tones, R.array.tab2_tones, R.array.tab3_tones, R.array.tab4_tones};

    // Kept in the arguments, so that a page restored by the fragment manager keeps its tab.
    public void setPosition(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<RingtoneListAdapter.ListItem> items = new ArrayList<>();
        // requireArguments throws if setPosition never ran, so setPosition must be called before
        // the view is created.
        for (String title : getResources().getStringArray(TAB_TONES[requireArguments().getInt("position")])) {
            RingtoneListAdapter.ListItem header = new RingtoneListAdapter.ListItem(RingtoneListAdapter.TYPE_HEADER, title);
            header.children = new ArrayList<>();
            header.children.add(new RingtoneListAdapter.ListItem(RingtoneListAdapter.TYPE_CHILD, title));
            items.add(header);
        }
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The cast requires the host activity to be MainActivity.
        recyclerView.setAdapter(new RingtoneListAdapter((MainActivity) requireActivity(), items));
        return recyclerView;
    }
}
