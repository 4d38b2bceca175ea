/*
 * Checks the lesson grid from launch: each row's name and icon, the adapter's count after its view
 * is rebuilt, the lesson names under the ru qualifier, and the intent that a row tap sends. Icons
 * are compared pixel by pixel against PNG assets, which relies on native graphics mode.
 */
package com.jalnoto.ninjago7;

import static com.jalnoto.ninjago7.StartApp.launchGrid;
import static com.jalnoto.ninjago7.StartApp.openLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonGridTest {

    /**
     * Decodes the asset at this path and requires the view's bitmap to match it pixel for pixel.
     * The path serves as the failure message, and the cast throws ClassCastException if the
     * drawable is not a BitmapDrawable.
     */
    static void assertShows(ImageView view, String assetPath) throws Exception {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            assertTrue(assetPath, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    /**
     * Arguments come in name and icon pairs, so three lessons take six strings. Row i reads
     * entries 2i and 2i+1, and the row count must equal half the array length.
     */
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
        // Each icon is the lesson's last step; for example, House has 3 steps, so its icon is
        // House/03.png.
        assertRows("House", "House/03.png", "Cat", "Cat/04.png", "Flower", "Flower/10.png");
    }

    @Test
    public void gridViewRebuiltFromBackStackListsEachLessonOnce() throws Exception {
        FragmentManager fragments = ((AppCompatActivity) launchGrid()).getSupportFragmentManager();
        Fragment grid = fragments.getFragments().get(0);
        // Detaching on the back stack tears down the grid's view, and popping builds a new one.
        // The count of 3 then proves that refilling the adapter did not duplicate the lessons into
        // 6.
        fragments.beginTransaction().detach(grid).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        assertEquals(3, ((RecyclerView) grid.requireView().findViewById(R.id.rv_lessons)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceShowsRussianNamesAndIcons() throws Exception {
        assertRows("Дом", "Дом/03.png", "Кот", "Кот/04.png", "Цветок", "Цветок/10.png");
    }

    @Test
    public void tapOnRowOpensThatLessonAtItsFirstPicture() throws Exception {
        LessonActivity lesson = openLesson(launchGrid(), 1).get();
        assertEquals(LessonActivity.class.getName(), lesson.getIntent().getComponent().getClassName());
        // The extra holds the Russian name even though the default locale shows Cat. steps_number
        // 4 matches Cat/04.png as the grid icon.
        assertEquals("Кот", lesson.getIntent().getStringExtra("lesson_name"));
        assertEquals(4, lesson.getIntent().getIntExtra("steps_number", 0));
        // The lesson opens on step 1, with the image taken from the folder that lesson_name names.
        assertShows(lesson.findViewById(R.id.imvDraw), "Кот/01.png");
    }
}
