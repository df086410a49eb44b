/*
 * Shows one program activity and lets the user save it to a local agenda with a reminder. onCreate
 * must call loadViews before loadActivityDetails, because the latter fills those views from intent
 * extras, wires the link and add-to-schedule taps, and then starts loadactivitySubItems. That
 * request fetches the activity's presentations and, in its callback, calls createActivitiesItemRow
 * for each one. Each call appends a row to main_table and, when a PDF exists, opens
 * ProgramCategoryItemViewPresentationActivity on tap. Saving first checks MisCursosHandler for the
 * id, then inserts the item and schedules a notification through NotificationScheduler.
 */
package com.almedor.iddeas.view;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.almedor.iddeas.DB.MisCursosHandler;
import com.almedor.iddeas.NotificationReceiver;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.Presentacion;
import com.almedor.iddeas.util.NotificationScheduler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramCategoryItemViewActivity extends AppCompatActivity {
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private TableLayout main_table;
    private TextView programItemTitle;
    private TextView programItemDescription;
    private TextView programItemRoom;
    private TextView programItemDateOfActivity;
    private TextView viewRooms;
    private TextView mprogramUrl;
    private TextView programItemDressCode;
    private TextView minscriptionLink;
    private ImageView addToMySchedule;
    private TextView programItemDuration;
    private TextView programItemDays;
    /**
     * Path segment placed before the activity id, so id 42 requests "actividades_all/42" under the
     * API base.
     */
    private String ACTIVIDAD_ITEMS_URL = "actividades_all/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_category_item_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.backText);
        loadViews();
        loadActivityDetails();
    }

    public void loadViews() {
        main_table = findViewById(R.id.table_main);
        programItemTitle = findViewById(R.id.programItemTitle);
        programItemDescription = findViewById(R.id.programItemDescription);
        programItemRoom = findViewById(R.id.programItemRoom);
        programItemDateOfActivity = findViewById(R.id.dateOfActivity);
        mprogramUrl = findViewById(R.id.programLink);
        minscriptionLink = findViewById(R.id.inscriptionLink);
        programItemDressCode = findViewById(R.id.programItemDressCode);
        addToMySchedule = findViewById(R.id.addToMySchedule);

    }

    /**
     * Reads every detail as a string extra. programItemId must hold a decimal integer, since it is
     * parsed to an int for the agenda and the reminder; the network request receives it unparsed.
     */
    public void loadActivityDetails() {
        final Intent intent = getIntent();
        String intentData = intent.getStringExtra("programItemId");
        final String itemIntentCategory = intent.getStringExtra("programItemCatTitle");
        final String itemIntentTitle = intent.getStringExtra("programItemTitle");
        final String itemIntentDescription = intent.getStringExtra("programItemDescription");
        final String itemIntentRoom = intent.getStringExtra("programItemRoom");
        final String itemIntentCode = intent.getStringExtra("programItemDressCode");
        final String itemIntentStart = intent.getStringExtra("programItemStartDate");
        final String itemIntentEnd = intent.getStringExtra("programItemEndDate");
        final String itemIntentPL = intent.getStringExtra("programItemProgramLink");
        final String itemIntentIL = intent.getStringExtra("programItemInscriptionLink");
        final String itemIntentDays = intent.getStringExtra("programItemMonth");

        final int itemIntentId = Integer.parseInt(intentData);
        // DateFormat.parse(String) does not require the whole text to match. A start value that
        // carries a time after the date therefore still parses here, to that day at midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate;
        Date endDate;
        String stringStart, stringEnd, showDateRange;
        try {
            startDate = format.parse(itemIntentStart);
            endDate = format.parse(itemIntentEnd);
            // MEDIUM style in the device locale, so the month names in the range follow the device
            // language.
            stringStart = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(startDate);
            stringEnd = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(endDate);
            showDateRange = "Del " + stringStart + " al " + stringEnd;
            programItemDateOfActivity.setText(showDateRange);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        programItemTitle.setText(itemIntentTitle);
        // The description arrives as HTML and is rendered with its markup instead of showing raw
        // tags.
        programItemDescription.setText(Html.fromHtml(itemIntentDescription));
        programItemRoom.setText(itemIntentRoom);
        programItemDressCode.setText(itemIntentCode);

        // An empty link leaves the view without a click listener, so tapping it does nothing.
        if (!itemIntentPL.equals("")){
            mprogramUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemIntentPL));
                    startActivity(browserIntent);
                }
            });
        }
        if (!itemIntentIL.equals("")){
            minscriptionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("eeeeeeeooo", itemIntentIL);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemIntentIL));
                    startActivity(browserIntent);
                }
            });
        }

        // One handler instance is captured by the listener and reused on every tap of
        // addToMySchedule.
        final MisCursosHandler myScheduleDB = new MisCursosHandler(this);

        addToMySchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Querying by id first keeps the same activity from being added twice. The
                    // cursor is closed as soon as its count is read, before any dialog is built.
                    Cursor getItem = myScheduleDB.itemExists(itemIntentId);
                    int itemCount = getItem.getCount();
                    getItem.close();

                    if (itemCount > 0) {
                        AlertDialog.Builder a_builder = new AlertDialog.Builder(ProgramCategoryItemViewActivity.this);
                        a_builder.setTitle("¡Oops!");
                        a_builder.setMessage("Este elemento ya existe en tu agenda.");
                        a_builder.setNeutralButton("Aceptar",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = a_builder.create();
                        alert.show();
                    } else {
                        boolean insertData = myScheduleDB.addScheduleItem(itemIntentId, itemIntentCategory, itemIntentTitle, itemIntentRoom, itemIntentStart, itemIntentEnd, itemIntentDescription, itemIntentCode, itemIntentPL, itemIntentIL, itemIntentDays, "");

                        if (insertData) {
                            AlertDialog.Builder a_builder = new AlertDialog.Builder(ProgramCategoryItemViewActivity.this);
                            a_builder.setTitle("¡Listo!");
                            a_builder.setMessage(itemIntentTitle + " ¡Ha sido agregado correctamente! Búscalo en la sección 'Mi Agenda'");
                            a_builder.setNeutralButton("Aceptar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = a_builder.create();
                            alert.show();

                            // Here the start must include a time in this pattern. If it has none,
                            // parse throws and the catch below logs it: the item stays saved and
                            // the success dialog is shown, but no reminder is set.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date mDate = simpleDateFormat.parse(itemIntentStart);
                            long timeInMilliseconds = mDate.getTime();

                            // Remind 15 minutes before the start
                            timeInMilliseconds -= 15*60 * 1000;

                            // Year, month, day, hour and minute are read after the 900000 ms
                            // subtraction, so they all roll back together. A start at 00:10 gives
                            // a reminder at 23:55 on the previous day.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(timeInMilliseconds);


                            int ano = calendar.get(Calendar.YEAR);
                            // Calendar months are zero-based (0 is January) and are passed to
                            // setReminder unchanged.
                            int mes = calendar.get(Calendar.MONTH);
                            int dia = calendar.get(Calendar.DAY_OF_MONTH);
                            // HOUR_OF_DAY runs 0–23, so a 14:30 start yields hour 14 and minute
                            // 15.
                            final int hora_inicio_hora = calendar.get(Calendar.HOUR_OF_DAY);
                            final int hora_inicio_m = calendar.get(Calendar.MINUTE);

                            NotificationScheduler.setReminder(getApplicationContext(), NotificationReceiver.class, itemIntentId, ano, mes, dia, hora_inicio_hora, hora_inicio_m, itemIntentTitle, itemIntentRoom);

                        } else {
                            // Reached when addScheduleItem reports failure; no dialog is shown and
                            // no reminder is scheduled.
                            Toast.makeText(getApplicationContext(), R.string.schedule_something_went_wrong, Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadactivitySubItems(intentData);
    }

    //TARJETA DEL PROGRAM ITEM
    public void loadactivitySubItems(String intentData) {
        // The GET runs asynchronously and the listener is called later, after onCreate has
        // returned, so the presentation rows appear only once the response arrives.
        AndroidNetworking.get("https://events.example/api/v1/" + ACTIVIDAD_ITEMS_URL + intentData)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Rows are created in the order of the "presentaciones" array. A JSONException
                    // on one element stops the loop, and rows already added stay.
                    JSONArray jsonArray = object.getJSONArray("presentaciones");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Presentacion presentacionItem = new Presentacion();
                        // "id" and "actividad" are read as strings and parsed, so the JSON must
                        // hold decimal integers there.
                        presentacionItem.setId(Integer.parseInt(jsonObject.getString("id")));
                        presentacionItem.setActId(Integer.parseInt(jsonObject.getString("actividad")));


                        presentacionItem.setTitle(jsonObject.getString("title"));

                        presentacionItem.setDoctor(jsonObject.getString("doctor"));
                        presentacionItem.setHorario(jsonObject.getString("horario"));

                        // getString returns a JSON null as the text "null", which
                        // createActivitiesItemRow checks for.
                        presentacionItem.setPdf(jsonObject.getString("pdf"));

                        createActivitiesItemRow(presentacionItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ANError error) {

            }
        });

    }

    /**
     * Builds one presentation row with the title in the primary colour, the schedule and the
     * doctor, and appends it to main_table.
     */
    public void createActivitiesItemRow(final Presentacion presentacionItem) {
        TableRow viewRow = (TableRow) ((LayoutInflater) (this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
                inflate(R.layout.table_row_program_subitem, null);
        ((TextView) viewRow.findViewById(R.id.activityTitle)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) viewRow.findViewById(R.id.activityTitle)).setText(presentacionItem.getTitle());

        TextView tvSchedule = viewRow.findViewById(R.id.activitySchedule);
        tvSchedule.setText(presentacionItem.getHorario());

        TextView tvDoctor = viewRow.findViewById(R.id.activityDoctor);
        tvDoctor.setText(presentacionItem.getDoctor());

        // With no PDF, the verPresentacion block is hidden and the row gets no click listener, so
        // it cannot be opened.
        if (presentacionItem.getPdf().equals("null")){
            LinearLayout verPresentacion = viewRow.findViewById(R.id.verPresentacion);
            verPresentacion.setVisibility(View.GONE);
        } else {
            viewRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ids travel as strings; the presentation screen parses itemId and itemCatId
                    // back to int to key its notes.
                    Intent intent = new Intent(getApplicationContext(), ProgramCategoryItemViewPresentationActivity.class);
                    intent.putExtra("itemId", String.valueOf(presentacionItem.getId()));
                    intent.putExtra("itemCatId", String.valueOf(presentacionItem.getActId()));
                    intent.putExtra("itemTitle", presentacionItem.getTitle());
                    intent.putExtra("itemDoctor", presentacionItem.getDoctor());
                    intent.putExtra("itemPdf", presentacionItem.getPdf());
                    startActivity(intent);
                }
            });
        }

        main_table.addView(viewRow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
