/*
 * Supplies lesson rows to a RecyclerView. Each bind picks the lesson's Russian or English name
 * from the device language, shows that name, and loads the row icon from the asset folder of the
 * same name. The icon file is named after the lesson's step count. Row clicks are passed to an
 * optional ItemClickListener with the adapter position, and getItem lets the listener fetch the
 * matching LessonItem.
 */
package com.jalnoto.ninjago7.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.ninjago7.R;
import com.jalnoto.ninjago7.model.LessonItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.ViewHolder> {
    private final String TAG = "LessonsAdapter";

    /**
     * Stored by reference as passed in; the adapter reads size and items from this same list on
     * every call.
     */
    private ArrayList<LessonItem> mLessonsArray;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private AssetManager assetManager;

    // lang == 1 - русский, 2 - английский
    private int mLang = 1;

    // data is passed into the constructor
    public LessonsAdapter(Context context, ArrayList<LessonItem> lessonsArray) {
        this.mInflater = LayoutInflater.from(context);
        this.mLessonsArray = lessonsArray;
        assetManager = context.getAssets();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_lessons, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called on every bind, so the language choice is re-checked per row; the name chosen here
        // is also used as the asset folder name.
        getDeviceLocale();
        LessonItem lessonItem = mLessonsArray.get(position);
        String lesson_id = "" + lessonItem.getLessonId();
        String lesson_name = "";
        if (mLang == 1) lesson_name = lessonItem.getLessonNameRu();
        else  lesson_name = lessonItem.getLessonNameEn();
        int steps_number = lessonItem.getnSteps();
        Log.d(TAG, "Sender; id = " + lesson_id + "; Name = " + lesson_name + "; Steps: " + steps_number);
        String imageFileName = "";
        // The step count, zero-padded to two digits, names the icon: 7 steps gives "07.png" and 12
        // gives "12.png". This is the same naming LessonActivity uses for step images, so the icon
        // is the lesson's last step image.
        if(steps_number < 10) imageFileName = "0"+Integer.toString(steps_number)+".png";
        else imageFileName = Integer.toString(steps_number)+".png";
        InputStream ims = null;
        try {
            // Opens <name>/<NN>.png from the APK assets; a missing folder or file lands in the
            // catch and leaves ims null.
            ims = assetManager.open(lesson_name + "/" + imageFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With a null stream decodeStream returns null and the icon is cleared.
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        try {
            // The stream is closed only after decodeStream has read it, and only if it was opened.
            if (ims != null) ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.imvIcon.setImageBitmap(bitmap);
        holder.tvName.setText(lesson_name);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mLessonsArray.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView imvIcon;

        ViewHolder(View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.imv_theme_icon);
            tvName = itemView.findViewById(R.id.tv_theme_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and the listener gets that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public LessonItem getItem(int id) {
        Log.i(TAG, "Sms getItem, id: " + id);
        // Throws IndexOutOfBoundsException for an id outside 0..size-1, including -1.
        return mLessonsArray.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private void getDeviceLocale(){
        String lang = Locale.getDefault().getDisplayLanguage();
        // Any display language other than exactly "русский" sets mLang to 2 (English); a Russian
        // display language leaves mLang as it already is.
        if(lang.compareTo("русский") != 0) mLang = 2;
    }
}
