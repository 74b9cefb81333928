/*
 * Immutable pair of an animated property's start delay and duration, both in milliseconds as
 * ObjectAnimator reports them. fromAnimator copies both values from an animator, and equals and
 * hashCode let two timings compare as values in maps and assertions.
 */
package unnamed;

import android.animation.ObjectAnimator;

/**
 * Start delay and duration of one animated property. Equal when both values are equal.
 */
public class PropertyTiming {

    private final long delay;
    private final long duration;

    public PropertyTiming(long delay, long duration) {
        this.delay = delay;
        this.duration = duration;
    }

    public static PropertyTiming fromAnimator(ObjectAnimator animator) {
        return new PropertyTiming(animator.getStartDelay(), animator.getDuration());
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PropertyTiming))
            return false;
        PropertyTiming that = (PropertyTiming) obj;
        return delay == that.delay && duration == that.duration;
    }

    @Override
    public int hashCode() {
        // Mixes both fields so that equal timings hash alike; for example, delay 0 and duration 1
        // give 31*0+1 = 1.
        return 31 * Long.hashCode(delay) + Long.hashCode(duration);
    }
}
