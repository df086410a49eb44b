/*
 * Fetches a JSON array of regulations from the backend and shows each entry as a tappable row that
 * opens its link in another app. onCreateView sets up the networking library and the table, then
 * loadReglamentos sends one high-priority GET request. On success the listener calls
 * createTitleRow once per array element. On failure it hides the spinner and shows a toast. On
 * success, the spinner is hidden only after a complete parse.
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

public class NormatividadReglamentosFragment extends Fragment {
    private View orgView;
    private TableLayout main_table;
    private ProgressBar progressBar;
    /**
     * Path appended to the fixed API base in loadReglamentos; the trailing slash is part of the
     * request URL.
     */
    private String URL_REGLAMENTOS = "reglamentos/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_normatividad_reglamentos, container, false);
        progressBar = orgView.findViewById(R.id.progressBar);

        // Initialisation and the Jackson parser are set on every view creation, before
        // loadReglamentos() sends its request.
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        main_table = orgView.findViewById(R.id.table_main);
        loadReglamentos();

        return orgView;
    }

    public void loadReglamentos(){
        AndroidNetworking.get("https://backend.example/api/v1/"+URL_REGLAMENTOS)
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
                            // Each element must carry 'title' and 'url'. getString throws on a
                            // missing key, which ends the loop, keeps the rows already added and
                            // leaves the progress bar showing.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject dataObj = response.getJSONObject(i);
                                createTitleRow(dataObj.getString("title"), dataObj.getString("url"));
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
     * Reuses the table_row_boletin_item layout and its boleTitle view, the same row the laws tab
     * uses, and inflates it through the application context's inflater.
     */
    public void createTitleRow(String title, final String mUrl){
        TableRow tr = (TableRow) ((LayoutInflater)getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.table_row_boletin_item, null);

        TextView tD =  tr.findViewById(R.id.boleTitle);
        tD.setText(title);

        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse takes the url text as given, and ACTION_VIEW lets the system pick an
                // app able to open it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                startActivity(i);
            }
        });

        // Rows are appended in response order.
        main_table.addView(tr);
    }
}
