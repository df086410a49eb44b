/*
 * Builds the home screen: onCreateView inflates the layout, binds its widgets, wires the buttons,
 * starts a countdown to a fixed event time and requests the promotional banners. Buttons either
 * open web addresses through ACTION_VIEW, open a category listing in ProgramCategoryItemsActivity
 * with extras, or swap in another fragment on the back stack. The countdown and the banner request
 * both finish later through callbacks that write to views bound in loadViews, so the binding must
 * come first. onDestroyView cancels the timer, and returning from the back stack runs onCreateView
 * again on the same instance, so both the timer and the banner list are rebuilt.
 */
package com.almedor.iddeas.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.almedor.iddeas.Adapter.SlideImageAdapter;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.SlidePromo;
import com.almedor.iddeas.view.ProgramCategoryItemsActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    public static final int PERMISSION_REQUEST = 200;
    public static final int REQUEST_CODE = 100;
    /**
     * Event moment in the current time zone; configuracionEvento fills it from the hora, minuto,
     * segundo, dia, mes and ano fields below.
     */
    Time fechaEvento = new Time(Time.getCurrentTimezone());
    int hora = 7;
    int minuto = 0;
    int segundo = 0;
    int ano;
    int dia = 25;
    /**
     * Time months are zero-based, so 5 is the sixth month of the year.
     */
    int mes = 5;
    protected TextView textCounter;
    CountDownTimer countDownTimer;
    private View homeView;
    private int segundosFaltantes;
    private int minutosFaltantes;
    private int horasFaltantes;
    private int diasfaltantes;
    private RollPagerView rollPagerView;
    /**
     * Path segment appended to the API base address to form the banner request.
     */
    private String ANUNCIOS = "anuncios/";
    private ImageButton espacioPatrocinado;
    private ImageButton misCursos;
    private ImageButton almedorTV;
    private ImageButton podcastAlmedor;
    private ImageButton cursosInternacionales;
    public TextView result;
    private ImageButton inscribete;

    /**
     * Banners parsed from the latest response; it lives as long as the fragment instance, not its
     * view.
     */
    private ArrayList<SlidePromo> slidePromoArrayList = new ArrayList<SlidePromo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home, container, false);
        // Order matters: loadViews must bind every widget before the listeners, timer and network
        // callback use them.
        loadViews();
        loadClickFunctions();
        configuracionEvento();
        loadPromoBanners();

        return homeView;
    }

    public void loadViews() {
        rollPagerView = homeView.findViewById(R.id.promoRollPager);
        textCounter = homeView.findViewById(R.id.counter);
        result = homeView.findViewById(R.id.result);
        inscribete = homeView.findViewById(R.id.inscribete);
        espacioPatrocinado = homeView.findViewById(R.id.espacioPatrocinado);
        misCursos = homeView.findViewById(R.id.misCursos);
        almedorTV = homeView.findViewById(R.id.almedorTV);
        podcastAlmedor = homeView.findViewById(R.id.podcastAlmedor);
        cursosInternacionales = homeView.findViewById(R.id.cursosInternacionales);
    }

    /**
     * Each listener is created per view; the fragment-swapping ones replace whatever is in
     * R.id.container and push the change on the back stack.
     */
    public void loadClickFunctions() {
        inscribete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/2mayanj"));
                startActivity(intent);
            }
        });

        espacioPatrocinado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProgramCategoryItemsActivity.class);
                intent.putExtra("program_cat_title", "TALLERES CEMS");
                // The category id travels as a String, together with the title to show and the
                // list layout to use.
                intent.putExtra("cat_id", "3");
                intent.putExtra("RECYCLER_VIEW_TYPE", "LINEAR_VERTICAL");
                startActivity(intent);
            }
        });

        misCursos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MisCursosFragment myFragment = new MisCursosFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, myFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // addToBackStack lets Back return here; this fragment's view is then rebuilt by a
                // new onCreateView call.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        almedorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv.colegio.example/"));
                startActivity(intent);
            }
        });

        podcastAlmedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PublicacionesPodcastsFragment myFragment = new PublicacionesPodcastsFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, myFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        cursosInternacionales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProgramCategoryItemsActivity.class);
                intent.putExtra("program_cat_title", "Cursos Internacionales");
                intent.putExtra("cat_id", "25");
                intent.putExtra("RECYCLER_VIEW_TYPE", "LINEAR_VERTICAL");
                startActivity(intent);
            }
        });
    }

    public void loadPromoBanners() {

        // Asynchronous GET; the listener below runs when the JSON array arrives or the request
        // fails, possibly after the view is gone.
        AndroidNetworking.get("https://backend.example/api/v1/" + ANUNCIOS)
                .setPriority(Priority.HIGH)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // Left before the answer came: there is no screen to add it to.
                if (getActivity() == null) {
                    return;
                }
                // The fragment instance survives on the back stack, so drop banners from an earlier load
                slidePromoArrayList.clear();
                try {
                    // Each element needs an int id and string title, picture and link; a missing
                    // or mistyped field throws JSONException, which ends the loop and skips
                    // creating the adapter, so none of this response's banners reach the pager.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        SlidePromo slidePromo = new SlidePromo(
                                obj.getInt("id"),
                                obj.getString("title"),
                                obj.getString("picture"),
                                obj.getString("link")
                        );
                        slidePromoArrayList.add(slidePromo);

                    }

                    // The adapter is built only after the loop, from the whole list; an empty
                    // array gives an adapter with no pages.
                    SlideImageAdapter adapter = new SlideImageAdapter(getActivity(), slidePromoArrayList);
                    rollPagerView.setAdapter(adapter);
                    rollPagerView.setHintView(new ColorPointHintView(getActivity(), 0, 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the pager as it was, with no message and no retry.
            @Override
            public void onError(ANError anError) {

            }
        });

    }

    /**
     * Computes the milliseconds from now to the event moment and counts them down once per second.
     */
    private void configuracionEvento() {
        fechaEvento.setToNow();
        ano = 2019;
        fechaEvento.set(segundo, minuto, hora, dia, mes, ano);
        // Both times are normalized and converted with ignoreDst true, so they are measured the
        // same way before subtracting.
        fechaEvento.normalize(true);
        long e = fechaEvento.toMillis(true);
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        now.normalize(true);
        long n = now.toMillis(true);
        // Negative once the event has passed; a CountDownTimer given zero or less calls onFinish
        // at once, which shows all zeros.
        long dif = e - n;
        // Shows the time left until the event as dd:hh:mm:ss
        countDownTimer = new CountDownTimer(dif, 1000) {
            public void onTick(long millisUntilFinished) {
                try {
                    // Example: 90,061,000 ms left gives 90061 s % 60 = 1 s, 1501 min % 60 = 1 min,
                    // 25 h % 24 = 1 h and 1 day, shown as 01:01:01:01.
                    segundosFaltantes = (int) (millisUntilFinished / 1000) % 60;
                    minutosFaltantes = (int) ((millisUntilFinished / (60 * 1000)) % 60);
                    horasFaltantes = (int) ((millisUntilFinished / (60 * 60 * 1000)) % 24);
                    // Days are not wrapped, so 100 days or more shows three digits in the first
                    // field.
                    diasfaltantes = (int) (millisUntilFinished / (24 * 60 * 60 * 1000));
                    String days = diasfaltantes + "";
                    String hours = horasFaltantes + "";
                    String minutes = minutosFaltantes + "";
                    String seconds = segundosFaltantes + "";
                    // Each field below 10 gets a leading zero to keep two digits.
                    if (diasfaltantes < 10)
                        days = "0" + diasfaltantes;
                    if (horasFaltantes < 10)
                        hours = "0" + horasFaltantes;
                    if (minutosFaltantes < 10)
                        minutes = "0" + minutosFaltantes;
                    if (segundosFaltantes < 10)
                        seconds = "0" + segundosFaltantes;

                    textCounter.setText(days + ":" + hours + ":" + minutes + ":" + seconds);


                } catch (Exception e) {
                }
            }

            // Called when the count reaches zero, leaving the counter in the same four-field form.
            public void onFinish() {
                textCounter.setText("00:00:00:00");
            }

        };

        // The timer is kept in countDownTimer so onDestroyView can cancel it.
        countDownTimer.start();
    }

    /**
     * The timer's callbacks still point at the old view's textCounter; cancelling stops them
     * writing to it after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView starts a fresh countdown for its new view.
        countDownTimer.cancel();
    }

}
