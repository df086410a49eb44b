/*
 * Fetches a JSON array of norms from the backend and lists each one as a row with a title and a
 * description that opens its url when tapped. onCreateView sets up the networking library and the
 * table, then loadNormas sends one high-priority GET request. On success the listener adds one row
 * per array element through createTitleRow. On failure it hides the spinner and shows a toast. On
 * success, the spinner is hidden only after the whole array has been read.
 */
package com.almedor.iddeas.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.almedor.iddeas.R;
import com.jacksonandroidnetworking.JacksonParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormatividadNormasFragment extends Fragment {
    private View orgView;
    private TableLayout main_table;
    private ProgressBar progressBar;
    /**
     * Path appended to the fixed API base in loadNormas; the trailing slash is part of the request
     * URL.
     */
    private String URL_NORMAS = "normas/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_normatividad_normas, container, false);
        progressBar = orgView.findViewById(R.id.progressBar);

        // The library and its Jackson parser are set up on every view creation, before loadNormas
        // sends its request.
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        main_table = orgView.findViewById(R.id.table_main);
        loadNormas();

        return orgView;
    }

    public void loadNormas(){
        AndroidNetworking.get("https://backend.example/api/v1/"+URL_NORMAS)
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
                            // Each element needs 'title', 'description' and 'url'. A missing key
                            // makes getString throw, so the loop stops, earlier rows stay and the
                            // progress bar stays visible.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject dataObj = response.getJSONObject(i);
                                createTitleRow(dataObj.getString("title"), dataObj.getString("description") ,dataObj.getString("url"));
                            }
                            // Reached only when every element has produced a row.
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

    /**
     * Unlike the rows on the laws and regulations tabs, this one uses table_row_norma_item, which
     * holds a normaDescription view under the title.
     */
    public void createTitleRow(String title, String describe, final String mUrl){
        TableRow tr = (TableRow) ((LayoutInflater)getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.table_row_norma_item, null);

        TextView tD =  tr.findViewById(R.id.normaTitle);
        tD.setText(title);

        TextView tDC =  tr.findViewById(R.id.normaDescription);
        tDC.setText(describe);

        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse takes the url text as given, and ACTION_VIEW lets the system pick an
                // app able to open it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                startActivity(i);
            }
        });

        // Rows are appended in response order, with no parent until this addView.
        main_table.addView(tr);
    }
}
