/*
 * Displays program categories as plain rows showing title and schedule, with no click handling.
 * The caller chooses the row layout through resource, which onCreateViewHolder inflates.
 * onBindViewHolder then copies the category at each position into the two text views held by the
 * holder.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCat;

import java.util.ArrayList;

public class ProgramListItemAdapter extends RecyclerView.Adapter<ProgramListItemAdapter.ProgramViewHolder> {
    private int resource;
    /**
     * Kept by reference, so changes the caller makes to this list appear on screen only after the
     * adapter is notified.
     */
    private ArrayList<ProgramCat> programCats;
    private Activity activity;

    public ProgramListItemAdapter(ArrayList<ProgramCat> programCats, int resource, Activity activity) {
        this.programCats = programCats;
        this.resource = resource;
        this.activity = activity;
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView schedule;
        private View itemViewContainer;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            this.itemViewContainer = itemView;
            // The supplied layout must contain views with ids programCatItemItemTitle and
            // itemSchedule, the same ids that ProgramItemListRecyclerViewAdapter reads.
            title = itemView.findViewById(R.id.programCatItemItemTitle);
            schedule = itemView.findViewById(R.id.itemSchedule);
        }
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.resource, parent, false);
        ProgramViewHolder programViewHolder = new ProgramViewHolder(itemView);
        return programViewHolder;
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        ProgramCat cats = programCats.get(position);
        holder.title.setText(cats.getTitle());
        holder.schedule.setText(cats.getSchedule());
    }

    @Override
    public int getItemCount() {
        return this.programCats.size();
    }
}
