/*
 * Loads a JSON array of practical guides and lists each title as a table row. A tap hands the
 * guide's link to whichever app handles ACTION_VIEW for that URI, not to an in-app screen.
 * onCreateView stores the progress bar and table, sets up the networking library and starts
 * loadGuias. The callback then calls createTitleRow for each entry, and each call appends to
 * main_table.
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

public class PublicacionesGuiasPracticasFragment extends Fragment {

    private View orgView;
    private ProgressBar progressBar;
    private TableLayout main_table;
    /**
     * Path added to the fixed API base address to build the request URL.
     */
    private String URL_GUIAS = "guias/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_publicaciones_guias_practicas, container, false);
        progressBar = orgView.findViewById(R.id.progressBar);
        // The application context is used because the library setup is not tied to this fragment's
        // activity.
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        this.main_table = orgView.findViewById(R.id.table_main);
        loadGuias();
        return orgView;
    }

    public void loadGuias(){
        // Asynchronous GET; the listener runs after onCreateView has already returned the view.
        AndroidNetworking.get("https://api.example/api/v1/" + URL_GUIAS)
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

                            // Both "title" and "url" are read with getString. An entry missing
                            // either one throws, which stops the loop with earlier rows kept and
                            // the progress bar still visible. The URL is used exactly as received.
                            for(int i = 0; i < response.length(); i++){
                                JSONObject objBol = response.getJSONObject(i);
                                createTitleRow(objBol.getString("title"), objBol.getString("url"));
                            }
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // On a failure the table stays empty; the progress bar goes and a message says
                    // so.
                    @Override
                    public void onError(ANError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one row from the shared row layout, puts the title in its text view and makes the
     * whole row open the link. getActivity() must be non-null here.
     */
    public void createTitleRow(String title, String url){
        TableRow tbrow = (TableRow) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.table_row_boletin_item, null);
        TextView tv0 = tbrow.findViewById(R.id.boleTitle);
        tv0.setText(title);
        // A final copy lets the anonymous listener capture the link, since the parameter itself is
        // not final.
        final String mUrl = url;
        tbrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system picks the target app from the URI; an https link, for example,
                // normally opens a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                startActivity(intent);
            }
        });
        main_table.addView(tbrow);
    }
}
