/*
 * Implemented by MainActivity, which registers itself in MainActivity.playbackListener.
 */
package unnamed;

/**
 * Told when the tone preview is stopped.
 */
public interface PlaybackListener {

    void onPlaybackStopped();
}
