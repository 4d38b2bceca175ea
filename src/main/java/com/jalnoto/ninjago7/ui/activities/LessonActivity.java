/*
 * Shows a lesson as a series of step images read from assets, with previous and next buttons and a
 * step counter in the toolbar. The intent supplies the lesson's asset folder name and step count,
 * and mStep tracks the current 1-based step. Each move updates mStep, rebuilds the two-digit file
 * name in strStep and calls setNextImage, which decodes the image and refreshes the counter and
 * button visibility. A banner ad loads in onCreate. The first resume loads and immediately shows
 * an interstitial, then preloads a second one that Back or Up tries to show before finishing.
 * mStep and the interstitial flag survive activity recreation through the saved instance state.
 */
package com.jalnoto.ninjago7.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.jalnoto.ninjago7.R;

import java.io.IOException;
import java.io.InputStream;

public class LessonActivity extends AppCompatActivity {
    private final String TAG = "Lesson";

    private Context mContext;
    private TextView tvToolbarTitle;
    private Toolbar toolbar;
    private ImageButton btnPrev, btnNext;
    private ImageView imvDraw, imvPlayMarket;
    private FakeReviewManager manager;
    private AssetManager assetManager;

    private String strLessonName, strLesson, strStep;
    /**
     * mStep starts at 1 and the buttons keep it within 1..mStepsNumber.
     */
    private int mStepsNumber, mStep = 1;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    /**
     * Set once the first interstitial is shown; it is saved and restored so a recreated activity
     * does not load and show another on resume.
     */
    private boolean isInterShown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        mContext = getApplicationContext();
        assetManager = mContext.getAssets();
        manager = new FakeReviewManager(mContext);

        Intent intent = getIntent();
        strLessonName = intent.getStringExtra("lesson_name");
        // Built while mStep is still 1; strLesson is used only in the log line below.
        strLesson = generateLessonPath(strLessonName);

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The line above hides the action bar's own title, so the visible text is tvToolbarTitle,
        // which setNextImage soon replaces with the step counter.
        getSupportActionBar().setTitle(strLessonName);
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(strLessonName);

