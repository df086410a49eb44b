/*
 * Shows a list of ActivityItem objects as cards inflated from cardview_program_list_item, one card
 * per list element, and writes only each item's title into its card. The constructor keeps the
 * caller's list itself, so the count and the bound titles follow whatever that list holds when
 * RecyclerView asks for them.
 */
package com.almedor.iddeas.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ActivityItem;

import java.util.ArrayList;

public class CalendarioRecyclerView extends RecyclerView.Adapter<CalendarioRecyclerView.ItemViewHolder> {
    private ArrayList<ActivityItem> activityItems;
    private Context context;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel;
        private TextView itemSchedule;
        private View itemCardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemCardView = itemView;
            this.itemLabel = itemView.findViewById(R.id.programCatItemItemTitle);
            this.itemSchedule = itemView.findViewById(R.id.itemSchedule);
        }

    }

    /**
     * Holds the caller's list and context as given; changes to the list need a notify call on this
     * adapter before the screen reflects them.
     */
    public CalendarioRecyclerView(Context context, ArrayList<ActivityItem> activityItems) {
        this.context = context;
        this.activityItems = activityItems;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the card itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_program_list_item, viewGroup, false);
        return (new ItemViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so the get stays in range
        // as long as the list is not changed without notifying the adapter.
        final ActivityItem activityItem = activityItems.get(position);
        itemViewHolder.itemLabel.setText(activityItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return activityItems.size();
    }

}
