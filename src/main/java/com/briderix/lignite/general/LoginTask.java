/*
 * Runs the login request off the UI thread and applies the result. onPreExecute shows a blocking
 * progress dialog, doInBackground posts the credentials read from LoginActivity's fields, and
 * onPostExecute hands the reply text to handleResponse. A reply of "error" or an unparsable body
 * shows a generic error. Otherwise the JSON status picks the outcome, and 200 stores the account
 * in AccountPrefs and opens NewMainActivity. Each outcome dismisses the dialog.
 */
package com.briderix.lignite.general;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.utilities.dialogs.DialogHelper;
import com.briderix.lignite.utilities.dialogs.LinkType;
import com.briderix.lignite.utilities.network.HttpClient;
import com.briderix.lignite.catalog.WatchFaceCatalog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {
	final LoginActivity activity;
	ProgressDialog progressDialog;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The params array is passed through, but requestLogin does not read it.
		return requestLogin((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object response) {
		// Runs on the UI thread, so handleResponse may show dialogs and start activities.
		handleResponse((String) response);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the dialog stays up until one of the response branches dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setTitle("Validating...");
		progressDialog.show();
	}

	protected void handleResponse(String result) {
		super.onPostExecute(result);

		if (result.equals("error")) {
			DialogHelper.showMessage(activity, R.string.error);
			progressDialog.dismiss();
		} else {
			try {
				JSONObject response = new JSONObject(result);
				switch (response.getInt("status")) {
					case 200:
						AccountPrefs.setBacker(true);
						// The email comes from the field's current text, while the access code
						// uses the password copied at validation time.
						AccountPrefs.setEmail(activity.emailField.getText().toString());
						AccountPrefs.setToken(response.getString("token"));
						AccountPrefs.setAccessCode(activity, activity.password);
						AccountPrefs.setLoggedIn(activity, true);

						WatchFaceCatalog.getInstance(activity).applyFilters(activity);

						Toast.makeText(activity, "Welcome!", Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(activity, NewMainActivity.class);
						activity.startActivity(intent);
						progressDialog.dismiss();
						break;
					case 401:
						progressDialog.dismiss();
						String url = activity.getString(R.string.error_401_url);
						DialogHelper.showLinkMessage(activity, R.string.error_401, url, LinkType.URL);
						break;
					case 403:
						progressDialog.dismiss();
						Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG).show();
						break;
					case 404:
						progressDialog.dismiss();
						DialogHelper.showMessage(activity, R.string.user_not_exist);
						break;
					case 500:
						progressDialog.dismiss();
						DialogHelper.showMessage(activity, R.string.internal_error);
						break;
					default:
						progressDialog.dismiss();
						DialogHelper.showMessage(activity, R.string.error);
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				DialogHelper.showMessage(activity, R.string.error);
			}
		}
	}

	protected String requestLogin(Void... params) {
		HashMap map = new HashMap();
		map.put("email", activity.email.toUpperCase());
		map.put("password", activity.password.toUpperCase());
		// Device key is the watch's compact key upper-cased, followed by Build.MODEL unchanged;
		// for example, key "ab" on model "Pixel" gives "ABPixel".
		map.put("currentDevice", AccountPrefs.getWatch().getCompactKey().toUpperCase() + Build.MODEL);
		return HttpClient.request("https://api.service.example/v2/login/ios/index.php", map);
	}
}
