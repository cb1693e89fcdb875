/*
 * Sets one private boolean on the running ActivityThread through reflection.
 */
package lib.main.common.util.reflect;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectHelper {

    /** Marks ActivityThread's hidden-API warning as shown, so no warning dialog appears. */
    public static void hook(Application application) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        // This method is static, so invoke(null) below returns the live instance.
        Method current = activityThread.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        // If the platform lacks this field, NoSuchFieldException reaches the caller and nothing is
        // changed.
        Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
        shown.setAccessible(true);
        shown.setBoolean(current.invoke(null), true);
    }
}
