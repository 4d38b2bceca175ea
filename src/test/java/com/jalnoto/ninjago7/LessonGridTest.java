package com.jalnoto.ninjago7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonGridTest {

    /** The activity that the manifest declares as the launcher, built and shown. */
    static Activity launchGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row of the launcher's grid and builds the lesson screen from the intent that it starts. */
    static ActivityController<LessonActivity> openLesson(int row) throws Exception {
        Activity grid = launchGrid();
        RecyclerView rows = grid.findViewById(R.id.rv_lessons);
        rows.getChildAt(row).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LessonActivity.class, intent).setup();
    }

    static void assertShows(ImageView view, String assetPath) throws Exception {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            assertTrue(assetPath, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    private static void assertRows(String... namesAndIcons) throws Exception {
        RecyclerView rows = launchGrid().findViewById(R.id.rv_lessons);
        assertEquals(namesAndIcons.length / 2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_theme_name);
            assertEquals(namesAndIcons[2 * i], name.getText().toString());
            assertShows(rows.getChildAt(i).findViewById(R.id.imv_theme_icon), namesAndIcons[2 * i + 1]);
        }
    }

    @Test
    public void launcherShowsEachLessonWithItsNameAndLastStepIcon() throws Exception {
        assertRows("House", "House/03.png", "Cat", "Cat/04.png", "Flower", "Flower/10.png");
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceShowsRussianNamesAndIcons() throws Exception {
        assertRows("Дом", "Дом/03.png", "Кот", "Кот/04.png", "Цветок", "Цветок/10.png");
    }

    @Test
    public void tapOnRowOpensThatLessonAtItsFirstPicture() throws Exception {
        LessonActivity lesson = openLesson(1).get();
        assertEquals("Кот", lesson.getIntent().getStringExtra("lesson_name"));
        assertEquals(4, lesson.getIntent().getIntExtra("steps_number", 0));
        assertShows(lesson.findViewById(R.id.imvDraw), "Кот/01.png");
    }
}
