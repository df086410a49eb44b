/*
 * Downloads the list of program categories and shows them as cards in a two-column staggered grid.
 * onCreateView sets up networking, binds ProgramAdapter to the programCats list and starts
 * loadActivities. The response listener refills that same list in place and tells the adapter to
 * redraw. The progress bar is hidden once the data is shown or once an error arrives.
 */
package com.almedor.iddeas.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.almedor.iddeas.Adapter.ProgramAdapter;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ProgramCat;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramActivitiesFragment extends Fragment {
    private View activitiesView;
    private String ACTIVITIES_URL = "actividades_simple/";
    private ProgramAdapter programAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is handed this list object, so updates go into it in place; assigning a new list
     * would leave the adapter reading the old one.
     */
    private ArrayList<ProgramCat> programCats = new ArrayList<>();
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activitiesView = inflater.inflate(R.layout.fragment_activities, container, false);
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        recyclerView = activitiesView.findViewById(R.id.activitiesProgramRecyclerView);
        // Two spans laid out vertically: the cards fill two columns and the list scrolls down.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        programAdapter = new ProgramAdapter(programCats, R.layout.cardview_programa_item, getActivity());
        recyclerView.setAdapter(programAdapter);

        progressBar = activitiesView.findViewById(R.id.progressBar);
        loadActivities();
        return activitiesView;
    }

    public void loadActivities(){
        AndroidNetworking.get("https://backend.example/api/v1/"+ACTIVITIES_URL)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The fragment instance survives on the back stack, so drop categories from an earlier load
                        programCats.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject dataObj = response.getJSONObject(i);
                                ProgramCat programCat = new ProgramCat();

                                // 'id' is read as a string and parsed to an int, so "7" gives 7. A
                                // missing 'id' throws JSONException, which ends the loop before
                                // the adapter is notified.
                                programCat.setId(Integer.parseInt(dataObj.getString("id")));
                                // optString gives an empty string for a missing key, so an element
                                // without a title, picture or link still produces a card.
                                programCat.setTitle(dataObj.optString("title"));
                                programCat.setCover(dataObj.optString("picture"));
                                programCat.setLink(dataObj.optString("link"));
                                programCats.add(programCat);
                            }
                            // The adapter gets one full refresh after the loop rather than one per
                            // item.
                            programAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        progressBar.setVisibility(View.GONE);
                        // The toast takes its context from the progress bar view.
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
