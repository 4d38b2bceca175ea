/*
 * Drives the lesson screen through its buttons and checks the toolbar title, the step image and
 * which arrows are visible. The title reads step/count, for example 2/10. Prev hides on step 1 and
 * Next on the last step, and clicks past either end leave the step unchanged. Other tests check
 * that recreation keeps the step, that a missing step count means a single step, and that the
 * store image opens a view intent.
 */
package com.jalnoto.ninjago7;

import static com.jalnoto.ninjago7.LessonGridTest.assertShows;
import static com.jalnoto.ninjago7.StartApp.launchGrid;
import static com.jalnoto.ninjago7.StartApp.openLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonScreenTest {

    private static String title(Activity lesson) {
        return ((TextView) lesson.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Clicks the view the given number of times in a row. performClick does not check visibility,
     * so a hidden arrow still reaches the activity's own bounds checks.
     */
    private static void click(Activity lesson, int id, int times) {
        for (int i = 0; i < times; i++) lesson.findViewById(id).performClick();
    }

    private static int visibility(Activity lesson, int id) {
        return lesson.findViewById(id).getVisibility();
    }

    @Test
    public void nextAndPrevPageThroughTheLessonAndUpLeaves() throws Exception {
        // Row 2 is the Flower lesson, which has 10 steps.
        LessonActivity lesson = openLesson(launchGrid(), 2).get();
        assertEquals("1/10", title(lesson));
        assertEquals(View.INVISIBLE, visibility(lesson, R.id.btnPrev));
        assertEquals(View.VISIBLE, visibility(lesson, R.id.btnNext));

        click(lesson, R.id.btnNext, 1);
        assertEquals("2/10", title(lesson));
        assertShows(lesson.findViewById(R.id.imvDraw), "Цветок/02.png");
        assertEquals(View.VISIBLE, visibility(lesson, R.id.btnPrev));
        // After one Next, the Next button's background must still match the button_forward
        // drawable bitmap.
        BitmapDrawable forward = (BitmapDrawable) lesson.getDrawable(R.drawable.button_forward);
        assertTrue(((BitmapDrawable) lesson.findViewById(R.id.btnNext).getBackground()).getBitmap().sameAs(forward.getBitmap()));

        click(lesson, R.id.btnPrev, 1);
        assertEquals("1/10", title(lesson));
        assertShows(lesson.findViewById(R.id.imvDraw), "Цветок/01.png");

        // Nine clicks from step 1 reach step 10, the last one, where Next hides.
        click(lesson, R.id.btnNext, 9);
        assertEquals("10/10", title(lesson));
        assertShows(lesson.findViewById(R.id.imvDraw), "Цветок/10.png");
        assertEquals(View.INVISIBLE, visibility(lesson, R.id.btnNext));

        // Up returns true and finishes the lesson.
        assertTrue(lesson.onSupportNavigateUp());
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void stepStaysWithinOneAndTheStepCount() throws Exception {
        LessonActivity lesson = openLesson(launchGrid(), 0).get();
        // Prev on step 1 stays at 1, and the three Next clicks that follow stop at 3/3 rather than
        // going to 4.
        click(lesson, R.id.btnPrev, 1);
        assertEquals("1/3", title(lesson));
        click(lesson, R.id.btnNext, 3);
        assertEquals("3/3", title(lesson));
        assertShows(lesson.findViewById(R.id.imvDraw), "Дом/03.png");

        // Without steps_number the lesson has one step and neither arrow shows.
        Intent noSteps = new Intent().putExtra("lesson_name", "Дом");
        // The activity is built directly with an intent that carries only lesson_name, so no step
        // count comes in.
        LessonActivity single = Robolectric.buildActivity(LessonActivity.class, noSteps).setup().get();
        assertEquals("1/1", title(single));
        assertEquals(View.INVISIBLE, visibility(single, R.id.btnPrev));
        assertEquals(View.INVISIBLE, visibility(single, R.id.btnNext));
    }

    @Test
    public void recreationKeepsTheStep() throws Exception {
        ActivityController<LessonActivity> controller = openLesson(launchGrid(), 1);
        click(controller.get(), R.id.btnNext, 1);
        // recreate destroys the activity and rebuilds it from saved state, so a title of 2/4 shows
        // that the step carried over.
        LessonActivity recreated = controller.recreate().get();
        assertEquals("2/4", title(recreated));
        assertShows(recreated.findViewById(R.id.imvDraw), "Кот/02.png");
    }

    @Test
    public void storeImageOpensTheDeveloperPage() throws Exception {
        LessonActivity lesson = openLesson(launchGrid(), 0).get();
        lesson.findViewById(R.id.imv_play_market).performClick();
        Intent started = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The intent's data must equal the playmarket_dev_url string resource parsed as a Uri.
        assertEquals(Uri.parse(lesson.getString(R.string.playmarket_dev_url)), started.getData());
    }
}
