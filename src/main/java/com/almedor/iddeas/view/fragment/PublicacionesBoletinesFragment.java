/*
 * Fetches a JSON array of bulletins when the view is created and shows each one as a tappable
 * table row that opens its link in WebViewActivity. onCreateView inflates the layout, keeps the
 * progress bar and table in fields, sets up the networking library with a Jackson parser and then
 * starts the request. The response callback calls createTitleRow once per entry, and each call
 * appends to the stored table. The table field has to be set before loadBoletines runs, because
 * rows are added to it from the callback.
 */
package com.almedor.iddeas.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.almedor.iddeas.view.WebViewActivity;
import com.jacksonandroidnetworking.JacksonParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicacionesBoletinesFragment extends Fragment {

    private View orgView;
    private ProgressBar progressBar;
    private TableLayout main_table;
    /**
     * Path added to the fixed API base address, so the request goes to the base followed by
     * "boletines/".
     */
    private String URL_BOLETINES = "boletines/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_publicaciones_boletines, container, false);
        progressBar = orgView.findViewById(R.id.progressBar);
        // Runs on every view creation and is given the application context, which lives longer
        // than this fragment's activity.
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        this.main_table = orgView.findViewById(R.id.table_main);
        loadBoletines();
        return orgView;
    }

    private void loadBoletines() {
        // The request is asynchronous: onCreateView returns the view at once, and the listener
        // below runs later with the whole array.
        AndroidNetworking.get("https://api.example/api/v1/" + URL_BOLETINES)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Left before the answer came: there is no screen to add it to.
                        if (getActivity() == null) {
                            return;
                        }

                        Log.d("RESPONSE FROM API", "LISTA DE BOLETINES" + response.toString());
                        try {

                            // Each element must be an object with a "title"; a missing title
                            // throws JSONException, which ends the loop, keeps the rows added so
                            // far and leaves the progress bar showing.
                            for(int i = 0; i < response.length(); i++){
                                JSONObject objBol = response.getJSONObject(i);
                                String mUrl = objBol.optString("url").replace("http:", "https:");
                                createTitleRow(objBol.getString("title"), mUrl);
                            }
                            // Hidden only after all rows are in; an empty array hides it and
                            // leaves the table empty.
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                        // A failed request adds no rows; it is logged too.
                        Log.e("ACTIVIDADES","ahahahah "+error);
                    }
                });
    }

    /**
     * Inflates a fresh row with no parent, so the row gets the table's layout params only when
     * addView runs. The url is captured by the click listener, and a tap passes it to
     * WebViewActivity under the extra "url". getActivity() is dereferenced here, so this needs an
     * attached activity.
     */
    public void createTitleRow(String title, final String url){
        TableRow tbrow = (TableRow) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.table_row_boletin_item, null);
        TextView tv0 = tbrow.findViewById(R.id.boleTitle);
        tv0.setText(title);
        tbrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webintent = new Intent(getActivity(), WebViewActivity.class);
                webintent.putExtra("url",url);
                startActivity(webintent);
            }
        });
        main_table.addView(tbrow);
    }
}
