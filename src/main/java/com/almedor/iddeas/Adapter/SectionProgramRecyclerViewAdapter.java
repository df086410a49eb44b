/*
 * Builds a two-level list in which each outer row shows a SectionCats label above a nested
 * RecyclerView of that section's program categories. Every outer row is inflated from
 * program_section_custom_row_layout, which must contain section_label and item_recycler_view. On
 * each bind, the nested list gets a layout manager chosen by the RecyclerViewType fixed at
 * construction. It then gets a fresh ProgramItemListRecyclerViewAdapter over
 * section.getProgramCats(), which handles card binding and clicks.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCat;
import com.almedor.iddeas.model.SectionCats;

import java.util.ArrayList;

public class SectionProgramRecyclerViewAdapter extends RecyclerView.Adapter<SectionProgramRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    private RecyclerViewType recyclerViewType;
    private ArrayList<SectionCats> sectionModelArrayList;
    private Activity activity;
    private ArrayList<ProgramCat> programCatItems;

    public SectionProgramRecyclerViewAdapter(Context context, RecyclerViewType recyclerViewType, ArrayList<SectionCats> sectionModelArrayList) {
        this.context = context;
        this.recyclerViewType = recyclerViewType;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionLabel;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = itemView.findViewById(R.id.section_label);
            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_section_custom_row_layout, parent, false);
        SectionViewHolder sectionViewHolder = new SectionViewHolder(v);
        return sectionViewHolder;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionCats section = sectionModelArrayList.get(position);

        holder.sectionLabel.setText(section.getSectionLabel());

        // Fixed size lets the nested list skip re-measuring itself when its contents change.
        // Disabling nested scrolling leaves scrolling to the outer list instead of the inner one.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        // A new layout manager is set on every bind and replaces the one left by the row's earlier
        // section. With GRID and 3 spans, a section of 7 categories forms rows of 3, 3 and 1. A
        // null recyclerViewType would throw NullPointerException at this switch.
        switch (recyclerViewType) {
            case LINEAR_VERTICAL:
                LinearLayoutManager llvm = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
                holder.itemRecyclerView.setLayoutManager(llvm);
                break;
            case LINEAR_HORIZONTAL:
                LinearLayoutManager llhm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                holder.itemRecyclerView.setLayoutManager(llhm);
                break;
            case GRID:
                GridLayoutManager gm = new GridLayoutManager(context, 3);
                holder.itemRecyclerView.setLayoutManager(gm);
                break;
        }

        // A new inner adapter on every bind ties the nested list to this section's categories, so
        // a recycled row never keeps showing an earlier section's items.
        ProgramItemListRecyclerViewAdapter programItemListRecyclerViewAdapter = new ProgramItemListRecyclerViewAdapter(context, section.getProgramCats());
        holder.itemRecyclerView.setAdapter(programItemListRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }
}