        imvPlayMarket = findViewById(R.id.imv_play_market);
        imvPlayMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeveloperPageOnPlayMarket();
            }
        });

        // Defaults to 1 when the extra is absent, which gives a one-step lesson with both buttons
        // hidden.
        mStepsNumber = getIntent().getIntExtra("steps_number", 1);
        strStep = generateNextImageFileName(mStep);

        Log.d(TAG, "onCreate; steps_number: " + mStepsNumber + "; lesson_name: " + strLessonName + "; strLesson: " + strLesson +  "; mStep: " + mStep + "; strStep: " + strStep);
        Log.d(TAG, "onCreate; Show file: " + strLessonName + "/" + strStep + ".png" );
        imvDraw = findViewById(R.id.imvDraw);
        btnPrev = findViewById(R.id.btnPrev);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStep--;
                // Clamped at 1; the previous button is already hidden on step 1, so this only
                // guards the range.
                if (mStep < 1) mStep = 1;
                strStep = generateNextImageFileName(mStep);
                setNextImage();
            }
        });
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStep++;
                // Moving past the last step clamps back: with 5 steps, mStep 5 becomes 6, 6 >= 6,
                // so it resets to 5 and the same image reloads.
                if(mStep >= mStepsNumber+1){
                    mStep = mStepsNumber;
                } else {
                    updateOrdinaryStep();
                }
                strStep = generateNextImageFileName(mStep);
                setNextImage();
            }
        });
        // Must run after btnPrev and btnNext are looked up, because it sets their visibility; on a
        // fresh start it shows step "01".
        setNextImage();

        // Advertisement
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .build());

        // This single request object is reused for the banner and for every interstitial load.
        adRequest = new AdRequest.Builder().build();

        mAdView = findViewById(R.id.adView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG,"onAdFailedToLoad, " + adError.toString());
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
    }


    // Lifecycle functions

    @Override
    protected void onResume() {
        super.onResume();

        Log.i(TAG, "onResume; isInterShown: " + isInterShown);

        // Only resumes before any interstitial has been shown trigger a load-and-show; later
        // resumes skip it.
        if(!isInterShown) loadInterstitial(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Log.d(TAG, "onSupportNavigateUp; mStep = " + mStep);
        // Up is routed through the Back path so it also tries to show the interstitial.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed; mStep = " + mStep);
        showInterstitial();
        // finish is called right after show is requested and does not wait for the ad to close.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the current step and interstitial state
        savedInstanceState.putInt("Step", mStep);
        savedInstanceState.putBoolean("Interstitial", isInterShown);

        Log.d(TAG, "onSaveInstanceState; mStep = " + mStep + "; isInterShown = " + isInterShown);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore state members from saved instance
        mStep = savedInstanceState.getInt("Step");
        isInterShown = savedInstanceState.getBoolean("Interstitial");

        Log.d(TAG, "onRestoreInstanceState; mStep = ; isInterShown = " + isInterShown);

        strStep = generateNextImageFileName(mStep);
        setNextImage();
    }

    // Other function
    private void updateOrdinaryStep(){
        btnNext.setBackgroundResource(R.drawable.button_forward);
    }

    private void updateTitle(){
        Log.d(TAG, "updateTitle; " + mStep + "/" + mStepsNumber);
        tvToolbarTitle.setText(mStep + "/" + mStepsNumber);
    }

    private String generateLessonPath(String strName){
        String path = "";
        // The result depends only on mStep: 3 gives "03" and 10 gives "10".
        if(mStep < 10) path = "0"+mStep;
        else path = Integer.toString(mStep);
        return path;
    }

    private String generateNextImageFileName(int step){
        String imageFileName = "";
        // Two-digit padding matches the asset names: step 3 gives "03" and step 12 gives "12";
        // steps of 100 or more get three digits.
        if(step < 10) imageFileName = "0"+step;
        else imageFileName = Integer.toString(step);
        return imageFileName;
    }

    private void setNextImage(){
        InputStream ims = null;
        try {
            // Opens <lesson_name>/<NN>.png in assets. A missing folder or file only logs a warning
            // and leaves ims null, so decodeStream returns null and the image view is cleared.
            ims = assetManager.open(strLessonName + "/" + strStep + ".png");
        }
        catch(IOException ex) {
            Log.w(TAG, ex.getMessage());
        }
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        try {
            if (ims != null) ims.close();
        }
        catch(IOException ex) {
            Log.w(TAG, ex.getMessage());
        }
        imvDraw.setImageBitmap(bitmap);
        // Callers must update mStep before calling, because the title and the buttons below read
        // it.
        updateTitle();
        // Hides Previous on the first step and Next on the last; with mStepsNumber 1, both are
        // hidden.
        if(mStep == 1) btnPrev.setVisibility(View.INVISIBLE);
        else btnPrev.setVisibility(View.VISIBLE);
        if(mStep == mStepsNumber) btnNext.setVisibility(View.INVISIBLE);
        else btnNext.setVisibility(View.VISIBLE);
    }
    // Advertisement
    private void loadInterstitial(boolean isShow) {
        InterstitialAd.load(mContext,getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // On the load triggered by resume, the ad is shown at once, the flag is
                        // set, and a second ad is loaded without showing so Back has one ready.
                        if(isShow) {
                            mInterstitialAd.show(LessonActivity.this);
                            isInterShown = true;
                            loadInterstitial(false);
                        }
                        Log.i(TAG, "onInterstitialAdLoaded; show: " + isShow);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG,loadAdError.getMessage());
                        // Clearing the reference makes showInterstitial log instead of showing.
                        mInterstitialAd = null;
                    }
        });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void openDeveloperPageOnPlayMarket() {
        // The URL comes from a string resource, and ACTION_VIEW lets the system choose the app
        // that opens it.
        String playMarketUrl = getString(R.string.playmarket_dev_url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playMarketUrl)));
    }

}
