/*
 * Shows sponsors in a vertical RecyclerView. onCreateView sets up a LinearLayoutManager and an
 * adapter built over the sponsors list field, then buildSponsor fetches a JSON array. The callback
 * refills that same list field and calls notifyDataSetChanged so the adapter redraws. The adapter
 * is created before any data arrives, so at first the list shows nothing until the response comes
 * back.
 */
package com.almedor.iddeas.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.almedor.iddeas.Adapter.SponsorAdapterRecyclerView;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.Sponsor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsFragment extends Fragment {
    /**
     * Log tag; each sponsor title is logged under it as it is parsed.
     */
    private String TAG = SponsorsFragment.class.getName();
    private View sponsorsView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private String SPONSORS_URL = "sponsors/";
    /**
     * Created once per fragment instance and passed to the adapter; only the network callback
     * changes its contents.
     */
    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    private SponsorAdapterRecyclerView sponsorAdapterRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sponsorsView = inflater.inflate(R.layout.fragment_sponsors, container, false);
        progressBar = sponsorsView.findViewById(R.id.progressBar);

        recyclerView = sponsorsView.findViewById(R.id.sponsorRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        // Built over the still-empty list so the RecyclerView is complete before the response
        // arrives.
        sponsorAdapterRecyclerView = new SponsorAdapterRecyclerView(sponsors, R.layout.cardview_sponsor_item, getActivity());

        recyclerView.setAdapter(sponsorAdapterRecyclerView);

        buildSponsor();

        return sponsorsView;
    }

    private void buildSponsor() {

        AndroidNetworking.get("https://api.example/api/v1/" + SPONSORS_URL)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The fragment instance survives on the back stack, so drop sponsors from an earlier load
                        sponsors.clear();
                        try {
                            for(int i = 0; i < response.length(); i++){
                                JSONObject objSponsor = response.getJSONObject(i);
                                Log.d(TAG, objSponsor.getString("title"));
                                // Each entry needs "id", "picture", "title", "description" and
                                // "link". The id is read as text and parsed to an int, e.g. "12"
                                // becomes 12. A missing field throws JSONException, which skips
                                // both the notify and the hiding of the progress bar.
                                sponsors.add(new Sponsor(Integer.parseInt(objSponsor.getString("id")), objSponsor.getString("picture"), objSponsor.getString("title"), objSponsor.getString("description"), objSponsor.getString("link")));
                            }
                            // Called once after the loop, so the list redraws a single time for
                            // the whole response.
                            sponsorAdapterRecyclerView.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // On a failure the list stays empty; the progress bar goes and a message says
                    // so.
                    @Override
                    public void onError(ANError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
