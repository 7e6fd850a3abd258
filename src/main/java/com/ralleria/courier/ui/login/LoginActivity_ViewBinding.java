/*
 * Connects a LoginActivity to its login-screen views. The constructor looks up each required view
 * by id under the source view and stores the typed views in the activity's fields. It also points
 * the clicks of nine views at the activity's single onClick(View), so the activity tells them
 * apart by the clicked view's id. Each clickable view is kept in a field here so that unbind can
 * remove its listener later. Call unbind at most once after construction, because a second call
 * throws IllegalStateException.
 */
package com.ralleria.courier.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ralleria.courier.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used there to detect a second call.
   */
  private LoginActivity target;

  /**
   * This field and the eight view fields below keep only listener owners, so that unbind can
   * detach them; they are not the activity's own fields.
   */
  private View sendCodeView;

  private View methodChangeView;

  private View loginCountryView;

  private View submitView;

  private View idNotTrueForCourierView;

  private View settingView;

  private View languageView;

  private View deleteTestAccountView;

  private View driverAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the binding in that error.
    target.mLoginMethod = Utils.findRequiredViewAsType(source, R.id.mLoginMethod, "field 'mLoginMethod'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.mAccount, "field 'mAccount'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.mPwd, "field 'mPwd'", EditText.class);
    // The view is looked up untyped first because the same instance is cast into the activity
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.mSendCode, "field 'mSendCode' and method 'onClick'");
    target.mSendCode = Utils.castView(view, R.id.mSendCode, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    // Every listener here forwards the clicked view to the same onClick, and
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMethodChange, "field 'mMethodChange' and method 'onClick'");
    target.mMethodChange = Utils.castView(view, R.id.mMethodChange, "field 'mMethodChange'", TextView.class);
    methodChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCountdown = Utils.findRequiredViewAsType(source, R.id.mCountdown, "field 'mCountdown'", CountdownView.class);
    target.mSendCodeLayout = Utils.findRequiredViewAsType(source, R.id.mSendCodeLayout, "field 'mSendCodeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mLoginCountry, "field 'mLoginCountry' and method 'onClick'");
    target.mLoginCountry = Utils.castView(view, R.id.mLoginCountry, "field 'mLoginCountry'", TextView.class);
    loginCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound only for clicks, so they set no activity field and unbind
    // has nothing to null on the activity for them.
    view = Utils.findRequiredView(source, R.id.mSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIDNotTrueForCourier, "method 'onClick'");
    idNotTrueForCourierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSetting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLanguage, "method 'onClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDeleteTestAccount, "method 'onClick'");
    deleteTestAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDriverAgreement, "method 'onClick'");
    driverAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Checking before any field is cleared makes a repeated unbind fail at once instead of failing
    // on null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields that the constructor assigned are cleared.
    target.mLoginMethod = null;
    target.mAccount = null;
    target.mPwd = null;
    target.mSendCode = null;
    target.mMethodChange = null;
    target.mCountdown = null;
    target.mSendCodeLayout = null;
    target.mLoginCountry = null;

    // Removing each listener drops the anonymous class that still refers to the activity, so the
    // views no longer lead back to it.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    methodChangeView.setOnClickListener(null);
    methodChangeView = null;
    loginCountryView.setOnClickListener(null);
    loginCountryView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    idNotTrueForCourierView.setOnClickListener(null);
    idNotTrueForCourierView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    deleteTestAccountView.setOnClickListener(null);
    deleteTestAccountView = null;
    driverAgreementView.setOnClickListener(null);
    driverAgreementView = null;
  }
}
