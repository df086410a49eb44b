/*
 * Shows a list of program category items as cards, one title per row, and opens
 * ProgramCategoryItemViewActivity for the tapped item. The caller supplies the list, the row
 * layout resource and the host Activity. onCreateViewHolder inflates that layout for each new
 * holder, and onBindViewHolder fills the title and attaches a click listener. The click handler
 * packs every field of the item into Intent extras, so the detail screen gets all its data from
 * the intent.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCatItem;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;

import java.util.ArrayList;

public class ProgramCatItemAdapter extends RecyclerView.Adapter<ProgramCatItemAdapter.ItemViewHolder> {
    private Activity activity;
    private int resource;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so a
     * caller that changes the list must notify the adapter before the screen reflects it.
     */
    private ArrayList<ProgramCatItem> programCatItems;

    public ProgramCatItemAdapter(ArrayList<ProgramCatItem> programCatItems, int resource, Activity activity) {
        this.programCatItems = programCatItems;
        this.resource = resource;
        this.activity = activity;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;
        private View itemCardView;
        public ItemViewHolder(View itemCardView) {
            super(itemCardView);
            this.itemCardView = itemCardView;
            // The layout passed as resource must contain a view with id programCatItemItemTitle,
            // because the holder looks it up once here and reuses it on every bind.
            itemTitle = itemCardView.findViewById(R.id.programCatItemItemTitle);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.resource, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ProgramCatItem programCatItem = this.programCatItems.get(position);
        holder.itemTitle.setText(programCatItem.getTitle());
        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // a recycled card opens the item now at that position.
        holder.itemCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProgramCategoryItemViewActivity.class);
                // Numeric fields are sent as strings, so the receiving screen must read these keys
                // as String extras; for example, id 12 is sent as "12".
                intent.putExtra("programItemId", Integer.toString(programCatItem.getId()));
                intent.putExtra("programItemCatId", Integer.toString(programCatItem.getCatId()));
                intent.putExtra("programItemTitle", programCatItem.getTitle());
                intent.putExtra("programItemCategoryTitle", programCatItem.getCategoryTitle());
                intent.putExtra("programItemDescription", programCatItem.getDescription());
                intent.putExtra("programItemDressCode", programCatItem.getDressCode());
                intent.putExtra("programItemRoom", programCatItem.getRoom());
                intent.putExtra("programItemDuration", Integer.toString(programCatItem.getDuration()));
                intent.putExtra("programItemSchedule", programCatItem.getSchedule());
                intent.putExtra("programItemDays", programCatItem.getDays());
                intent.putExtra("programItemDayId", Integer.toString(programCatItem.getDayId()));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.programCatItems.size();
    }
}
