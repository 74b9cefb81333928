/*
 * Parcelable view state that carries a map from string keys to Bundles beside the superclass
 * state. writeToParcel stores the entry count, then all keys as a string array, then all Bundles
 * as a typed array. The Parcel constructor reads them back in that same order and pairs them up
 * again by index, so the two methods must change together.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    public final SimpleArrayMap<String, Bundle> states;

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

    };

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        // The arrays are created at the count just read before they are filled, because
        // readStringArray and readTypedArray fill an array the caller supplies, and its length
        // must match what was written.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++)
            this.states.put(keys[i], values[i]);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = this.states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // Reading keyAt and valueAt at the same index keeps each key lined up with its Bundle
        // across the two arrays.
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            values[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

}
