package com.cytalix.building.com.body.building.workoutplan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Language picker that stores the chosen code under "Language" in the default preferences.
 */
public class DialogueFragment extends DialogFragment {

	public SharedPreferences prefs;
	String Language;
	
	//Create the instance of the fragment
	public static DialogueFragment newInstance(int title)
	{
		
	// The title is a string resource id, read back in onCreateDialog and passed to setTitle.
	DialogueFragment frag = new DialogueFragment();
	Bundle args = new Bundle();
	args.putInt("title", title);
	frag.setArguments(args);
	return frag;
	}
	
	  /*OnClick Listener for the positive button of the Dialog*/
	  DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener(){
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
		  String lang;
		  AlertDialog alert = (AlertDialog) dialog;
		  /*Store the index of selected radio button*/
		  int position = alert.getListView().getCheckedItemPosition();
		  
		  // The index order must match languages.lang and the reverse switch in onCreateDialog. No
		  // selection (-1) or any other index falls back to "ENG".
		  switch(position)
		  {
		  case 0:
		  lang="ENG";
		  break;	 
		  
		  case 1:
			  lang="Turk";
			  break;
			  
		  case 2:
			  lang="jap";
			  break;
			  case 3:
				  lang="Fre";
				  break;
								  
				  case 4:
					  lang="CHINA";
					  break;
									  
					  case 5:
						  lang="GERMAN";
						  break;
						  
						  case 6:
							  lang="ARABIC";
							  break;

						  default:
							  lang="ENG";
							  break;
		  }
		 
		  /*Store the locale to PreferenceManager*/
		  prefs.edit().putString("Language", lang).commit();
		  	  
		  /*If different locale chosen in the dialog, then recreate the activity*/
		  if(!lang.equals(Language))
		  {
		  // Restarting with the same intent lets the activity read the new value, which commit()
		  // has already written synchronously.
		  Intent intent = getActivity().getIntent();
		  getActivity().finish();
		  startActivity(intent);
		  }
		  
		  }
		  };
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

	int title = getArguments().getInt("title");

	/*Get the current default SharedPreferences instance using getDefaultSharedPreferences 
	to get the previously set locale (if at all if it's set)*/
	prefs= PreferenceManager.getDefaultSharedPreferences
			       (getActivity());
	// Read here so the click handler can tell whether the choice actually changed.
	Language = prefs.getString("Language", "ENG");
	/*Create simple dialogue with a title and OnClick listeners for the buttons*/
	AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
	b.setTitle(title);
	int x = 0;
	// An unrecognised stored code leaves x at 0, so the first entry is preselected.
	switch(Language)
	{
	case "ENG":
	x = 0;
	break;
	
	case "Turk":
		x = 1;
		break;
		
		case "jap":
			x = 2;
			break;
						
						case "Fre":
							x = 3;
							break;
										
							case "CHINA":
								x = 4;
								break;
												
								case "GERMAN":
									x = 5;
									break;
												
									case "ARABIC":
										x = 6;
										break;
											
	}
	b.setSingleChoiceItems(languages.lang, x, null);
	b.setPositiveButton("OK", positiveListener);
	b.setNegativeButton("Cancel", null);
	AlertDialog d = b.create();
	return d;
			
	
	}
	}
