/*
 * Fetches podcasts and lays them out grouped under two fixed categories. Each category gets a
 * heading row, followed by one row for each podcast whose "category" equals that category's alias.
 * A podcast row shows its title and a picture loaded with Glide, and a tap opens
 * PodcastPartsActivity with that podcast's parts. loadPodcasts rebuilds the category list and
 * sends the request, and the callback then drives createCategoryTitleRow and createTitleRow. Both
 * append to main_table in call order, so sections follow the category list and rows inside a
 * section follow the response order.
 */
package com.almedor.iddeas.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.PodcastCategory;
import com.almedor.iddeas.model.PodcastItem;
import com.almedor.iddeas.view.PodcastPartsActivity;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicacionesPodcastsFragment extends Fragment {

    private View orgView;
    private ProgressBar progressBar;
    private TableLayout main_table;
    private String URL_PODCAST = "podcast/";
    /**
     * Filled in loadPodcasts; the order of this list is the order of the sections on screen.
     */
    private ArrayList<PodcastCategory> podcastCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_publicaciones_podcasts, container, false);
        progressBar = orgView.findViewById(R.id.progressBar);
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        this.main_table = orgView.findViewById(R.id.table_main);
        loadPodcasts();
        return orgView;
    }

    public void loadPodcasts(){

        // Cleared first so that calling loadPodcasts again does not add each category twice.
        podcastCategories.clear();

        // The last argument is the alias compared with each podcast's "category" value, and the
        // second is the heading text shown.
        PodcastCategory informativo = new PodcastCategory(1,"INFORMATIVO", "informativo");
        PodcastCategory y_tu_como = new PodcastCategory(2,"Y T\u00da C\u00d3MO LO HACES", "y_tu_como_lo_haces");

        podcastCategories.add(informativo);
        podcastCategories.add(y_tu_como);

        AndroidNetworking.get("https://api.example/api/v1/" + URL_PODCAST)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Left before the answer came: there is no screen to add it to.
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            // The whole response is scanned once per category, so 2 categories and
                            // 10 podcasts make 20 checks. A heading is added even when no podcast
                            // matches it, and a podcast matching no alias is never shown.
                            for(PodcastCategory category : podcastCategories){

                                createCategoryTitleRow(category.getTitle());

                                for(int i = 0; i < response.length(); i++){

                                    JSONObject objPod = response.getJSONObject(i);
                                    // A podcast without "category" throws JSONException, which
                                    // ends both loops.
                                    String obCat = objPod.getString("category");

                                    if(obCat.equals(category.getAlias())){

                                        // Each podcast gets its own list, captured by its row's
                                        // click listener, so every row opens only its own parts.
                                        final ArrayList<PodcastItem> podcastItems = new ArrayList<>();
                                        JSONArray podArr = objPod.getJSONArray("parts");

                                        for(int j =0; j < podArr.length(); j++){
                                            JSONObject partPod = podArr.getJSONObject(j);
                                            // A part is kept only when its "podcast" field equals
                                            // the podcast's "id", compared as text, e.g. id "7"
                                            // keeps parts with podcast "7". Any other part is
                                            // skipped without notice.
                                            if(objPod.getString("id").equals(partPod.getString("podcast"))){
                                                // A missing "url" becomes ""; any "http:" is
                                                // rewritten to "https:".
                                                String mUrl = partPod.optString("url").replace("http:", "https:");
                                                podcastItems.add(new PodcastItem(partPod.getString("title"), mUrl));
                                            }
                                        }

                                        createTitleRow(objPod.getString("title"), objPod.getString("picture"), podcastItems);
                                    }
                                }

                            }
                            // Hidden once every category has been processed.
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // On a failure no rows are added; the progress bar goes and a message says so.
                    @Override
                    public void onError(ANError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Heading rows have no click listener; they only separate the sections.
     */
    public void createCategoryTitleRow(String title){
        TableRow tbrow = (TableRow) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.table_row_podcast_category_title, null);
        TextView tv0 = tbrow.findViewById(R.id.podcastCatTitle);
        tv0.setText(title);
        main_table.addView(tbrow);
    }

    /**
     * Glide loads the picture asynchronously into the row's image view, so the row is shown before
     * its picture arrives.
     */
    public void createTitleRow(String title, String picture, final ArrayList<PodcastItem> podcastItems){
        TableRow tbrow = (TableRow) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.table_row_podcast_item, null);
        TextView tv0 = tbrow.findViewById(R.id.podcastTitle);
        tv0.setText(title);
        ImageView profpic = tbrow.findViewById(R.id.profesorPic);
        Glide.with(getActivity())
                .load(picture)
                .into(profpic);
        tbrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PodcastPartsActivity.class);
                // The parts go under the key "podcast_parts". The method's signature requires
                // PodcastItem to be Parcelable.
                intent.putParcelableArrayListExtra("podcast_parts", podcastItems);
                startActivity(intent);
            }
        });
        main_table.addView(tbrow);
    }
}
