/*
 * Login screen. After the layout is inflated and bound, the login button goes through
 * LoginClickListener to attemptLogin. attemptLogin validates both fields and, if they pass, copies
 * their text into email and password and starts a LoginTask, which reads those fields from its
 * background thread. The no-account link opens NewMainActivity directly, and the reset and
 * forgot-password texts become tappable links.
 */
package com.briderix.lignite.general;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briderix.lignite.R;
import com.briderix.lignite.utilities.AppUtils;

public class LoginActivity extends Activity {
	String email;
	String password;
	CustomEditText emailField;
	private CustomEditText passwordField;
	private LoginTask loginTask = null;
	private LinearLayout helpLayout;
	private ViewGroup rootLayout;
	public static String flag = "1";
	@Bind(R.id.resetView)
	TextView mReset;
	@Bind(R.id.noAccountView)
	TextView mNoAccount;

	@Bind(R.id.forgotPassView)
	TextView mForgotPass;

	@Bind(R.id.checkButton)
	Button mLoginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must follow setContentView, since binding looks the annotated views up in the inflated
		// layout.
		ButterKnife.bind(this);

		//Click listeners
		mLoginButton.setOnClickListener(new LoginClickListener(this));

		rootLayout = (ViewGroup) findViewById(R.id.login_activity_rel_layout);
		helpLayout = (LinearLayout) findViewById(R.id.login_info_help);
		emailField = (CustomEditText) findViewById(R.id.emailField);
		passwordField = (CustomEditText) findViewById(R.id.passwordField);

		mReset.setMovementMethod(LinkMovementMethod.getInstance());

		//No account
		mNoAccount.setOnClickListener(new MainNavigationClickListener(LoginActivity.this));

		//Forgot password
		mForgotPass.setMovementMethod(LinkMovementMethod.getInstance());
	}

	final void attemptLogin(){
		if(loginTask == null){
			passwordField.setError(null);
			emailField.setError(null);

			boolean validated = AppUtils.validateLogin(this, emailField, passwordField);
			if(validated){
				// Stored before the task starts, because the task's worker thread reads these
				// fields rather than the views.
				password = passwordField.getText().toString();
				email = emailField.getText().toString();

				new LoginTask(this).execute(new Void[]{null, null, null});
			}
		}
	}
}
