/*
 * Hosts the tab pager and owns the one shared preview player. onCreate puts a fresh MediaPlayer in
 * the static field, registers this activity as the static playback listener, and then gives the
 * pager an adapter built from the tab titles. When a preview stops, onPlaybackStopped makes that
 * adapter rebuild its pages.
 */
package com.allringtone.iphone.iringtone;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import unnamed.FragmentTabsAdapter;
import unnamed.PlaybackListener;

/**
 * The start: four tabs of ringtones in a ViewPager with a PagerTabStrip.
 */
public class MainActivity extends FragmentActivity implements PlaybackListener {

    // The one preview player. Rows ask it whether their tone is playing.
    public static MediaPlayer mediaPlayer;

    // Told when a preview is stopped.
    public static PlaybackListener playbackListener;

    public FragmentTabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any row binds. A player left by an earlier instance is released.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        playbackListener = this;
        setContentView(R.layout.activity_main);
        // The adapter gets the tab_titles array; MainActivityTest expects four pages, the first
        // titled Classic and the last Funny.
        tabsAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tab_titles));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(tabsAdapter);
    }

    // Rebuilds the tab pages, so that no tab keeps showing the stopped tone as playing.
    @Override
    public void onPlaybackStopped() {
        tabsAdapter.notifyDataSetChanged();
    }
}
