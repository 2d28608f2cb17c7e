/*
 * Shows one day's log entries as list rows, each with a title, the log text, an edit button and a
 * delete button. The constructor opens a SQLite database and keeps it for the adapter's whole
 * life. Delete removes matching rows from logs_table and then asks the LogsDisplay singleton to
 * reload the list. Edit opens a LogsEditFragment dialog, and when that dialog calls returnData the
 * adapter reloads through LogsDisplay and refreshes that screen's adapter.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.LogsDisplay;
import com.cytalix.building.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_LogsDisplay extends BaseAdapter implements LogsEditFragment.Listener
{
    /**
     * The constructor replaces this empty list with the caller's own list object, so the adapter
     * and the caller share one list.
     */
    List<Logs> myList = new ArrayList<Logs>();

    LayoutInflater inflater;
    Context context;
    private SQLiteDatabase database_custom;
    /**
     * The same day value is the date used in the delete query and is also passed to the edit
     * dialog.
     */
    String Day_id;
    public String DB_CUSTOM = "workout4.sqlite3";

    public Adapter_LogsDisplay( Context context, List<Logs> myList,String Day){
        this.myList = myList;
        this.context = context;
        this.Day_id=Day;

        // Each adapter instance opens its own connection here, at construction time, and the
        // delete handlers use it later.
        ExternalDbOpenHelper dbOpenHelper_custom =
                new ExternalDbOpenHelper(context, DB_CUSTOM);
        database_custom = dbOpenHelper_custom.openDataBase();
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Logs getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }
    @Override
    public int getViewTypeCount()
    {
        // There is only one row layout, so the type check in getView always takes the inflate
        // branch.
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder currentRow;
        final Logs currentListData = getItem(position);
        // A new row inflates the layout and stores its view lookups as the tag; a recycled row
        // reads them back instead of searching the layout again.
        if (convertView == null) {

            currentRow = new ViewHolder();
            if (getItemViewType(position) == 0) {
                LayoutInflater inflater =
                        (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.log_display_item,
                        null);

                currentRow.title1 = (TextView) convertView.findViewById(R.id.title);
                currentRow.LogData = (TextView) convertView.findViewById(R.id.LogData);
                currentRow.edit = (ImageButton) convertView.findViewById(R.id.edit);
                currentRow.delete = (ImageButton) convertView.findViewById(R.id.delete);


            }
            convertView.setTag(currentRow);
        } else {
            currentRow = (ViewHolder) convertView.getTag();
        }

        currentRow.title1.setText(currentListData.getTitle());
        currentRow.LogData.setText(currentListData.getLogData());
        // The listeners are set again on every bind so that a recycled row acts on the entry it
        // currently shows, captured in currentListData.
        currentRow.edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                LogsEditFragment frameEdit = new LogsEditFragment(currentListData.getTitle(),currentListData.getImage(),"",Day_id);
                // This cast needs the context to be a FragmentActivity, or the click throws
                // ClassCastException.
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                frameEdit.show(fragmentManager, "Dialogue");

            }
        });
        currentRow.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The row's image value is matched against exercise_name, and every row with that
                // date and exercise name is removed, not only one.
                database_custom.delete("logs_table", "date= ? and exercise_name= ?", new String[]{Day_id,currentListData.getImage()});
                // myList itself is not changed here, so the row only disappears when LogsDisplay
                // rebuilds its data.
                LogsDisplay.getInstance().showLogs();

            }
        });


        return convertView;
    }

    /**
     * LogsEditFragment calls this back after an edit, so the display reloads and the shared
     * adapter redraws.
     */
    @Override
    public void returnData() {
        LogsDisplay.getInstance().showLogs();
        LogsDisplay.getInstance().adap.notifyDataSetChanged();

    }

    private static class ViewHolder
    {
        TextView title1, LogData;
        ImageButton edit,delete;

    }

}
