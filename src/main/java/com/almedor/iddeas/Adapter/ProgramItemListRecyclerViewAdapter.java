/*
 * Fills the nested list inside one section with program categories, each card showing a title and
 * schedule from the fixed cardview_program_list_item layout. Tapping a qualifying card starts
 * ProgramCategoryItemsActivity with the category id as a string and its title, while other cards
 * ignore taps. SectionProgramRecyclerViewAdapter creates one of these adapters for each section it
 * binds.
 */
package com.almedor.iddeas.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCat;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;

import java.util.ArrayList;

public class ProgramItemListRecyclerViewAdapter extends RecyclerView.Adapter<ProgramItemListRecyclerViewAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<ProgramCat> programCatItems;
    public ProgramItemListRecyclerViewAdapter(Context context, ArrayList<ProgramCat> programCatItems) {
        this.context = context;
        this.programCatItems = programCatItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_program_list_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ProgramCat programCatItem = this.programCatItems.get(position);
        holder.itemLabel.setText(programCatItem.getTitle());
        holder.itemSchedule.setText(programCatItem.getSchedule());

        // Only categories with an id below 8 open a detail list
        if (programCatItem.getId() < 8) {
            holder.itemCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProgramCategoryItemsActivity.class);
                    // Only these two extras are passed; for example, category 3 sends cat_id "3".
                    intent.putExtra("cat_id", Integer.toString(programCatItem.getId()));
                    intent.putExtra("program_cat_title", programCatItem.getTitle());
                    context.startActivity(intent);
                }
            });
        } else {
            // Clearing the listener matters because holders are recycled. Without it, a card first
            // bound to a category below 8 and later to one of 8 or more would keep opening the
            // earlier category.
            holder.itemCardView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return this.programCatItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel;
        private TextView itemSchedule;
        private View itemCardView;
        /**
         * The layout must provide both the programCatItemItemTitle and itemSchedule views; each is
         * looked up once per holder rather than on every bind.
         */
        public ItemViewHolder(View v) {
            super(v);
            itemCardView = v;
            itemLabel = itemCardView.findViewById(R.id.programCatItemItemTitle);
            itemSchedule = itemCardView.findViewById(R.id.itemSchedule);
        }

    }

}
