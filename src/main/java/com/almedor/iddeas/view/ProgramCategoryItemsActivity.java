/*
 * Shows the activities of one program category as a table. onCreate reads the category id from the
 * launching intent and passes it to loadCategoryActivities. That method fetches a JSON object from
 * the backend and, for each group in its "activity_category" array, appends a header row and then
 * one clickable row per activity. Rows go into main_table in response order, so headers and items
 * interleave group by group. Tapping an item row opens ProgramCategoryItemViewActivity with the
 * activity's fields as string extras. The progress bar is hidden once rendering finishes or the
 * request fails.
 */
package com.almedor.iddeas.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ActivityItem;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramCategoryItemsActivity extends AppCompatActivity {
    public static final String TAG = "com.almedor.iddeas.view.ProgramCategoryItemsActivity";
    public static final String RECYCLER_VIEW_TYPE = "recycler_view_type";
    private String programCategoryTitle;
    /**
     * Path segment appended to the base API address, with the category id placed directly after
     * it, so an id of "7" requests ".../actividades/7".
     */
    private String ACTIVITIES_URL = "actividades/";
    private TableLayout main_table;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_category_items);

        // The networking library must be initialized and given the Jackson parser before
        // loadCategoryActivities issues its request at the end of onCreate.
        AndroidNetworking.initialize(getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the layout toolbar here only because setSupportActionBar was
        // called with it on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();

        programCategoryTitle = intent.getStringExtra("program_cat_title");
        getSupportActionBar().setTitle(R.string.menu_actividades);
        // Read as a string, and string concatenation turns a missing extra into the literal text
        // null in the request path.
        String cat_id = intent.getStringExtra("cat_id");

        // main_table and progressBar must be assigned before the request starts, because both
        // callbacks use them.
        main_table = findViewById(R.id.table_main);
        progressBar = findViewById(R.id.progressBar);

        loadCategoryActivities(cat_id);
    }

    /**
     * Issues an asynchronous GET, and the listener runs later on the response. Each call appends
     * rows without clearing main_table, so a second call adds a second copy of the table.
     */
    public void loadCategoryActivities(String cat_id) {
        AndroidNetworking.get("https://app-backend.example/api/v1/" + ACTIVITIES_URL + cat_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expected shape is {"activity_category":[{"title":...,
                            // "actividades":[{...}, ...]}, ...]}, and any missing key throws
                            // JSONException.
                            JSONArray activity_category = response.getJSONArray("activity_category");

                            for (int i = 0; i < activity_category.length(); i++) {
                                JSONObject cat_data = activity_category.getJSONObject(i);
                                String cat_title = cat_data.getString("title");
                                // The header is added before the group's activities so that each
                                // group's items appear under its own title.
                                createCategoryTitleRow(cat_title);
                                JSONArray actividades = cat_data.getJSONArray("actividades");
                                for (int j = 0; j < actividades.length(); j++) {
                                    JSONObject act_data = actividades.getJSONObject(j);
                                    // The id arrives as text and goes through Integer.parseInt, so
                                    // it must be numeric. Every other field is taken as a string
                                    // exactly as sent.
                                    final ActivityItem activityItem = new ActivityItem(
                                            Integer.parseInt(act_data.getString("id")),
                                            act_data.getString("category"),
                                            act_data.getString("title"),
                                            act_data.getString("salon"),
                                            act_data.getString("start_date"),
                                            act_data.getString("end_date"),
                                            act_data.getString("description"),
                                            act_data.getString("dress_code"),
                                            act_data.getString("academic_program_url"),
                                            act_data.getString("inscription_url"),
                                            act_data.getString("month"),
                                            ""
                                    );

                                    createActivitiesItemRow(activityItem);
                                }
                            }

                            // Reached only when every entry parsed. After a JSONException, the
                            // rows already added remain in the table.
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request, the spinner is hidden and a short toast is shown.
                        // The table is left as it was.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Inflates a group header row without a parent, sets its dateName text, and attaches it to the
     * table only through addView.
     */
    public void createCategoryTitleRow(String dateTitle) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow table_row = (TableRow) inflater.inflate(R.layout.row_activity_date_header, null);
        TextView activityTitle = table_row.findViewById(R.id.dateName);
        activityTitle.setText(dateTitle);
        main_table.addView(table_row);
    }

    /**
     * Builds one activity row with the title, a date-range line and a click handler. The row is
     * always added, even when its dates fail to parse.
     */
    public void createActivitiesItemRow(final ActivityItem activityItem) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow table_row = (TableRow) inflater.inflate(R.layout.table_row_actividad_item, null);

        TextView activityTitle = table_row.findViewById(R.id.activityTitle);
        activityTitle.setText(activityItem.getTitle());

        // Start and end dates must match "yyyy-MM-dd". They are re-rendered in the device locale's
        // FULL date style and joined as "Del <start> al <end>". If either date fails to parse, the
        // date text view keeps its layout default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = sdf.parse(activityItem.getStartDate());
            Date endDate = sdf.parse(activityItem.getEndDate());
            String dateOfActivity = "Del " + DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(startDate) + " al " + DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(endDate);
            TextView activityDate = table_row.findViewById(R.id.dateOfActivity);
            activityDate.setText(dateOfActivity);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener captures this row's final activityItem, so each row opens the detail screen
        // for its own activity.
        table_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProgramCategoryItemViewActivity.class);
                // The id is converted back to a string because every extra sent to the detail
                // screen is a string.
                intent.putExtra("programItemId", String.valueOf(activityItem.getId()));
                intent.putExtra("programItemCatTitle", activityItem.getCatId());
                intent.putExtra("programItemTitle", activityItem.getTitle());
                intent.putExtra("programItemStartDate", activityItem.getStartDate());
                intent.putExtra("programItemEndDate", activityItem.getEndDate());
                intent.putExtra("programItemDescription", activityItem.getDescription());
                intent.putExtra("programItemRoom", activityItem.getSalon());
                intent.putExtra("programItemDressCode", activityItem.getDressCode());
                intent.putExtra("programItemProgramLink", activityItem.getAcademicProgramUrl());
                intent.putExtra("programItemInscriptionLink", activityItem.getInscriptionUrl());
                intent.putExtra("programItemMonth", activityItem.getMonth());
                startActivity(intent);
            }
        });

        main_table.addView(table_row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
