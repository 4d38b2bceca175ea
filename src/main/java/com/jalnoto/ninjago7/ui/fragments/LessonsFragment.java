/*
 * Shows the bundled lessons as a two-column grid with a banner ad, and opens LessonActivity for
 * the lesson that was tapped. onCreateView first refills mLessonsArray through readLessonsFromFile
 * and then hands that same list to LessonsAdapter, so positions the adapter reports index directly
 * into it. The fragment registers itself as the adapter's click listener. onItemClick chooses the
 * lesson name by mLang and passes it, with the step count, to startLessonActivity. Mobile ads are
 * initialized and a banner request is sent each time the view is built.
 */
package com.jalnoto.ninjago7.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalnoto.ninjago7.R;
import com.jalnoto.ninjago7.adapters.LessonsAdapter;
import com.jalnoto.ninjago7.model.LessonItem;
import com.jalnoto.ninjago7.ui.activities.LessonActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonsFragment extends Fragment implements LessonsAdapter.ItemClickListener {
    private final String TAG = "LessonsFragment";
    private LessonsAdapter mAdapter;
    /**
     * Shared by reference with LessonsAdapter, so the adapter shows exactly these entries in this
     * order.
     */
    private ArrayList<LessonItem> mLessonsArray = new ArrayList<>();
    private RecyclerView rvLessons;
    /**
     * Chooses the name language in onItemClick: 1 selects the Russian name and any other value the
     * English one. It is assigned only here.
     */
    private int mLang = 1;
    private AdRequest adRequest;
    private AdView mAdView;

    public LessonsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs before the adapter is created so the list already holds the lessons when the grid
        // is first bound. If reading fails, the grid shows only the entries added before the
        // error, possibly none.
        readLessonsFromFile();

        View rootView = inflater.inflate(R.layout.fragment_lessons, container, false);
        rvLessons = rootView.findViewById(R.id.rv_lessons);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvLessons.setHasFixedSize(true);
        gridLayoutManager.setSpanCount(2);
        rvLessons.setLayoutManager(gridLayoutManager);
        mAdapter = new LessonsAdapter(getContext(), mLessonsArray);
        mAdapter.setClickListener(this);
        rvLessons.setAdapter(mAdapter);

        // The initialization result is only logged, and the banner load below does not wait for
        // it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "MobileAds.initialize" );
            }
        });

        // Built with no settings, so the request configuration keeps its defaults.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adRequest = new AdRequest.Builder().build();
        mAdView = rootView.findViewById(R.id.adView);
        // The listener only logs ad events. A failed load leaves the banner empty and does not
        // affect the lesson grid.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG, "onAdFailedToLoad, " + adError.toString());
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
            }
        });

        mAdView.loadAd(adRequest);

        return rootView;
    }

    /**
     * Fills mLessonsArray from the bundled lessons.json asset, whose root object holds a "lessons"
     * array. Each entry needs "id", "lesson_ru", "lesson_en" and "steps", and a missing key throws
     * JSONException. The list is emptied first, as it is filled again each time the view is built.
     */
    private void readLessonsFromFile() {
        mLessonsArray.clear();
        String json = null;
        String filename = "lessons.json";

        Log.d(TAG, "Read from Assets, filename: " + filename);

        InputStream is;
        try {
            is = getContext().getAssets().open(filename);

            // The buffer is sized to the byte count the stream reports and is filled by the single
            // read below.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The asset bytes are decoded as UTF-8 before JSON parsing.
            json = new String(buffer, StandardCharsets.UTF_8);

            JSONObject obj = new JSONObject(json);
            JSONArray lessons = obj.getJSONArray("lessons");

            Log.d(TAG, "lessons: " + lessons.length());

            // Entries are added in file order, which fixes their grid positions. For example, a
            // file with three lessons yields items at positions 0, 1 and 2.
            for (int i = 0; i < lessons.length(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);

                int id = lesson.getInt("id");
                String nameRu = lesson.getString("lesson_ru");
                String nameEn = lesson.getString("lesson_en");
                int nSteps = lesson.getInt("steps");
                mLessonsArray.add(new LessonItem(id, nameRu, nameEn, nSteps));
                Log.d(TAG, "lesson ru: " + nameRu + "; lesson en: " + nameEn + "; steps: " + nSteps);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys "lesson_name" and "steps_number" are what LessonActivity receives, so renaming
     * them here alone breaks that hand-off.
     */
    private void startLessonActivity(String lessonName, int stepsNumber) {
        Intent intent = new Intent();
        intent.setClass(getContext(), LessonActivity.class);
        intent.putExtra("lesson_name", lessonName);
        intent.putExtra("steps_number", stepsNumber);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and indexes mLessonsArray directly. Because mLang is 1,
        // the Russian name is sent together with that lesson's step count.
        startLessonActivity(mLang == 1 ?
                mLessonsArray.get(position).getLessonNameRu() :
                mLessonsArray.get(position).getLessonNameEn(),
                mLessonsArray.get(position).getnSteps());
    }
}
