/*
 * Renders one exercise page from a shared database cursor. The row at the page index supplies a
 * description and an image name, and that name resolves to two drawables shown in an auto-flipping
 * ViewFlipper. Tapping an image opens the full-screen activity, looked up by class name, with that
 * image name.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytalix.building.R;

public class ScreenSlidePageFragment extends Fragment {

    public static final String ARG_PAGE = "page";

    private int mPageNumber;
    /**
     * Static, so every instance reads whichever cursor the most recent create call stored; pages
     * tell rows apart only by mPageNumber.
     */
    private static Cursor cursor;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the page
     * number comes back from the saved arguments.
     */
    public ScreenSlidePageFragment() {
    }

    public static ScreenSlidePageFragment create(int pageNumber, Cursor curso) {

        final ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        cursor = curso;

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page, container, false);

        // When no cursor has been set, the page shows only its empty layout.
        if (cursor != null) {

            cursor.moveToPosition(mPageNumber);
            // Looks up drawables by name: an image value "curl" resolves to drawables "curl" and
            // "curl1". A missing name gives id 0, and setImageResource(0) leaves that image blank.
            int id1 = getResources().getIdentifier("com.cytalix.building:drawable/" + cursor.getString(cursor.getColumnIndex("image")), null, null);
            int id2 = getResources().getIdentifier("com.cytalix.building:drawable/" + cursor.getString(cursor.getColumnIndex("image")) + "1", null, null);

            ((TextView) rootView.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex("desc")));

            int[] img = {id1, id2};
            final ViewFlipper myViewFlipper = (ViewFlipper) rootView.findViewById(R.id.myflipper);

            for (int x = 0; x < img.length; x++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(img[x]);
                myViewFlipper.addView(imageView);
                imageView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        System.out.println("image clicked...");
                        Context c = v.getContext();
                        try {
                            // Other pages or tab titles may have moved the shared cursor since
                            // this view was built, so it is repositioned before reading.
                            cursor.moveToPosition(mPageNumber);
                            Class<?> clazz = Class.forName("com.cytalix.building.FullScreenActivity");
                            Intent x = new Intent(c, clazz)
                                    .putExtra("IMAGE_VAL", cursor.getString(cursor.getColumnIndex("image")));

                            startActivity(x);
                        } catch (ClassNotFoundException e) {
                        }
                    }
                });
            }
            // Flips between the two images every 1000 ms.
            myViewFlipper.setAutoStart(true);
            myViewFlipper.setFlipInterval(1000);
            myViewFlipper.startFlipping();

        }
        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }


}
