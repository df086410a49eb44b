/*
 * Lists the parts of a podcast as tappable table rows. onCreate sets up the toolbar and reads the
 * PodcastItem list passed in the launching intent under "podcast_parts". It then calls
 * createTitleRow once per item, in list order. Tapping a row opens WebViewActivity with that
 * item's URL.
 */
package com.almedor.iddeas.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.PodcastItem;

import java.util.ArrayList;

public class PodcastPartsActivity extends AppCompatActivity {
    private TableLayout main_table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_parts);
        showToolBar("Atrás", true);
        // The extras must be present and hold this list; an empty list simply leaves the table
        // without rows.
        ArrayList<PodcastItem> podcastItems = getIntent().getExtras().getParcelableArrayList("podcast_parts");
        main_table = findViewById(R.id.table_main);
        // main_table is assigned just above because createTitleRow appends every row to it.
        for (PodcastItem podcastItem : podcastItems){
            createTitleRow(podcastItem.getTitle(), podcastItem.getUrl());
        }
    }

    public void showToolBar(String toolbarTitle, boolean upButton) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(upButton);
    }

    /**
     * Inflates one row without a parent, fills the title and play icon, and appends the row to
     * main_table. url is final so the click listener can capture it.
     */
    public void createTitleRow(String title, final String url) {
        TableRow view = (TableRow) ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.table_row_podcast_item, null);
        ((TextView)view.findViewById(R.id.podcastTitle)).setText(title);
        ((TextView)view.findViewById(R.id.podcastTitle)).setMovementMethod(new ScrollingMovementMethod());
        Glide.with(this).load(R.drawable.icon_play_podcast).into((ImageView)view.findViewById(R.id.profesorPic));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        main_table.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow, which showToolBar enables when its flag is true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
