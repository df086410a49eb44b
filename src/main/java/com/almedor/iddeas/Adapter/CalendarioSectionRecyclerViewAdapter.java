/*
 * Shows a list of sections, each a label above its own nested RecyclerView of that section's
 * activity items. On each bind the outer adapter sets the label, gives the inner list a layout
 * manager chosen from the single RecyclerViewType passed at construction, and attaches a new
 * CalendarioRecyclerView over the section's item list. Every section therefore uses the same inner
 * layout, and the inner lists are rebuilt each time a section scrolls back into view.
 */
package com.almedor.iddeas.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.SectionAct;

import java.util.ArrayList;

public class CalendarioSectionRecyclerViewAdapter extends RecyclerView.Adapter<CalendarioSectionRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    private ArrayList<SectionAct> sectionModelArrayList;
    /**
     * One value for the whole adapter; it decides the inner list layout of every section.
     */
    private RecyclerViewType recyclerViewType;

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionLabel;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View sectionView) {
            super(sectionView);
            sectionLabel = sectionView.findViewById(R.id.section_label);
            itemRecyclerView = sectionView.findViewById(R.id.item_recycler_view);
        }
    }

    public CalendarioSectionRecyclerViewAdapter(Context context, RecyclerViewType recyclerViewType, ArrayList<SectionAct> sectionModelArrayList) {
        this.context = context;
        this.recyclerViewType = recyclerViewType;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.program_section_custom_row_layout, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder sectionHolder, int i) {
        final SectionAct currentSection = sectionModelArrayList.get(i);
        sectionHolder.sectionLabel.setText(currentSection.getSectionLabel());
        // Fixed size tells the inner RecyclerView that changes to its items do not alter its own
        // dimensions, so it can skip a full re-layout of its parent.
        sectionHolder.itemRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not take part in nested scroll handling,
        // so the outer list scrolls as a whole.
        sectionHolder.itemRecyclerView.setNestedScrollingEnabled(false);

        // A fresh layout manager is made on every bind because a recycled holder may have shown
        // another section and a layout manager belongs to only one RecyclerView.
        switch (recyclerViewType) {
            case LINEAR_VERTICAL:
                LinearLayoutManager lmVertical = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                sectionHolder.itemRecyclerView.setLayoutManager(lmVertical);
                break;
            case LINEAR_HORIZONTAL:
                LinearLayoutManager lmHorizontal = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                sectionHolder.itemRecyclerView.setLayoutManager(lmHorizontal);
                break;
            case GRID:
                // Three columns per row, filled left to right.
                GridLayoutManager glm = new GridLayoutManager(context, 3);
                sectionHolder.itemRecyclerView.setLayoutManager(glm);
                break;
            // Any other type sets no layout manager here, leaving the inner list with whatever it
            // already had.
            default:
        }

        // A new inner adapter per bind replaces the one a recycled holder carried, so the holder
        // always shows the current section's items.
        CalendarioRecyclerView itemRecyclerViewAdapter = new CalendarioRecyclerView(context, currentSection.getActivityItems());
        sectionHolder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return (sectionModelArrayList.size());
    }
}
