/*
 * start() turns system properties into the first intent, and show() builds each activity and
 * prints it. The loop in start() moves the main looper's clock forward so delayed starts fire.
 * print() lists the visible texts and renders the window.
 */
package com.android.pottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: `mvn test -Dtest=Launch [-Dstart=<activity class>] [-Dextra.KEY=VALUE ...]`. Starts
 * the launcher activity (or the given one) in the host, runs the main looper for a few seconds of
 * clock, starts each activity that the app asks for, and prints each screen's texts and saves it
 * as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Shared by every show() call; it is incremented before use, so the first file is 1-Name.png.
     */
    int screens;

    @Test
    public void start() throws Exception {
        // An unknown -Dstart class makes Class.forName throw and ends the run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("start", StartActivity.class.getName())));
        for (String key : System.getProperties().stringPropertyNames()) {
            if (!key.startsWith("extra.")) continue;
            String value = System.getProperty(key);
            // Digits with an optional minus become int extras: extra.level=5 gives int 5, and 5a
            // stays a string. A value past int range, such as 3000000000, makes parseInt throw.
            if (value.matches("-?\\d+")) {
                intent.putExtra(key.substring(6), Integer.parseInt(value));
            } else {
                intent.putExtra(key.substring(6), value);
            }
        }
        show(intent);
        // 16 rounds of 500 ms cover 8 s of clock. Each round shows at most one start, and starts
        // left after the last round are never shown.
        for (int i = 0; i < 16; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Starts without a component are skipped because show needs a class name.
            if (next != null && next.getComponent() != null) {
                show(next);
            }
        }
    }

    Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the component is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity);
        return activity;
    }

    void print(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = ++screens + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name + (activity.isFinishing() ? " (finishing)" : ""));
        texts(decor);
        // The latest dialog may come from an earlier screen, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        // A window that was never laid out has zero size, and Bitmap.createBitmap rejects that, so
        // no image is saved.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
    }

    void texts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
