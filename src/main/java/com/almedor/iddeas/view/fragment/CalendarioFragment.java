/*
 * Builds a year calendar of activities. loadActivities fills a fixed list of twelve month entries,
 * fetches every activity as one JSON array, and for each month adds a header row followed by the
 * activities whose "month" field equals that month's alias. Rows go into main_table in month order
 * from January to December, so a month with no activities still gets its header. Each activity row
 * shows the title, the category text and the date range, and tapping it opens
 * ProgramCategoryItemViewActivity with the activity's fields as extras. The progress bar is hidden
 * after rendering or on request failure.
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
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.almedor.iddeas.Adapter.RecyclerViewType;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ActivityItem;
import com.almedor.iddeas.model.PodcastCategory;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarioFragment extends Fragment {
    private View calendarView;
    private RecyclerView recyclerView;
    private RecyclerViewType recyclerViewType;
    /**
     * Path segment appended to the base API address with nothing after it, so the request returns
     * every activity at once.
     */
    private String ACTIVITIES_URL = "actividades_all/";
    private String TAG = CalendarioFragment.class.getName();
    /**
     * Month entries rebuilt by loadActivities. getTitle supplies each header's text, and getAlias
     * is compared with each activity's "month" value.
     */
    private ArrayList<PodcastCategory> months = new ArrayList<>();
    private ArrayList<ActivityItem> activityItems = new ArrayList<>();
    private TableLayout main_table;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        calendarView = inflater.inflate(R.layout.fragment_calendario, container, false);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        // Initialization and the Jackson parser must be set before the request in
        // loadActivities.
        AndroidNetworking.initialize(getActivity().getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        main_table = calendarView.findViewById(R.id.table_main);
        progressBar = calendarView.findViewById(R.id.progressBar);
        loadActivities();
        return calendarView;
    }

    public void loadActivities() {
        // Clearing first keeps the list at exactly twelve entries when loadActivities is called
        // again.
        months.clear();
        PodcastCategory january = new PodcastCategory(1, "ENERO", "January");
        PodcastCategory february = new PodcastCategory(2, "FEBRERO", "February");
        PodcastCategory march = new PodcastCategory(3, "MARZO", "March");
        PodcastCategory april = new PodcastCategory(4, "ABRIL", "April");
        PodcastCategory may = new PodcastCategory(5, "MAYO", "May");
        PodcastCategory june = new PodcastCategory(6, "JUNIO", "June");
        PodcastCategory july = new PodcastCategory(7, "JULIO", "July");
        PodcastCategory august = new PodcastCategory(8, "AGOSTO", "August");
        PodcastCategory september = new PodcastCategory(9, "SEPTIEMBRE", "September");
        PodcastCategory october = new PodcastCategory(10, "OCTUBRE", "October");
        PodcastCategory november = new PodcastCategory(11, "NOVIEMBRE", "November");
        PodcastCategory december = new PodcastCategory(12, "DICIEMBRE", "December");

        // Insertion order decides the order of month sections in the table.
        months.add(january);
        months.add(february);
        months.add(march);
        months.add(april);
        months.add(may);
        months.add(june);
        months.add(july);
        months.add(august);
        months.add(september);
        months.add(october);
        months.add(november);
        months.add(december);

        AndroidNetworking.get("https://app-backend.example/api/v1/" + ACTIVITIES_URL)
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
                            // Months form the outer loop and activities the inner one, so the
                            // whole response is scanned once per month: 40 activities cost 12 × 40
                            // = 480 checks.
                            for(PodcastCategory pc : months) {
                                createCategoryTitleRow(pc.getTitle());
                                for(int i=0; i < response.length(); i++){

                                    JSONObject act_data = response.getJSONObject(i);
                                    // The match is an exact, case-sensitive String.equals, so an
                                    // activity whose month equals no alias is never shown.
                                    if(act_data.getString("month").equals(pc.getAlias())) {
                                        // The id must be numeric text for Integer.parseInt. The
                                        // remaining fields are passed on as strings.
                                        ActivityItem activityItem = new ActivityItem(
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
                        // On a failed request, the spinner is hidden and a short toast is shown
                        // using the progress bar's own context. The table is left as it was.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(progressBar.getContext(), R.string.load_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Uses getActivity() for the inflater, so it must run while the fragment is attached. The null
     * check in onResponse ensures this for rows built from the response.
     */
    public void createCategoryTitleRow(String dateTitle) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow table_row = (TableRow) inflater.inflate(R.layout.row_activity_date_header, null);
        TextView activityTitle = table_row.findViewById(R.id.dateName);
        activityTitle.setText(dateTitle);
        main_table.addView(table_row);
    }

    /**
     * Builds an activity row from row_activity_date_item, which also shows the category text. The
     * row is still added when either date fails to parse.
     */
    public void createActivitiesItemRow(final ActivityItem activityItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow table_row = (TableRow) inflater.inflate(R.layout.row_activity_date_item, null);

        TextView activityTitle = table_row.findViewById(R.id.activityTitle);
        activityTitle.setText(activityItem.getTitle());

        TextView activityCategoryText = table_row.findViewById(R.id.activityCategory);
        activityCategoryText.setText(activityItem.getCatId());

        // Dates must match "yyyy-MM-dd". They are re-rendered in the device locale's FULL date
        // style as "Del <start> al <end>". A parse failure only leaves the date text unset.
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

        // The handler captures this row's own activityItem. The extras use the same keys as the
        // item rows in ProgramCategoryItemsActivity.
        table_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs a fixed debug message under the class-name tag on every tap.
                Log.d(TAG, "HOLA MUNDO");
                Intent intent = new Intent(getActivity(), ProgramCategoryItemViewActivity.class);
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
}
