package com.jalnoto.ninjago7.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoto.ninjago7.ui.fragments.LessonsFragment;

/**
 * Launcher activity; it shows the lesson grid.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The grid fragment goes straight into the window's content area, so this activity sets no
     * layout of its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager puts the fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LessonsFragment())
                    .commit();
        }
    }
}
