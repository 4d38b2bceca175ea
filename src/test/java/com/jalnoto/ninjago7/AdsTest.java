/*
 * Checks the ad logging on the launcher grid and the lesson screen by counting exact log messages
 * through Robolectric's ShadowLog. The first test walks through launch, opening a lesson, pause
 * and resume, and back. The second saves and recreates the lesson. Counts add up over the whole
 * test, so an unchanged count after an action shows that the action logged nothing new.
 */
package com.jalnoto.ninjago7;

import static com.jalnoto.ninjago7.StartApp.launchGrid;
import static com.jalnoto.ninjago7.StartApp.openLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the entries under this tag whose message equals the text exactly, so a changed
     * wording or tag gives 0.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void bannersLoadAndTheInterstitialShowsOnceThenOnBack() throws Exception {
        Activity grid = launchGrid();
        assertEquals(1, logged("LessonsFragment", "onAdLoaded"));

        ActivityController<LessonActivity> lesson = openLesson(grid, 0);
        assertEquals(1, logged("Lesson", "onAdLoaded"));
        // One shown and one unshown load together mean that opening the lesson loads its
        // interstitial twice.
        assertEquals(1, logged("Lesson", "onInterstitialAdLoaded; show: true"));
        assertEquals(1, logged("Lesson", "onInterstitialAdLoaded; show: false"));

        // The count stays at 1 after pause and resume, so coming back to the screen must not show
        // another interstitial.
        lesson.pause().resume();
        assertEquals(1, logged("Lesson", "onInterstitialAdLoaded; show: true"));

        lesson.get().onBackPressed();
        // A count of 0 shows that back never reached the not-ready branch logged under the tag
        // TAG.
        assertEquals(0, logged("TAG", "The interstitial ad wasn't ready yet."));
        assertTrue(lesson.get().isFinishing());
    }

    @Test
    public void interstitialShownSurvivesRecreation() throws Exception {
        ActivityController<LessonActivity> lesson = openLesson(launchGrid(), 0);
        Bundle saved = new Bundle();
        lesson.saveInstanceState(saved);
        // The saved Interstitial flag is what keeps recreation below from adding another show:
        // true entry.
        assertTrue(saved.getBoolean("Interstitial"));

        lesson.recreate();
        assertEquals(1, logged("Lesson", "onInterstitialAdLoaded; show: true"));
        assertEquals(1, logged("Lesson", "onInterstitialAdLoaded; show: false"));
    }
}
