/*
 * Checks ThemesAdapter on its own. Two ThemeItems go into a plain RecyclerView in a bare Activity,
 * and the test reads each row's name and icon and the position that a tapped row reports.
 * Measuring and laying out the list by hand at 320 by 480 makes the RecyclerView create its rows
 * without a visible window.
 */
package com.jalnoto.ninjago7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.ninjago7.adapters.ThemesAdapter;
import com.jalnoto.ninjago7.model.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesAdapterTest {

    @Test
    public void rowsShowEachThemeAndReportTheTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemesAdapter adapter = new ThemesAdapter(activity, new ArrayList<>(Arrays.asList(
                new ThemeItem(1, "Animals", "Cats and dogs"), new ThemeItem(2, "Plants", "Trees"))));
        // A one-element array lets the lambda store the position, with -1 meaning that no tap was
        // reported.
        int[] tapped = {-1};
        adapter.setClickListener((view, position) -> tapped[0] = position);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Without this measure and layout, the list has no child views and getChildCount would
        // return 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);

        assertEquals(2, list.getChildCount());
        // Every row must show the same test_icon drawable, whatever its theme.
        BitmapDrawable icon = (BitmapDrawable) activity.getDrawable(R.drawable.test_icon);
        String[] names = {"Animals", "Plants"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_theme_name)).getText().toString());
            ImageView rowIcon = list.getChildAt(i).findViewById(R.id.imv_theme_icon);
            assertTrue(((BitmapDrawable) rowIcon.getDrawable()).getBitmap().sameAs(icon.getBitmap()));
        }
        // Tapping the second row must report position 1, counted from zero.
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
