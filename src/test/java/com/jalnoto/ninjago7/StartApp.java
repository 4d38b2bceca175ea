package com.jalnoto.ninjago7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric, prints the
 * grid's rows, taps the first one and writes both screens to target/. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.rv_lessons);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_theme_name)).getText());
        }
        screenshot(main, "target/screen-grid.png");

        grid.getChildAt(0).performClick();
        Intent lessonIntent = shadowOf(main).getNextStartedActivity();
        Activity lesson = Robolectric.buildActivity(
                Class.forName(lessonIntent.getComponent().getClassName()).asSubclass(Activity.class), lessonIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Lesson " + lessonIntent.getStringExtra("lesson_name") + ", title "
                + ((TextView) lesson.findViewById(R.id.toolbar_title)).getText());
        screenshot(lesson, "target/screen-lesson.png");
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
