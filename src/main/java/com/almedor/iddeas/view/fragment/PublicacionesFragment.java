/*
 * Lays out the publications section as tabs. The layout is inflated first, and setupViewPager then
 * gives the ViewPager an adapter holding three list fragments. The TabLayout is bound to the pager
 * last, so it reads titles from an adapter that already has them. Only onCreateView uses the three
 * view fields.
 */
package com.almedor.iddeas.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.almedor.iddeas.Adapter.ViewPagerAdapter;
import com.almedor.iddeas.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts three tabs of publications: Boletines, Guías prácticas and Podcasts, each a fragment that
 * lists what the backend serves.
 */
public class PublicacionesFragment extends Fragment {
    private View orgView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attachToRoot false gives the root correct layout params
        // without adding it twice.
        orgView = inflater.inflate(R.layout.fragment_publicaciones, container, false);

        viewPager = orgView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = orgView.findViewById(R.id.tabs);
        // Tab titles come from the adapter, so this has to run after setupViewPager has set it.
        tabLayout.setupWithViewPager(viewPager);

        return orgView;
    }

    private void setupViewPager(ViewPager viewPager){
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The order of addFragment calls sets the tab order and titles.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PublicacionesBoletinesFragment(), "Boletines");
        adapter.addFragment(new PublicacionesGuiasPracticasFragment(), "Guías prácticas");
        adapter.addFragment(new PublicacionesPodcastsFragment(), "Podcasts");
        // The adapter is complete before it is set, because addFragment never tells a pager that
        // pages were added.
        viewPager.setAdapter(adapter);
    }
}
