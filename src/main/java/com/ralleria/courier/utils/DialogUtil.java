/*
 * Builds three kinds of non-cancelable prompts from layouts: a two-button prompt, a confirm prompt
 * with a learn-more link, and a countdown prompt. Each method stores the dialog it creates in its
 * own static field. The button handlers dismiss through that field, not through a local variable,
 * so they act on the most recently created dialog of that kind. Callers must show the returned
 * dialog. Back presses and outside touches do not close any of these prompts.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralleria.courier.R;

import cn.iwgang.countdownview.CountdownView;

public class DialogUtil {
  /**
   * Set by createConfirmDialog and cleared to null by either of its buttons, so a second tap does
   * nothing.
   */
  private static AlertDialog confirmDialog;
  /**
   * Set by createCountdownDialog and dismissed by the close button or when the countdown ends. It
   * is never cleared.
   */
  private static AlertDialog countdownDialog;
  /**
   * Set by createTwoButtonDialog, whose buttons dismiss whichever dialog it holds at click time.
   */
  private static AlertDialog currentDialog;

  public static AlertDialog createTwoButtonDialog(@NonNull final Activity hostActivity, String message, String buttonLeft, String buttonRight,
                                                  @NonNull final View.OnClickListener confirmListener, boolean hideLeftButtonWhenEmpty) {
    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
    View dialogView = View.inflate(hostActivity, R.layout.dialog_prompt_payment, null);
    TextView textView = dialogView.findViewById(R.id.message);
    textView.setText(message);

    TextView confirmButton = dialogView.findViewById(R.id.confirm);
    // A null label falls back to the default single-button text; an empty string is kept as it is.
    confirmButton.setText(buttonRight == null ? hostActivity.getString(R.string.app_common_single_button) : buttonRight);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The caller's listener runs before the dismiss, so it can still read the dialog's views.
        confirmListener.onClick(v);
        currentDialog.dismiss();
      }
    });

    TextView cancelButton = dialogView.findViewById(R.id.cancel);
    // The left button is hidden only when the flag is set and the label is null or empty.
    // Otherwise a null label falls back to the cancel string.
    if (hideLeftButtonWhenEmpty && TextUtils.isEmpty(buttonLeft)) {
      cancelButton.setVisibility(View.GONE);
    } else {
      cancelButton.setText(buttonLeft == null ? hostActivity.getString(R.string.cancel) : buttonLeft);
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          currentDialog.dismiss();
        }
      });
    }

    builder.setView(dialogView);
    builder.setCancelable(false);
    currentDialog = builder.create();
    return currentDialog;
  }

  public static AlertDialog createConfirmDialog(@NonNull final Activity hostActivity, String message, String buttonLeft, String buttonRight,
                                                @NonNull final DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
    View dialogView = View.inflate(hostActivity, R.layout.dialog_prompt, null);
    TextView textView = dialogView.findViewById(R.id.message);
    textView.setText(message);
    View learnButton = dialogView.findViewById(R.id.learn_more);
    // Opens the terms URL through DeepLinkRouter and leaves the prompt open.
    learnButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DeepLinkRouter.openUri(hostActivity, hostActivity.getString(R.string.app_terms_url));
      }
    });

    TextView confirmButton = dialogView.findViewById(R.id.confirm);
    // The label is set as given, with no default.
    confirmButton.setText(buttonRight);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the dialog and a which value of 0 to the listener, then dismisses and clears the
        // field. The null check makes repeated taps do nothing.
        if (null != confirmDialog) {
          listener.onClick(confirmDialog, 0);
          confirmDialog.dismiss();
          confirmDialog = null;
        }
      }
    });

    View cancelButton = dialogView.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != confirmDialog) {
          confirmDialog.dismiss();
          confirmDialog = null;
        }
      }
    });

    builder.setView(dialogView);
    builder.setCancelable(false);
    confirmDialog = builder.create();
    return confirmDialog;
  }

  public static AlertDialog createCountdownDialog(@NonNull Activity hostActivity, String message, long timeOutSeconds, @NonNull DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
    View dialogView = View.inflate(hostActivity, R.layout.dialog_prompt_paying, null);
    if(!TextUtils.isEmpty(message)) {
      TextView textView = dialogView.findViewById(R.id.msg);
      textView.setText(message);
    }
    CountdownView countdownView = dialogView.findViewById(R.id.countdownView);
    // When timeOutSeconds is -1, no end listener is set and the countdown is not started, so only the close
    // button dismisses the dialog.
    if (timeOutSeconds != -1) {
      countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
        @Override
        public void onEnd(CountdownView countdownView) {
          // Both dismiss paths check the stored field, which holds the latest countdown dialog.
          if (null != countdownDialog) {
            countdownDialog.dismiss();
          }
        }
      });
      // The value is passed straight to CountdownView.start, which begins ticking immediately,
      // before the dialog is shown.
      countdownView.start(timeOutSeconds);
    }

    View cancelButton = dialogView.findViewById(R.id.close);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != countdownDialog) {
          countdownDialog.dismiss();
        }
      }
    });

    builder.setView(dialogView);
    builder.setCancelable(false);
    countdownDialog = builder.create();
    return countdownDialog;
  }

}
