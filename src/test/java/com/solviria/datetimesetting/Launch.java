/*
 * start resolves the app's launch intent to its activity class and runs that activity through
 * Robolectric's setup; MainActivityTest reuses it. run prints the decor view's texts in a
 * depth-first walk, then draws that same view into a bitmap that it saves as a PNG.
 */
package com.solviria.datetimesetting;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn test -Dtest=Launch): the host's part of a phone's launcher. It starts the activity of
 * the app's launch intent, prints the texts on its screen and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest names no launcher activity, and then the next line throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached
        // before run reads it.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void run() throws Exception {
        View screen = start().get().getWindow().getDecorView();
        print(screen);
        // The bitmap takes the laid-out size of the decor view; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print; leaves of other kinds print nothing.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
