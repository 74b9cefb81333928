/*
 * Calls each helper class directly against Robolectric's framework. The cases are timings read
 * from inflated animators or animator lists, a saved state written to a Parcel and read back, a
 * drawable container given a constant state, a binder proxy, submenus from a menu builder, and
 * resource-id classes checked by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.SubMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The helper classes for callers, each called as written.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an animator that is never started, so its target can be a plain Object; only the
     * property name, delay and duration matter.
     */
    private static ObjectAnimator animator(String property, long delay, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(new Object(), property, 0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    @Test
    public void animatorTimingsReadEachPropertysDelayAndDuration() {
        // The platform fade_in animates only alpha, with no delay and the medium animation time,
        // so its total equals that one duration.
        AnimatorTimings fadeIn = AnimatorTimings.inflate(context, android.R.animator.fade_in);
        long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        assertEquals(new PropertyTiming(0, duration), fadeIn.getTiming("alpha"));
        assertEquals(duration, fadeIn.getTotalDuration());
        // Two separate inflations compare equal, so AnimatorTimings equality rests on the values
        // it holds.
        assertEquals(fadeIn, AnimatorTimings.inflate(context, android.R.animator.fade_in));

        AnimatorTimings timings = AnimatorTimings.fromAnimators(Arrays.<Animator>asList(
                animator("alpha", 100, 200), animator("scaleX", 0, 250), animator("alpha", 50, 100)));
        // The later alpha animator replaces the earlier one.
        assertEquals(new PropertyTiming(50, 100), timings.getTiming("alpha"));
        // The expected total, 250, is the scaleX duration; the surviving alpha timing, a delay of
        // 50 then 100, ends earlier, at 150.
        assertEquals(250, timings.getTotalDuration());
        assertEquals(0, AnimatorTimings.fromAnimators(Arrays.<Animator>asList()).getTotalDuration());
    }

    @Test
    public void animatorTimingsErrorPaths() {
        // Asking for a property that the set does not animate throws rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> AnimatorTimings.inflate(context, android.R.animator.fade_in).getTiming("scaleY"));
        assertNull(AnimatorTimings.inflate(context, 0));
        // Index 0 references fade_in, index 1 is left unset, and index 2 holds a plain number,
        // which gives the three outcomes checked below.
        int[] attrs = {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation, android.R.attr.duration};
        TypedArray values = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.windowEnterAnimation, "@android:animator/fade_in")
                .addAttribute(android.R.attr.duration, "5").build(), attrs);
        // Reading through the attribute gives the same timings as inflating the resource directly.
        assertEquals(AnimatorTimings.inflate(context, android.R.animator.fade_in), AnimatorTimings.inflateFromAttr(context, values, 0));
        assertNull(AnimatorTimings.inflateFromAttr(context, values, 1));
        // A value that is not an animator reference also gives null, just like an unset attribute.
        assertNull(AnimatorTimings.inflateFromAttr(context, values, 2));
    }

    @Test
    public void extendableSavedStateComesBackFromAParcel() {
        Bundle parent = new Bundle();
        parent.putString("parent", "p");
        ExtendableSavedState state = new ExtendableSavedState(parent);
        // Keys go in as b then a. The read-back compares keyAt index by index, so the parcel must
        // keep the stored order.
        for (String key : new String[]{"b", "a"}) {
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            state.states.put(key, bundle);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Reads the same parcel twice, once through each CREATOR entry point, rewinding to the
        // start before each read.
        for (int form = 0; form < 2; form++) {
            parcel.setDataPosition(0);
            ExtendableSavedState read = form == 0 ? ExtendableSavedState.CREATOR.createFromParcel(parcel)
                    : ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR).createFromParcel(parcel, getClass().getClassLoader());
            assertEquals("p", ((Bundle) read.getSuperState()).getString("parent"));
            assertEquals(2, read.states.size());
            for (int i = 0; i < 2; i++) {
                assertEquals(state.states.keyAt(i), read.states.keyAt(i));
                assertEquals(state.states.keyAt(i), read.states.valueAt(i).getString("key"));
            }
        }
        parcel.recycle();
    }

    @Test
    public void drawableContainerHelperSetsTheContainersState() {
        StateListDrawable source = new StateListDrawable();
        source.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffff0000));
        StateListDrawable container = new StateListDrawable();
        Drawable.ConstantState state = source.getConstantState();
        // The helper reports success with true, and afterwards the container returns that very
        // constant state object.
        assertTrue(DrawableContainerHelper.setContainerState(container, state));
        assertSame(state, container.getConstantState());
    }

    @Test
    public void flagProviderProxyGivesItsBinderBack() {
        Binder binder = new Binder();
        FlagProvider provider = new FlagProviderProxy(binder);
        assertSame(binder, provider.asBinder());
    }

    @Test
    public void subMenuMenuBuilderAddsAnItemHoldingTheSubMenu() {
        SubMenuMenuBuilder menu = new SubMenuMenuBuilder(context);
        // The arguments are group 3, id 42, order 0 and the title. The submenu's item carries
        // them, links back to the submenu, and can be found in the parent menu by its id.
        SubMenu subMenu = menu.addSubMenu(3, 42, 0, "More");
        MenuItem item = subMenu.getItem();
        assertEquals(42, item.getItemId());
        assertEquals(3, item.getGroupId());
        assertEquals("More", item.getTitle());
        assertSame(subMenu, item.getSubMenu());
        assertSame(item, menu.findItem(42));
    }

    @Test
    public void dimensionAndLayoutHoldTheAppsResourceIds() throws Exception {
        for (Class<?> ids : new Class<?>[]{Dimension.class, Layout.class})
            for (Field field : ids.getFields()) {
                // getInt(null) requires every public field of both classes to be a static int.
                int id = field.getInt(null);
                // Each field name must equal the resource's entry name, and the resource type must
                // be dimen for Dimension and layout for Layout.
                assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
                assertEquals(ids == Dimension.class ? "dimen" : "layout", context.getResources().getResourceTypeName(id));
            }
    }
}
