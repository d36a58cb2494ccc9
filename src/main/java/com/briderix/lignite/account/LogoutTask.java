/*
 * Logs the user out on the server for AccountPrefs.logout. onPreExecute shows a progress dialog
 * that cannot be cancelled. doInBackground sends the uppercased access code and the token to the
 * logout endpoint, and handleResult closes the dialog and acts on the JSON status. Only status 200
 * clears the stored login, token, access code and email, and refreshes the row list of the main
 * fragment held in SharedStateHolder. Statuses 404, 403 and 500 show a message and leave the
 * stored credentials in place.
 */
package com.briderix.lignite.account;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.briderix.lignite.R;
import com.briderix.lignite.drawer.MainFragment;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.utilities.SharedStateHolder;
import com.briderix.lignite.utilities.dialogs.DialogHelper;
import com.briderix.lignite.utilities.network.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutTask extends AsyncTask<Void, Void, String> 
{
	/**
	 * Created in onPreExecute and dismissed first thing in handleResult, so handleResult relies on
	 * onPreExecute having run.
	 */
	ProgressDialog dialog;
	final NewMainActivity activity;
	
	LogoutTask(NewMainActivity newMainActivity)
	{
		super();
		this.activity = newMainActivity;
	}
	
	protected void onPostExecute(String result) 
	{
		handleResult(result);
	}
	
	protected void onPreExecute() 
	{
		dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setTitle("Logging out...");
		dialog.show();
	}
	
	protected void handleResult(String s)
	{
		// Dismissed before parsing, so the dialog also closes when the response cannot be parsed.
		dialog.dismiss();
		
		try
		{
			JSONObject response = new JSONObject(s);
			// A status outside 200, 404, 403 and 500 matches no case. The dialog is gone, but the
			// menu state is left unchanged.
			switch(response.getInt("status"))
			{
				case 200:
					Toast.makeText(activity, "Successfully logged out", Toast.LENGTH_LONG).show();
					AccountPrefs.setLoggedIn(activity, false);
					AccountPrefs.setToken("");
					AccountPrefs.setAccessCode(activity, "");
					AccountPrefs.setEmail("");
					// The menu state is set to true only after a successful logout; every failure
					// path sets it to false.
					activity.setLoginMenuState(true);
					// Expects SharedStateHolder to hold the MainFragment, which the cast needs.
					// Its row builder is refreshed so the list reflects the logged-out state.
					MainFragment fragment = (MainFragment) SharedStateHolder.getInstance().getState();
					fragment.getRowBuilder().refresh(true);
					break;
					
				case 404:
					DialogHelper.showMessage(activity, R.string.user_not_exist);
					activity.setLoginMenuState(false);
					break;
					
				case 403:
					DialogHelper.showMessage(activity, R.string.malicious);
					activity.setLoginMenuState(false);
					break;
					
				case 500:
					DialogHelper.showMessage(activity, R.string.try_later);
					activity.setLoginMenuState(false);
					break;
			}
				
			
		} 
		catch (JSONException e)
		{
			// A malformed response is only logged; the user stays logged in, so logout is enabled again.
			e.printStackTrace();
			activity.setLoginMenuState(false);
		}
	}
	
	protected String requestLogout(Void... params)
	{
		Map<String,String> getParams = new HashMap<String,String>();
		// Uppercased before sending; for example, a stored "ab12" is sent as "AB12".
		getParams.put("username", AccountPrefs.getAccessCode(activity).toUpperCase());
		Log.d("TAG", "Logout u/name: "+AccountPrefs.getAccessCode(activity).toUpperCase());
		getParams.put("accessToken", AccountPrefs.getToken(activity));
		String rawResponse = HttpClient.request("https://api.watchapp.example/v2/logout/index.php", getParams);
		Log.d("TAG", "Log out resp: "+rawResponse);
		return rawResponse;
	}
	
	protected String doInBackground(Void... params)
	{
		return requestLogout(params);
	}
}
