/*
 * ButterKnife binder for LoginActivity: bind looks up four required views by id in the source and
 * stores each one, cast to its field's type, in the matching package-private field. unbind clears
 * those fields again. ButterKnife.bind(this) in LoginActivity.onCreate reaches this class by its
 * name.
 */
package com.briderix.lignite.general;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.briderix.lignite.R;

public class LoginActivity$$ViewBinder implements ViewBinder<LoginActivity> {
  @Override public void bind(final Finder finder, final LoginActivity target, Object source) {
    View view;
    // The quoted field name only feeds the error ButterKnife raises when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.resetView, "field 'mReset'");
    target.mReset = finder.castView(view, R.id.resetView, "field 'mReset'");
    view = finder.findRequiredView(source, R.id.noAccountView, "field 'mNoAccount'");
    target.mNoAccount = finder.castView(view, R.id.noAccountView, "field 'mNoAccount'");
    view = finder.findRequiredView(source, R.id.forgotPassView, "field 'mForgotPass'");
    target.mForgotPass = finder.castView(view, R.id.forgotPassView, "field 'mForgotPass'");
    view = finder.findRequiredView(source, R.id.checkButton, "field 'mLoginButton'");
    target.mLoginButton = finder.castView(view, R.id.checkButton, "field 'mLoginButton'");
  }

  @Override public void unbind(LoginActivity target) {
    target.mReset = null;
    target.mNoAccount = null;
    target.mForgotPass = null;
    target.mLoginButton = null;
  }
}
