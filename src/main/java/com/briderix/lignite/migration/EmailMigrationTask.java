/*
 * Runs the legacy account migration off the main thread: the progress bar spins, a background
 * request sends the uppercased username and token to the email endpoint, and the reply is handled
 * back on the UI thread. A 200 status stores the account as logged in and as a backer with the
 * returned email. It then reapplies the catalog filters, moves on to the watch chooser and
 * finishes the startup screen.
 */
package com.briderix.lignite.migration;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.startup.WatchChooserActivity;
import com.briderix.lignite.utilities.network.HttpClient;
import com.briderix.lignite.utilities.dialogs.DialogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailMigrationTask extends AsyncTask {
        final StartupActivity activity;
        final String accessToken;
        final String username;

        EmailMigrationTask(StartupActivity activity, String accessToken, String username) {
            this.activity = activity;
            this.accessToken = accessToken;
            this.username = username;
        }

        @Override
        protected void onPreExecute() {
            activity.getProgressBar().setVisibility(View.VISIBLE);
            activity.getProgressBar().setIndeterminate(true);
        }

        /**
         * Called from doInBackground, so the blocking network request never runs on the UI thread;
         * its parameters are not used.
         */
        protected String requestEmail(Void... params) {
            HashMap<String, String> query = new HashMap<>();
            query.put("username", username.toUpperCase());
            query.put("accessToken", accessToken.toUpperCase());
            return HttpClient.request("https://api.watchfaces.example/v2/get_email/index.php", query);
        }

        protected void handleResponse(String response) {
            Log.d("TAG", "Post execute");
            // The request is over whatever its answer, so the spinner goes.
            activity.getProgressBar().setVisibility(View.INVISIBLE);
            try {
                // A literal "error" reply shows the failure message without any attempt to parse
                // JSON.
                if(response.equals("error")) {
                    DialogHelper.showMessage(activity, R.string.migrate_error);
                    return;
                }

                JSONObject parent = new JSONObject(response);
                Log.d("TAG", parent.toString(2));
                Log.d("TAG", "Status: " + parent.getInt("status"));
                if(parent.getInt("status") == 200) {
                    Log.d("TAG", "Status 200");
                    String email = parent.getString("email");
                    AccountPrefs.setLoggedIn(activity, true);
                    AccountPrefs.setBacker(true);
                    AccountPrefs.setToken(accessToken);
                    // The username is stored as the access code.
                    AccountPrefs.setAccessCode(activity, username);
                    AccountPrefs.setEmail(email);
                    WatchFaceCatalog.getInstance(activity).applyFilters(activity);

                    Intent i = new Intent(activity, WatchChooserActivity.class);
                    // Marks the intent with its source under the "from" key.
                    i.putExtra("from", "UpgradeManager");
                    activity.startActivity(i);
                    // Finishing removes the startup screen from the back stack.
                    activity.finish();
                }
                else {
                    // Any other status is only logged; no message is shown and the user stays on
                    // the startup screen.
                    Log.d("TAG", "Status not 200!");
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing status or email field ends up here and shows the
                // same error message.
                e.printStackTrace();
                DialogHelper.showMessage(activity, R.string.migrate_error);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestEmail((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }
    }
