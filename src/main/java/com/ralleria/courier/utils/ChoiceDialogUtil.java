/*
 * Builds a confirm/cancel prompt from a layout. Each button posts an RxBus StatusEvent, true for
 * confirm and false for cancel, carrying the caller's choiceCode, and then dismisses the prompt.
 * The caller has to show the returned dialog.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralleria.courier.R;

public class ChoiceDialogUtil {

  /**
   * choiceCode is echoed in both events so that subscribers can tell which prompt answered.
   */
  public static AlertDialog createChoiceDialog(Activity hostActivity, int messageRes, final int choiceCode) {
    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
    View dialogView = View.inflate(hostActivity, R.layout.dialog_prompt_symbols, null);
    builder.setView(dialogView);
    // Each prompt's buttons dismiss that prompt, not a newer one.
    final AlertDialog dialog = builder.create();

    View confirmButton = dialogView.findViewById(R.id.confirm);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RxBus.getInstance().post(new RxBus.StatusEvent(true, choiceCode));
        dialog.dismiss();
      }
    });

    View cancelButton = dialogView.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RxBus.getInstance().post(new RxBus.StatusEvent(false, choiceCode));
        dialog.dismiss();
      }
    });

    return dialog;
  }
}
