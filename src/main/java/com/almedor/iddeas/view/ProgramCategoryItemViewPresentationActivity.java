/*
 * Shows one presentation's title, speaker and PDF, and keeps one personal note per presentation in
 * MisNotas. loadActivityDetails fills the views from intent extras and loads the PDF URL into the
 * WebView through the Google Docs viewer. It also prefills the note if one is stored, then calls
 * noteActions to wire save, share and delete. Notes are keyed by the presentation id. Saving
 * updates an existing note or inserts a new one together with the activity id.
 */
package com.almedor.iddeas.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almedor.iddeas.DB.MisNotas;
import com.almedor.iddeas.R;
import com.google.android.material.textfield.TextInputEditText;

public class ProgramCategoryItemViewPresentationActivity extends AppCompatActivity {
    private TextView programTitle;
    private TextView programDoctor;
    private WebView programPDF;
    private TextInputEditText programNotes;
    private ImageView saveNote;
    private ImageView shareNote;
    private ImageView deleteNote;
    public String pdfFileName;
    public Integer pageNumber = 0;

    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_category_item_view_presentation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.backText);

        loadViews();
        loadActivityDetails();

    }

    public void loadViews() {
        programTitle = findViewById(R.id.presentationTitle);
        programDoctor = findViewById(R.id.presentationDoctor);
        programPDF = findViewById(R.id.presentationPDF);
        programNotes = findViewById(R.id.miNotaDelTema);
        saveNote = findViewById(R.id.saveNote);
        shareNote = findViewById(R.id.shareNote);
        deleteNote = findViewById(R.id.deleteNote);
    }

    public void loadActivityDetails() {
        final Intent intent = getIntent();
        String intentData = intent.getStringExtra("itemId");
        final String itemIntentTitle = intent.getStringExtra("itemTitle");
        final String itemIntentCatId = intent.getStringExtra("itemCatId");
        final String itemIntentDoctor = intent.getStringExtra("itemDoctor");
        final String itemIntentPdf = intent.getStringExtra("itemPdf");

        programTitle.setText(itemIntentTitle);
        programDoctor.setText(itemIntentDoctor);
        // Both settings are applied before loadUrl so that they take effect for this page load.
        programPDF.getSettings().setJavaScriptEnabled(true);
        programPDF.getSettings().setAllowFileAccess(true);

        // The PDF is shown through the Google Docs viewer
        programPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + itemIntentPdf);
        MisNotas db = new MisNotas(this);

        // itemId must be a decimal integer, since it is the key under which the note is stored.
        Cursor getNota = db.notaExists(Integer.parseInt(intentData));

        if (getNota.getCount() > 0){
            Cursor lastNota = db.getNota(Integer.parseInt(intentData));
            lastNota.moveToFirst();
            // Column index 2 of the note row holds the note text. The existence cursor is closed
            // after this block whether or not a note was found.
            programNotes.setText(lastNota.getString(2));
            lastNota.close();
        }
        getNota.close();
        noteActions();
    }

    /**
     * Re-reads itemId and itemCatId from the intent and parses both to int. Every listener
     * captures these ids and one shared MisNotas instance.
     */
    public void noteActions() {
        final Intent intent = getIntent();
        String intentData = intent.getStringExtra("itemId");
        String intentDataCat = intent.getStringExtra("itemCatId");


        final int notaId = Integer.parseInt(intentData);
        final int notaCId = Integer.parseInt(intentDataCat);
        final MisNotas db = new MisNotas(this);

        //NOTAS
        saveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String the_note = programNotes.getText().toString();

                    // Existence is checked on every tap, so the first save inserts and later saves
                    // update the same note. The field is saved exactly as typed, empty text
                    // included.
                    Cursor getNota = db.notaExists(notaId);
                    int notaCount = getNota.getCount();
                    getNota.close();

                    if (notaCount > 0){
                        //Actualizar
                        db.updateItem(notaId, the_note);
                        Toast.makeText(getApplicationContext(), "Nota actualizada", Toast.LENGTH_SHORT).show();
                    } else {
                        //Crear
                        db.addNota(notaId, notaCId, the_note);
                        Toast.makeText(getApplicationContext(), "Nota agregada", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //COMPARTIR
        shareNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares whatever text is currently in the field, saved or not, through the system
                // chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT, programNotes.getText().toString());
                sendIntent.setType("text/html");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
            }
        });

        //DELETE NOTA
        deleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the stored note and clears the field, so a later save inserts a fresh
                // note.
                db.deleteNota(notaId);
                Toast.makeText(getApplicationContext(),"Nota eliminada", Toast.LENGTH_SHORT).show();
                programNotes.setText("");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
