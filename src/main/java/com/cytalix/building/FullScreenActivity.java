/*
 * Shows two drawables full screen as swipeable pages. The "IMAGE_VAL" extra names the first
 * drawable, and the second is the same name with "1" appended, both looked up by name at runtime.
 */
package com.cytalix.building;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        String image = getIntent().getExtras().getString("IMAGE_VAL");
        // For example an extra of "squat" looks up drawable "squat" and then "squat1";
        // getIdentifier gives 0 for a name with no drawable.
        final int[] img = {getResources().getIdentifier("com.cytalix.building:drawable/" + image, null, null),
                getResources().getIdentifier("com.cytalix.building:drawable/" + image + "1", null, null)};

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return img.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so comparing identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(FullScreenActivity.this);
                imageView.setImageResource(img[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container so views do not pile up.
                container.removeView((View) object);
            }
        });
    }
}
