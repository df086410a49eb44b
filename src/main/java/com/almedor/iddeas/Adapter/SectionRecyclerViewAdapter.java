/*
 * Builds a two-level list in which each outer row shows a Section's label above a nested
 * RecyclerView of that section's program category items. Rows are inflated from
 * program_section_custom_row_layout, which must contain section_label and item_recycler_view. On
 * each bind, the nested list gets a layout manager chosen by the RecyclerViewType given at
 * construction. It then gets a new ItemRecyclerViewAdapter over section.getProgramCatItems().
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
import com.almedor.iddeas.model.ProgramCatItem;
import com.almedor.iddeas.model.Section;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    private RecyclerViewType recyclerViewType;
    private ArrayList<Section> sectionModelArrayList;
    private Activity activity;
    private ArrayList<ProgramCatItem> programCatItems;

    public SectionRecyclerViewAdapter(Context context, RecyclerViewType recyclerViewType, ArrayList<Section> sectionModelArrayList) {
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
        Section section = sectionModelArrayList.get(position);

        holder.sectionLabel.setText(section.getSectionLabel());

        // The nested list is told its size is fixed, and its nested scrolling is turned off so
        // that the outer list does the scrolling.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        // Every RecyclerViewType constant has a case, so each non-null type sets exactly one
        // layout manager. GRID uses 3 spans, so 5 items fill one row of 3 and one row of 2.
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

        // Binding a fresh adapter replaces whatever a recycled row showed before with this
        // section's items.
        ItemRecyclerViewAdapter recyclerViewAdapter = new ItemRecyclerViewAdapter(context, section.getProgramCatItems());
        holder.itemRecyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }
}
