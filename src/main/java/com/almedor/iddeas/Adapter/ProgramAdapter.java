/*
 * Shows category covers loaded with Glide and gives each cover one of two tap targets. A category
 * with a non-empty link opens WebViewActivity with that link under "url"; one with an empty link
 * opens ProgramCategoryItemsActivity with its title, its id as a String and a vertical list type.
 * The choice is made again on every bind, so a recycled cover always gets the target of the
 * category now shown.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCat;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.almedor.iddeas.view.WebViewActivity;

import java.util.ArrayList;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {
    private ArrayList<ProgramCat> programCats;
    /**
     * Layout resource inflated for each cover; it must contain R.id.programOption.
     */
    private int resource;
    private Activity activity;

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        private View programCoverView;
        private ImageView programCover;

        public ProgramViewHolder(View programCoverView) {
            super(programCoverView);
            this.programCoverView = programCoverView;
            this.programCover = programCoverView.findViewById(R.id.programOption);
        }
    }

    public ProgramAdapter(ArrayList<ProgramCat> programCats, int resource, Activity activity) {
        this.programCats = programCats;
        this.resource = resource;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder programViewHolder, int i) {
        final ProgramCat programCat = programCats.get(i);
        // Glide binds the cover image to the activity's lifecycle and replaces any load still
        // pending on a recycled view.
        Glide.with(activity).load(programCat.getCover()).into(programViewHolder.programCover);

        // Only an exactly empty link selects the category screen; a link holding only spaces
        // counts as non-empty and goes to the web view.
        if (!programCat.getLink().equals("")) {
            programViewHolder.programCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", programCat.getLink());
                    activity.startActivity(intent);
                }
            });
        } else {
            // A listener is set in both branches so a recycled cover never keeps the other
            // branch's target.
            programViewHolder.programCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProgramCategoryItemsActivity.class);
                    intent.putExtra("program_cat_title", programCat.getTitle());
                    // The id travels as a String, so id 3 becomes "3", the same form
                    // NavigationAdapter sends for its fixed category.
                    intent.putExtra("cat_id", Integer.toString(programCat.getId()));
                    // Spelled the same as the RecyclerViewType constant LINEAR_VERTICAL used in
                    // the section adapter's switch.
                    intent.putExtra("RECYCLER_VIEW_TYPE","LINEAR_VERTICAL");
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return programCats.size();
    }
}
