/*
 * Pager adapter with a fixed four pages, each a new TabFragment told its position and titled from
 * the array passed in. instantiateItem records the tag the fragment manager gave each page.
 * getExistingFragment later uses that tag to fetch the live fragment for a position.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class FragmentTabsAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    public CharSequence[] titles;
    public Map<Integer, String> fragmentTags = new HashMap<>();

    public FragmentTabsAdapter(FragmentManager fm, CharSequence[] arrayOfTabTitles) {
        super(fm);
        fragmentManager = fm;
        titles = arrayOfTabTitles;
    }

    @Override
    public int getCount() {
        // titles must hold at least four entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        TabFragment tabFragment = new TabFragment();
        tabFragment.setPosition(position);
        return tabFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag is recorded whether the fragment manager created the fragment just now or handed
        // back one it already had.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof Fragment) {
            Fragment savedFragment = (Fragment) fragment;
            String tag = savedFragment.getTag();
            fragmentTags.put(position, tag);
        }

        return fragment;
    }

    public Fragment getExistingFragment(int position) {
        String tag = fragmentTags.get(position);
        // Returns null until the page has been instantiated at least once.
        return tag != null ? fragmentManager.findFragmentByTag(tag) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed and rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
