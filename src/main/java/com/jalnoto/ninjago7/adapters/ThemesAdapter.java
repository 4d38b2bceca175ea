package com.jalnoto.ninjago7.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoto.ninjago7.R;
import com.jalnoto.ninjago7.model.ThemeItem;

import java.util.ArrayList;

/**
 * Adapter for the theme list; each row shows the theme name with the same fixed icon.
 */
public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {
    private final String TAG = "ThemesAdapter";

    private ArrayList<ThemeItem> mThemesArray;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public ThemesAdapter(Context context, ArrayList<ThemeItem> themesArray) {
        this.mInflater = LayoutInflater.from(context);
        // The list is held by reference, so changes made by the caller show up only after the
        // matching notify call.
        this.mThemesArray = themesArray;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_themes, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThemeItem themeItem = mThemesArray.get(position);
        String theme_id = "" + themeItem.getThemeId();
        String theme_name = themeItem.getThemeName();
        String theme_desc = themeItem.getThemeDescription();
        // The id and description are only logged; the row shows the name alone.
        Log.d(TAG, "Sender; id = " + theme_id + "; Name = " + theme_name + "; Description: " + theme_desc);
        // Every row gets the same drawable whatever the theme.
        holder.imvIcon.setImageResource(R.drawable.test_icon);
        holder.tvName.setText(theme_name);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mThemesArray.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * tvSmsId is never looked up, so it stays null.
         */
        TextView tvName, tvSmsId;
        ImageView imvIcon;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_theme_name);
            imvIcon = itemView.findViewById(R.id.imv_theme_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION during layout changes; listeners receive it as
            // given.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public ThemeItem getItem(int id) {
        Log.i(TAG, "Sms getItem, id: " + id);
        return mThemesArray.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
