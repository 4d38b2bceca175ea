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

import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric, prints the
 * grid's rows, taps the first one and writes both screens to target/. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The activity that the manifest declares as the launcher, built and shown. */
    static Activity launchGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so changing the launcher activity needs no
        // change here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs posted work on the main looper so the rows exist before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row of the grid and builds the lesson screen from the intent that the tap starts. */
    static ActivityController<LessonActivity> openLesson(Activity grid, int row) {
        ((RecyclerView) grid.findViewById(R.id.rv_lessons)).getChildAt(row).performClick();
        // Under Robolectric the tap only records the intent; the lesson activity is built from it
        // here. The row must be a laid-out child, or getChildAt gives null.
        return Robolectric.buildActivity(LessonActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
    }

    @Test
    public void start() throws Exception {
        Activity grid = launchGrid();
        RecyclerView rows = grid.findViewById(R.id.rv_lessons);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_theme_name)).getText());
        }
        screenshot(grid, "target/screen-grid.png");

        LessonActivity lesson = openLesson(grid, 0).get();
        System.out.println("Lesson " + lesson.getIntent().getStringExtra("lesson_name") + ", title "
                + ((TextView) lesson.findViewById(R.id.toolbar_title)).getText());
        screenshot(lesson, "target/screen-lesson.png");
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: createBitmap throws on a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or this
        // throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
