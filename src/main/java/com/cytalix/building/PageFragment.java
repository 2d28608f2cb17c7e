/*
 * Fills the first tab with a fixed list of eight muscle groups, each with an icon and a name in
 * the saved language, shown in a RecyclerView. newInstance stores the page number in the
 * arguments, and onCreate reads it back along with the "Language" preference. A tap finds the name
 * for the same position, sends an analytics event, and starts the activity named
 * "com.cytalix.building.muscle" with the position and name. It then asks DisplayBigAds to load an
 * ad. getData and the tap handler share one index order across icons and all title arrays, so
 * position n always means the same group.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Static, so all instances share one tracker. Each onCreateView call replaces it.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    private int mPage;
    private SharedPreferences prefs;
    RecyclerView recyclerView;
    String Language;
    private ViewAdapter adapter;
    Context c;
    /**
     * Same order as every titles_ array: abdominal, back, biceps, chest, legs, shoulders, triceps,
     * stretching.
     */
    int icons[] = {R.drawable.abs, R.drawable.back, R.drawable.biceps, R.drawable.chest, R.drawable.legs, R.drawable.shoulders, R.drawable.triceps, R.drawable.stre};

    static String[] titles_ENG = {"Abdominal", "Back","Biceps","Chest","Legs","Shoulders","Triceps","Stretching",};
    static String[] titles_Turk = {"karın" ,"sırt","biceps","Göğüs","bacaklar","omuzlar","üç başlı kas","Esnetme" };
    static String[] titles_jap = {"腹部の","背面","二頭筋","胸","足","肩","上腕三頭筋","ストレッチ"};
    static String[] titles_Fre = {"abdominaux","corps en arrière","Biceps","Poitrine","Jambes","Les épaules","Triceps","Étirement"};
    static String[] titles_CHINA = {"腹部的","背部","肱二头肌","胸部","腿","肩部","三头肌练习","伸展"};
    static String[] titles_GERMAN = {"Unterleibs","Rückenmuskel","Bizeps","Brust","Beine","Schultern","Trizeps","Dehnung"};
    static String[] titles_ARABIC = {"البطن","عضلة الظهر","العضلة ذات الرأسين","عضلة الصدر","الساقين","أكتاف","ثلاثية الرؤوس","امتداد العضلات"};
    Context context;

    /**
     * Puts the page number into the arguments bundle, which onCreate reads back, so the value
     * survives recreation of the fragment.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Language = prefs.getString("Language", "ENG");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        analytics = GoogleAnalytics.getInstance(context);
        // Queued hits are sent every 1800 seconds, which is 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        tracker.setScreenName("First screen");
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String x;

                // Unknown language codes fall back to English, matching getData, so the name
                // passed on equals the one shown on the card.
                switch (Language) {
                    case "ENG":
                        x = titles_ENG[position];
                        break;
                    case "Turk":
                        x = titles_Turk[position];
                        break;
                    case "jap":
                        x = titles_jap[position];
                        break;
                    case "Fre":
                        x = titles_Fre[position];
                        break;
                    case "CHINA":
                        x = titles_CHINA[position];
                        break;
                    case "GERMAN":
                        x = titles_GERMAN[position];
                        break;
                    case "ARABIC":
                        x = titles_ARABIC[position];
                        break;
                    default:
                        x = titles_ENG[position];
                        break;
                }

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Exercise Clicked")
                        .setAction("click")
                        .setLabel("Exercise")
                        .build());
                try {
                    // Resolves the target activity by class name at runtime. If the class cannot
                    // be loaded, the stack trace is printed and no screen opens, but the ad load
                    // below still runs.
                    Class clazz = Class.forName("com.cytalix.building.muscle");
                    // "categ" carries the 0-based row index (0 = abdominal, 7 = stretching) and
                    // "ename" carries the localized name.
                    Intent intent = new Intent(getActivity().getApplicationContext(), clazz).putExtra("categ", position);
                    intent.putExtra("ename", x);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                DisplayBigAds ads = new DisplayBigAds();
                ads.LoadAd(context, getActivity());

            }
        }));


        adapter = new ViewAdapter(getActivity(), getData());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Pairs icons[i] with the i-th title. The loop stops at the shorter array, so with eight of
     * each it builds eight rows.
     */
    public List<information> getData() {
        List<information> data = new ArrayList<>();
        String[] x;
        switch (Language) {
            case "ENG":
                x = titles_ENG;
                break;
            case "Turk":
                x = titles_Turk;
                break;
            case "jap":
                x = titles_jap;
                break;
            case "Fre":
                x = titles_Fre;
                break;
            case "CHINA":
                x = titles_CHINA;
                break;
            case "GERMAN":
                x = titles_GERMAN;
                break;
            case "ARABIC":
                x = titles_ARABIC;
                break;
            default:
                x = titles_ENG;
                break;

        }

        for (int i = 0; i < x.length && i < icons.length; i++) {
            information current = new information();
            current.itemid = icons[i];
            current.title = x[i];
            data.add(current);

        }
        return data;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
