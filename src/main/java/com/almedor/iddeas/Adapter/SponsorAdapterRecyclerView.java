/*
 * Binds a list of Sponsor objects to rows inflated from a layout the caller chooses.
 * onCreateViewHolder inflates that layout and caches its three child views in SponsorViewHolder.
 * onBindViewHolder fills them for one position and sets the row's click listener, and getItemCount
 * reports the list size. The list is held by reference, so the adapter shows later changes to it
 * only after the caller notifies it.
 */
package com.almedor.iddeas.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.Sponsor;
import com.almedor.iddeas.view.WebViewActivity;

import java.util.ArrayList;

/**
 * Sponsor cards: picture, title and description. A tap opens the sponsor's link in
 * WebViewActivity.
 */
public class SponsorAdapterRecyclerView extends RecyclerView.Adapter<SponsorAdapterRecyclerView.SponsorViewHolder> {
    private ArrayList<Sponsor> sponsors;
    /**
     * Layout resource id for each row; it must contain sponsorPicture, sponsorTitle and
     * sponsorDescription, or the holder's findViewById lookups return null.
     */
    private int resource;
    /**
     * Used both as the lifecycle owner for Glide loads and as the context that starts
     * WebViewActivity.
     */
    private Activity activity;

    public class SponsorViewHolder extends RecyclerView.ViewHolder {
        private View sponsorView;
        private ImageView picture;
        private TextView title;
        private TextView description;

        public SponsorViewHolder(View sponsorView) {
            super(sponsorView);
            this.sponsorView = sponsorView;
            this.picture = sponsorView.findViewById(R.id.sponsorPicture);
            this.title = sponsorView.findViewById(R.id.sponsorTitle);
            this.description = sponsorView.findViewById(R.id.sponsorDescription);
        }
    }

    public SponsorAdapterRecyclerView(ArrayList<Sponsor> sponsors, int resource, Activity activity) {
        this.sponsors = sponsors;
        this.resource = resource;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SponsorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new SponsorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SponsorViewHolder sponsorViewHolder, int i) {
        final Sponsor sponsor = sponsors.get(i);
        Glide.with(activity).load(sponsor.getPicture()).into(sponsorViewHolder.picture);
        sponsorViewHolder.title.setText(sponsor.getTitle());
        sponsorViewHolder.description.setText(sponsor.getDescription());
        // Set on every bind because holders are recycled, so the listener left by a previous
        // sponsor is replaced.
        sponsorViewHolder.sponsorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", sponsor.getLink());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsors.size();
    }
}
