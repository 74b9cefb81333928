/*
 * Calls DrawableContainer's setConstantState through reflection and reports whether the call went
 * through. The method is looked up once and cached in static fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import java.lang.reflect.Method;

public class DrawableContainerHelper {

    public static boolean setContainerState(DrawableContainer drawableContainer, Drawable.ConstantState constantState) {
        return invokeSetConstantState(drawableContainer, constantState);
    }

    public static boolean initialized;

    public static Method setConstantStateMethod;

    /**
     * initialized is set even when the lookup fails, so a missing method is searched for only once
     * and later calls return false at once. Any exception from invoke also yields false, including
     * one raised for an argument that is not a DrawableContainerState.
     */
    public static boolean invokeSetConstantState(DrawableContainer drawableContainer, Drawable.ConstantState constantState) {
        if (!initialized) {
            try {
                setConstantStateMethod = DrawableContainer.class.getDeclaredMethod("setConstantState", DrawableContainer.DrawableContainerState.class);

                setConstantStateMethod.setAccessible(true);
            } catch (NoSuchMethodException ex) {

            }
            initialized = true;
        }
        if (setConstantStateMethod != null) {
            try {
                setConstantStateMethod.invoke(drawableContainer, constantState);
                return true;
            } catch (Exception exception) {

            }
        }
        return false;
    }

}
