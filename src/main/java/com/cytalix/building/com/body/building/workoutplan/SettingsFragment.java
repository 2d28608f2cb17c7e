/*
 * Backs up and restores the app's SQLite database file by copying it between the app's private
 * database path and a BBF folder in external storage. The settings layout has two buttons: backup
 * copies workout4.sqlite3 out to that folder, and import copies the same file name back over the
 * live database file. Both click handlers use the application context captured in onCreateView and
 * work out DB_PATH again at click time. Failures are reported with a Toast, and import shows one
 * only when an exception is thrown.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cytalix.building.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class SettingsFragment extends Fragment {
	private String DB_CUSTOM= "workout4.sqlite3";//database name
	private SQLiteDatabase database_custom;
	Context context;

	String DB_PATH;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		// The application context is kept in a field so the click handlers, which run later, can
		// resolve paths and show toasts.
		context = getActivity().getApplicationContext();

		Button DoBackUp    = (Button) view.findViewById(R.id.BackUp);
		Button ImportBackUp    = (Button) view.findViewById(R.id.Import);

		DoBackUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Toast.makeText(context, "OUT",
                        Toast.LENGTH_SHORT).show();

				try {
					String backupDBPath = null;

					// The live database path comes from the same file name the import handler
					// writes to, so a backup and a later import point at the same pair of files.
					DB_PATH = context.getDatabasePath(DB_CUSTOM).getPath();

					File sd = Environment.getExternalStorageDirectory();

					String DB_DEST = String.format(Environment.getExternalStorageDirectory()+"/BBF/");
					File folder = new File(DB_DEST);

					// mkdir creates only the last folder level and its result is not checked; if
					// the folder is still missing, opening the output stream below throws and the
					// catch shows "Backup failed".
					if(!folder.exists()){
						folder.mkdir();
					}

					if (sd.canWrite()) {

                        Toast.makeText(context, "1 YES",
                                Toast.LENGTH_SHORT).show();

						backupDBPath = "workout4.sqlite3";
						File currentDB = new File(DB_PATH);
						File backupDB = new File(DB_DEST, backupDBPath);

						// If the database file has not been created yet, nothing is copied.
						if (currentDB.exists()) {
                            Toast.makeText(context, "YES",
                                    Toast.LENGTH_SHORT).show();

							// The nested try/finally closes dst before src, and still closes src
							// if opening dst throws.
							FileChannel src = new FileInputStream(currentDB).getChannel();
							try {
								FileChannel dst = new FileOutputStream(backupDB).getChannel();
								try {
									// The whole source is copied from position 0; FileOutputStream
									// has already truncated any earlier backup, so the new copy
									// replaces it.
									dst.transferFrom(src, 0, src.size());
								} finally {
									dst.close();
								}
							} finally {
								src.close();
							}
						}
					} else {
						Toast.makeText(context, "Backup failed", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, "Backup failed", Toast.LENGTH_SHORT).show();
				}

			}
		});



		ImportBackUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					DB_PATH = context.getDatabasePath(DB_CUSTOM).getPath();
					File backupDB = new File(Environment.getExternalStorageDirectory() + "/BBF/", DB_CUSTOM);

					// With no backup file in the BBF folder, import does nothing and shows no
					// message.
					if (backupDB.exists()) {
						FileChannel src = new FileInputStream(backupDB).getChannel();
						try {
							// Opening the live database path truncates it, and the copy then
							// rewrites it with the backup's bytes.
							FileChannel dst = new FileOutputStream(DB_PATH).getChannel();
							try {
								dst.transferFrom(src, 0, src.size());
							} finally {
								dst.close();
							}
						} finally {
							src.close();
						}
					}
				} catch (Exception e) {
					Toast.makeText(context, "Import failed", Toast.LENGTH_SHORT).show();
				}
			}
		});


		return view;
	}
}
