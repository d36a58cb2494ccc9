/*
 * Runs the startup token check that AccountPrefs.verifySession starts. In the background it sends
 * the stored access code and token to the check endpoint, then acts on the JSON status on the main
 * thread. Status 200 schedules the main screen and marks the session valid. Statuses 404, 500 and
 * 400 clear the login flag, token and access code, mark the session invalid and open
 * LoginActivity; 500 and 400 also show a message first.
 */
package com.briderix.lignite.account;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.briderix.lignite.R;
import com.briderix.lignite.general.LoginActivity;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.utilities.dialogs.DialogHelper;
import com.briderix.lignite.utilities.network.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckTokenTask extends AsyncTask<Void, Void, String> 
{
	final StartupActivity activity;
	final Context context;
	
	CheckTokenTask(StartupActivity a, Context con)
	{
		super();
		this.activity = a;
		this.context = con;
	}
	
	protected void onPostExecute(String s) 
	{
		// Runs on the main thread, so handleResult may touch the activity's views and start
		// activities.
		handleResult(s);
	}
	
	protected void handleResult(String s)
	{
		try
		{
			JSONObject response = new JSONObject(s);
			// A status other than 200, 404, 500 or 400 matches no case. Then nothing happens: no
			// main launch and no login screen.
			switch (response.getInt("status"))
			{
				case 200:
					activity.scheduleMainLaunch();
					AccountPrefs.sessionValid = true;
					break;
					
				case 404:
					// Clearing the login flag makes the next verifySession skip the server check.
					// setToken goes through AccountPrefs' init store, so init must have run.
					AccountPrefs.setLoggedIn(context, false);
					AccountPrefs.setToken("");
					AccountPrefs.setAccessCode(context, "");
					AccountPrefs.sessionValid = false;
					// The "type" extra carries LoginActivity.flag, the same value in all three
					// failure cases.
					Intent i = new Intent(context, LoginActivity.class);
					i.putExtra("type", LoginActivity.flag);
					context.startActivity(i);
					break;
					
				case 500:
					AccountPrefs.setLoggedIn(context, false);
					AccountPrefs.setToken("");
					AccountPrefs.setAccessCode(context, "");
					DialogHelper.showMessage(context, R.string.unable_verify);
					AccountPrefs.sessionValid = false;
					Intent i1 = new Intent(context, LoginActivity.class);
					i1.putExtra("type", LoginActivity.flag);
					context.startActivity(i1);
					break;
					
				case 400:
					AccountPrefs.setLoggedIn(context, false);
					AccountPrefs.setToken("");
					AccountPrefs.setAccessCode(context, "");
					DialogHelper.showMessage(context, R.string.malicious);
					AccountPrefs.sessionValid = false;
					Intent i2 = new Intent(context, LoginActivity.class);
					i2.putExtra("type", LoginActivity.flag);
					context.startActivity(i2);
					break;
			}
		}
		catch (JSONException e)
		{
			// An unparseable response, or none, is taken as no check: the main screen follows as offline.
			e.printStackTrace();
			activity.scheduleMainLaunch();
		}
	}
	
	protected String doInBackground(Void... params)
	{
		return requestTokenCheck(params);
	}
	
	protected String requestTokenCheck(Void... params)
	{
		Map<String,String> getParams = new HashMap<String,String>();
		// The access code is sent exactly as stored. LogoutTask uppercases it instead.
		getParams.put("username", AccountPrefs.getAccessCode(context));
		getParams.put("accessToken", AccountPrefs.getToken(context));
		// The raw response string goes unchanged to onPostExecute, where handleResult parses it.
		return HttpClient.request("https://api.watchapp.example/v2/checkaccesstoken/index.php", getParams);
	}
}
