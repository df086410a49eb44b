/*
 * Shows a layout with an image that, when tapped, opens a flipbook web page in the app's
 * WebViewActivity, passing the page address as an Intent extra under the key "url".
 */
package com.almedor.iddeas.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almedor.iddeas.R;
import com.almedor.iddeas.view.WebViewActivity;

public class ColegioPresidentesFragment extends Fragment {
    private WebView flasogDescription;
    private View colegioView;
    private String content;
    private ImageView viewLink;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        colegioView = inflater.inflate(R.layout.fragment_colegio_presidentes, container, false);

        viewLink = colegioView.findViewById(R.id.viewInFlipBook);

        viewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names WebViewActivity explicitly, so the page opens inside this app
                // rather than in whichever app handles web links.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://online.flippingbook.com/view/287773/");
                startActivity(intent);
            }
        });

        return colegioView;
    }

}
