/*
 * Builds the rows of a workout-plan list from ListData items, using one of three row layouts that
 * getItemViewType picks from each item's title and image name. getView inflates the layout for a
 * row's type once, keeps its child views in a ViewHolder stored as the view's tag, and then fills
 * in the title, the description and a ViewFlipper that cycles two images. Tapping either image
 * opens a detail screen. Plank rows also get a Start button that shows a TimerFragment dialog, and
 * playAlertSound plays a raw sound clip through a MediaPlayer that releases itself.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytalix.building.DescActivity;
import com.cytalix.building.R;
import com.cytalix.building.muscle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyBaseAdapter extends BaseAdapter {

    /**
     * Holds the child views of one inflated row. Which fields are set depends on the row type:
     * tvTitle1 only for type 1, and the other three for types 0 and 2.
     */
    private static class ViewHolder {
        ViewFlipper myViewFlipper;
        TextView tvDesc;

        TextView tvTitle;
        TextView tvTitle1;
    }

    LayoutInflater inflater;
    List<ListData> myList = new ArrayList<ListData>();

    Context context;


    private static final String FORMAT = "%02d:%02d";
    long ReadytimeInmills = 3 * 1000;
    long TimeInMills = 60 * 1000;
    long Interval = 1000;
    CountDownTimer Digital;
    CountDownTimer Ready;

    AlertDialog alertDialog;


    public MyBaseAdapter(Context context, List<ListData> myList) {
        this.myList = myList;

        this.context = context;
    }

    @Override
    public int getCount() {

        return myList.size();
    }

    @Override
    public ListData getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Sorts a row into 1 (heading or note), 2 (plank exercise) or 0 (ordinary exercise). The
     * heading test runs first: a title found in headerTitles, or containing "•", "SuperSet" or
     * "*", gives 1, so "SuperSet 2" is 1 even if its image is "plank". Otherwise an image of
     * "plank" or "side_plank", or one of the four listed plank titles, gives 2. For example, "2A.
     * Plank" gives 2 and "Squats" gives 0.
     */
    @Override
    public int getItemViewType(int position) {

        int pos = 0;
        String[] headerTitles = {
                "1. Cardio Circuit", "2. Core Circuit", "3. Lower Body", "4. Upper Body",
                "Legs", "*  Perform Circuit 1 of all the 4 exercises , followed by the Circuit 2.\n\n" +
                "Use Weights per your convenience.  *",
                "*  Perform Circuit 1 of all the 4 exercises , followed by the Circuit 2.\n\n" +
                        "Use Weights per your convenience.  *",
                "*  Perform Circuit 1 of all the 3 exercises , followed by the Circuit 2 and Circuit 3.\n\n" +
                        "Use Weights per your convenience.  *",
                "*  Perform Circuit 1 of all the 4 exercises , followed by the Circuit 2.\n\n" +
                        "Use Weights per your convenience.  *",
                "*  Perform Circuit 1 of all the 5 exercises , followed by the Circuit 2. *",
                "*  Perform Circuit 1 of all the 3 exercises , followed by the Circuit 2 and Circuit 3.\n\n" +
                        "Use Weights per your convenience.  *"
        };

        ListData currentListData = getItem(position);
        if (Arrays.asList(headerTitles).contains(currentListData.getTitle()) || currentListData.getTitle().contains("•")||currentListData.getTitle().contains("SuperSet")||currentListData.getTitle().contains("*")){
            pos = 1;
        }else if (currentListData.getImage().equals("plank") || currentListData.getImage().equals("side_plank")

                || currentListData.getTitle().equals("Plank") || currentListData.getTitle().equals("2A. Plank")
                || currentListData.getTitle().equals("2. Plank") || currentListData.getTitle().equals("Side Plank")) {

            pos = 2;
        }
        return pos;
    }

    /**
     * Must match the three values getItemViewType can return (0 to 2), so that the list only hands
     * back a recycled view built for the same row type, whose holder has the fields that type
     * uses.
     */
    @Override
    public int getViewTypeCount() {

        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = LayoutInflater.from(context);
        final ListData currentListData = getItem(position);

        final ViewHolder holder;

        // A new view is inflated only when none is recycled; the layout is chosen by row type, and
        // the holder is attached with setTag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            int rowType = getItemViewType(position);
            if (rowType == 2) {
                convertView = inflater.inflate(R.layout.workout_plan_plank, parent, false);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
                holder.myViewFlipper = (ViewFlipper) convertView.findViewById(R.id.myflipper1);

                convertView.setEnabled(true);
                convertView.setTag(holder);

                Button start = (Button) convertView.findViewById(R.id.start);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's context must be a FragmentActivity here, because the cast
                        // needs it to reach the support FragmentManager that shows the timer
                        // dialog.
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                        TimerFragment editNameDialog = TimerFragment.newInstance(R.string.Timer);
                        editNameDialog.show(fm, "Dialogue");
                    }
                });
            }
            if (rowType == 1) {
                convertView = inflater.inflate(R.layout.workout_plan_item2, parent, false);
                holder.tvTitle1 = (TextView) convertView.findViewById(R.id.tvTitle1);
                convertView.setTag(holder);
                convertView.setOnClickListener(null);
            } else if (rowType == 0) {
                convertView = inflater.inflate(R.layout.workout_plan_item1, parent, false);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
                holder.myViewFlipper = (ViewFlipper) convertView.findViewById(R.id.myflipper1);

                convertView.setEnabled(true);
                convertView.setTag(holder);

            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recomputed because a recycled convertView skipped the branch above; the type decides
        // which holder fields get filled.
        int rowType = getItemViewType(position);
        if (rowType == 1) {
            holder.tvTitle1.setText(currentListData.getTitle());

        } else {
            holder.tvTitle.setText(currentListData.getTitle());


            // Every non-heading row shows exactly two images, the item's first and second resource
            // ids, in that order.
            List<Integer> intList = new ArrayList<Integer>();
            intList.clear();
            intList.add(currentListData.getImgResId());

            intList.add(currentListData.getImgResId1());

            // Removes the buttons left by whichever row last used this recycled view; without
            // this, images from earlier rows would pile up in the flipper.
            holder.myViewFlipper.removeAllViews();

            for (int i = 0; i < intList.size(); i++) {
                ImageButton imageButton = new ImageButton(this.context);
                imageButton.setImageResource(0);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                imageButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The warm-up row opens the muscle activity with category 7 and the row
                        // title; every other row opens DescActivity with the row's image name.
                        if (currentListData.getTitle().equals("Stretching and Warming Up")) {
                            Intent i = new Intent(context, muscle.class).putExtra("categ", 7)
                                    .putExtra("ename", currentListData.getTitle());
                            context.startActivity(i);
                        } else {
                            Intent i = new Intent(context, DescActivity.class)
                                    .putExtra("IMAGE", currentListData.getImage());
                            context.startActivity(i);
                        }

                    }
                });
                // Glide loads the resource into the button asynchronously, so the image can appear
                // after the row is already on screen.
                Glide.with(context).load(intList.get(i)).into(imageButton);
                imageButton.setAdjustViewBounds(true);
                imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.tvDesc.setText(currentListData.getDescription());
                holder.myViewFlipper.addView(imageButton);
            }

            // With two children and a 1000 ms interval, each image stays for one second before the
            // flipper switches to the other.
            holder.myViewFlipper.setAutoStart(true);
            holder.myViewFlipper.setFlipInterval(1000);
            holder.myViewFlipper.startFlipping();

        }
        return convertView;
    }

    /**
     * Each call creates its own player for the raw sound and releases it in onCompletion, so
     * repeated calls leave no players alive once playback ends.
     */
    public void playAlertSound() {
        MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.go);
        mPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mPlayer.start();
    }
}
