/*
 * Loads an animator resource and turns each of its object animators into a timing keyed by the
 * animated property's name, so callers can look up one property's timing or the end time of the
 * whole animation. inflate and inflateFromAttr are the entry points and both end in fromAnimators.
 * fromAnimators calls addAnimator once per animator, and addAnimator stores each result through
 * addTiming. All lookups, equality and hashing read the one shared map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class AnimatorTimings {

    /**
     * Holds one entry per property name; a second animator for the same property replaces the
     * first, because put overwrites.
     */
    public final SimpleArrayMap<String, PropertyTiming> timings = new SimpleArrayMap<>();

    /**
     * A set contributes only its direct children. A nested set reaches addAnimator as a
     * non-ObjectAnimator and throws, so this returns null, as it does for any other load failure.
     */
    public static AnimatorTimings inflate(Context context, int resourceId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resourceId);
            if (animator instanceof AnimatorSet)
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            if (animator != null) {
                List<Animator> list = new ArrayList<>();
                list.add(animator);
                return fromAnimators(list);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Returns null when the attribute is absent or resolves to resource id 0.
     */
    public static AnimatorTimings inflateFromAttr(Context context, TypedArray typedArray, int attrId) {
        if (typedArray.hasValue(attrId)) {
            int resourceID = typedArray.getResourceId(attrId, 0);
            if (resourceID != 0)
                return inflate(context, resourceID);
        }
        return null;
    }

    public static AnimatorTimings fromAnimators(List<Animator> animators) {
        int animatorsCount = animators.size();
        AnimatorTimings timings = new AnimatorTimings();
        for (int i = 0; i < animatorsCount; i++)
            addAnimator(timings, animators.get(i));
        return timings;
    }

    public static void addAnimator(AnimatorTimings timings, Animator animator) {
        if (!(animator instanceof ObjectAnimator))
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        timings.addTiming(objectAnimator.getPropertyName(), PropertyTiming.fromAnimator(objectAnimator));
    }

    /**
     * Gives the animation's end time, not a sum. For timings of delay 100 + duration 200 and delay
     * 0 + duration 250 the result is max(300, 250) = 300. An empty map gives 0.
     */
    public long getTotalDuration() {
        int timingsCount = this.timings.size();
        long totalDuration = 0L;
        for (int i = 0; i < timingsCount; i++) {
            PropertyTiming timing = this.timings.valueAt(i);
            totalDuration = Math.max(totalDuration, timing.getDelay() + timing.getDuration());
        }
        return totalDuration;
    }

    /**
     * Throws IllegalArgumentException for an unknown property; call hasTiming first when absence
     * is expected.
     */
    public PropertyTiming getTiming(String property) {
        if (!hasTiming(property))
            throw new IllegalArgumentException();
        return this.timings.get(property);
    }

    public void addTiming(String property, PropertyTiming timing) {
        this.timings.put(property, timing);
    }

    public boolean hasTiming(String property) {
        return (this.timings.get(property) != null);
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires an exact class match, so a subclass instance never equals an AnimatorTimings.
        if (obj == null || AnimatorTimings.class != obj.getClass())
            return false;
        AnimatorTimings that = (AnimatorTimings) obj;
        return this.timings.equals(that.timings);
    }

    public int hashCode() {
        return this.timings.hashCode();
    }

    public String toString() {
        return '\n' + AnimatorTimings.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
