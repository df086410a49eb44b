/*
 * Shows the user's saved schedule items as a table grouped by month, read from MisCursosHandler on
 * the calling thread when the view is created. loadMyActivitiesSelected builds twelve month
 * categories and, for each one, adds a header row followed by one row per stored item whose month
 * matches. createActivitiesItemRow fills an item row, opens a detail activity when the row is
 * tapped and deletes the item from its delete button. A floating button swaps this screen for
 * ProgramActivitiesFragment in the same container. After a delete, this fragment is replaced by a
 * fresh instance, which reads the database again.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.almedor.iddeas.DB.MisCursosHandler;
import com.almedor.iddeas.NotificationReceiver;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.ActivityItem;
import com.almedor.iddeas.model.PodcastCategory;
import com.almedor.iddeas.util.NotificationScheduler;
import com.almedor.iddeas.view.ProgramCategoryItemViewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MisCursosFragment extends Fragment {
    private View coursesView;
    private TableLayout main_table;
    private ProgressBar progressBar;
    /**
     * Rebuilt on every load and cleared first, so a second call still holds twelve months rather
     * than twenty-four.
     */
    private ArrayList<PodcastCategory> months = new ArrayList<>();
    /**
     * The log tag is taken from CalendarioFragment's class name, so this screen's log lines appear
     * under that tag.
     */
    private String TAG = CalendarioFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        coursesView = inflater.inflate(R.layout.fragment_mis_cursos, container, false);
        progressBar = coursesView.findViewById(R.id.progressBar);
        main_table = coursesView.findViewById(R.id.table_main);
        // Rows are added straight into main_table, so the table has to be found before this call.
        loadMyActivitiesSelected();

        FloatingActionButton fab = coursesView.findViewById(R.id.addScheduleItem);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgramActivitiesFragment activitiesFragment = new ProgramActivitiesFragment();
                // replace removes this fragment from R.id.container, and the transaction is not
                // added to the back stack, so Back does not return to this list.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, activitiesFragment);
                fragmentTransaction.commit();
            }
        });

        // Nothing here loads asynchronously, so the table is already filled by the time the
        // progress bar is hidden.
        progressBar.setVisibility(View.GONE);
        return coursesView;
    }

    public void loadMyActivitiesSelected(){
        months.clear();
        MisCursosHandler misCursosHandler = new MisCursosHandler(getActivity().getApplicationContext());
        // Every stored item is fetched once and then scanned again for each of the twelve months,
        // so the matching work is twelve times the item count.
        List<ActivityItem> activityItemList = misCursosHandler.getAllScheduleItems();

        // Headers are emitted in the order the months are added to the list, which gives the
        // display order from January to December.
        PodcastCategory categoryEnero = new PodcastCategory(1, "ENERO", "January");
        PodcastCategory categoryFebrero = new PodcastCategory(2, "FEBRERO", "February");
        PodcastCategory categoryMarzo = new PodcastCategory(3, "MARZO", "March");
        PodcastCategory categoryAbril = new PodcastCategory(4, "ABRIL", "April");
        PodcastCategory categoryMayo = new PodcastCategory(5, "MAYO", "May");
        PodcastCategory categoryJunio = new PodcastCategory(6, "JUNIO", "June");
        PodcastCategory categoryJulio = new PodcastCategory(7, "JULIO", "July");
        PodcastCategory categoryAgosto = new PodcastCategory(8, "AGOSTO", "August");
        PodcastCategory categorySeptiembre = new PodcastCategory(9, "SEPTIEMBRE", "September");
        PodcastCategory categoryOctubre = new PodcastCategory(10, "OCTUBRE", "October");
        PodcastCategory categoryNoviembre = new PodcastCategory(11, "NOVIEMBRE", "November");
        PodcastCategory categoryDiciembre = new PodcastCategory(12, "DICIEMBRE", "December");

        months.add(categoryEnero);
        months.add(categoryFebrero);
        months.add(categoryMarzo);
        months.add(categoryAbril);
        months.add(categoryMayo);
        months.add(categoryJunio);
        months.add(categoryJulio);
        months.add(categoryAgosto);
        months.add(categorySeptiembre);
        months.add(categoryOctubre);
        months.add(categoryNoviembre);
        months.add(categoryDiciembre);


        Log.d(TAG, activityItemList.toString());
        // With no stored items nothing is drawn, not even headers. With at least one item, all
        // twelve headers appear, including months that have no items.
        if(activityItemList.size() > 0){

            for(PodcastCategory cat : months){
                createCategoryTitleRow(cat.getTitle());
                for (ActivityItem activityItemDB : activityItemList){
                    // String.equals is case-sensitive, so an item whose month text matches no
                    // alias is never shown. Within a month, items keep the order the handler
                    // returned them in.
                    if(activityItemDB.getMonth().equals(cat.getAlias())){
                        // The copy repeats the stored fields except the last argument, which is an
                        // empty string; this copy is what the row and its listeners capture.
                        ActivityItem activityItem = new ActivityItem(activityItemDB.getId(),
                                activityItemDB.getCatId(), activityItemDB.getTitle(),
                                activityItemDB.getSalon(),activityItemDB.getStartDate(),
                                activityItemDB.getEndDate(),activityItemDB.getDescription(),
                                activityItemDB.getDressCode(), activityItemDB.getAcademicProgramUrl(),
                                activityItemDB.getInscriptionUrl(), activityItemDB.getMonth(), "");
                        createActivitiesItemRow(activityItem);
                    }
                }

            }

        }
    }


    /**
     * Inflates a header row with no parent and attaches it only through addView on main_table.
     */
    public void createCategoryTitleRow(String cat){
        TableRow tr = (TableRow) ((LayoutInflater)getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.row_activity_date_header, null);

        TextView tD =  tr.findViewById(R.id.dateName);
        tD.setText(cat);
        main_table.addView(tr);
    }

    /**
     * Builds one item row and appends it to main_table. The row's text, its tap handler and its
     * delete handler all use the same final activityItem.
     */
    public void createActivitiesItemRow(final ActivityItem activityItem){
        TableRow tr = (TableRow) ((LayoutInflater)getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.row_activity_mis_cursos_item, null);

        TextView activityTitle = tr.findViewById(R.id.activityTitle);
        activityTitle.setText(activityItem.getTitle());

        TextView mCategory = tr.findViewById(R.id.activityCategory);
        mCategory.setText(activityItem.getCatId());

        // Stored dates are parsed with the pattern yyyy-MM-dd and rendered in the device locale's
        // FULL date style, giving the text "Del <start> al <end>".
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Both parses share one try block. If either string fails to parse, the date view keeps
        // its layout text and the row is still added.
        try {
            Date mStartDateSdate = inFormat.parse(activityItem.getStartDate());
            Date mEndDateSdate = inFormat.parse(activityItem.getEndDate());

            String sDate = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(mStartDateSdate);
            String eDate = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(mEndDateSdate);

            String renderDate = "Del "+sDate + " al " + eDate;
            TextView mDate = tr.findViewById(R.id.dateOfActivity);
            mDate.setText(renderDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A tap passes every field as a string extra. The id is converted with String.valueOf, and
        // the category extra carries getCatId().
        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"HOLA MUNDO");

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

        View delBtn = tr.findViewById(R.id.delete);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reminder and the database row are both removed by the same item id, with the
                // reminder cancelled first.
                NotificationScheduler.cancelReminder(getActivity().getApplicationContext(),
                        NotificationReceiver.class, activityItem.getId());
                MisCursosHandler misCursosHandler = new MisCursosHandler(getActivity());
                misCursosHandler.deleteScheduleItem(activityItem.getId());
                // The row is not removed in place. A new MisCursosFragment replaces this one and
                // reloads from the database, and addToBackStack lets Back reverse that replace.
                Fragment frag = new MisCursosFragment();
                FragmentManager ft = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = ft.beginTransaction();
                trans.replace(R.id.container, frag);
                trans.addToBackStack(null);
                trans.commit();

            }
        });

        // The row lands after its month header because loadMyActivitiesSelected calls the two row
        // builders in header-then-items order.
        main_table.addView(tr);


    }
}
