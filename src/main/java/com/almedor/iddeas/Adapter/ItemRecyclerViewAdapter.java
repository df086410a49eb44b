/*
 * Lists ProgramCatItem entries as cards, and a tap on a card opens ProgramCategoryItemViewActivity
 * with the item's fields packed into the intent. Items in category 0 or 1 get a numbered label
 * built from their id, others show the bare title. The constructor is package-private, so only
 * code in this package can create the adapter. Every numeric field is sent as a String extra, so
 * the receiving screen has to read them as strings, not with getIntExtra.
 */
package com.almedor.iddeas.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCatItem;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {
    private ArrayList<ProgramCatItem> programCatItems;
    private Context context;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel;
        private View itemCardView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemCardView = itemView;
            this.itemLabel = itemView.findViewById(R.id.programCatItemItemTitle);
        }

    }

    /**
     * Keeps the caller's list as given; the context is later used to start the detail screen.
     */
    ItemRecyclerViewAdapter(Context context, ArrayList<ProgramCatItem> programCatItems) {
        this.context = context;
        this.programCatItems = programCatItems;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_program_category_item, viewGroup, false);
        return (new ItemViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        final ProgramCatItem programCatItem = programCatItems.get(position);

        // For category 0 or 1 the label is the id plus one, a dash and the title: an item with id
        // 4 and title "Taller" shows "5 - Taller", so an id of 0 displays as 1.
        if (programCatItem.getCatId() == 0 || programCatItem.getCatId() == 1) {
            String actCount = Integer.toString(programCatItem.getId() + 1);
            itemViewHolder.itemLabel.setText(actCount + " - " + programCatItem.getTitle());
        } else {
            itemViewHolder.itemLabel.setText(programCatItem.getTitle());
        }

        // The listener is replaced on every bind, so a recycled card always opens the item now
        // bound to it; programCatItem is final so the anonymous class can capture it.
        itemViewHolder.itemCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramCategoryItemViewActivity.class);
                // Every item from this adapter sends the same value "program" under the key
                // "schedule".
                intent.putExtra("schedule", "program");
                // Ids are converted with Integer.toString, so id 7 travels as the String "7".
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
                intent.putExtra("programItemDate", programCatItem.getDate());
                intent.putExtra("programItemCatDayId", Integer.toString(programCatItem.getCatDayId()));
                intent.putExtra("programItemDayId", Integer.toString(programCatItem.getDayId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programCatItems.size();
    }

}
