/*
 * Binds PhotoManagerActivity's three option views through ButterKnife helpers and clears them in
 * unbind. openCamare and openPhotos each get a debounced listener that calls the activity's
 * onClick with the clicked view, and the activity then switches on its id. cancle is only
 * assigned, because the activity sets its own listener on it in onCreate. The two clickable views
 * are kept here so unbind can detach their listeners.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class PhotoManagerActivity_ViewBinding implements Unbinder {
  private PhotoManagerActivity activity;

  private View cameraButton;

  private View photosButton;

  @UiThread
  public PhotoManagerActivity_ViewBinding(final PhotoManagerActivity target, View view) {
    activity = target;

    View cameraView;
    // Both listeners pass the view itself, because the activity's single onClick tells the two
    // options apart by id.
    target.openCamare = Utils.castView(cameraView = Utils.findRequiredView(view, R.id.open_camare, "field 'openCamare' and method 'onClick'"), R.id.open_camare, "field 'openCamare'", TextView.class);
    cameraButton = cameraView;
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View photosView;
    target.openPhotos = Utils.castView(photosView = Utils.findRequiredView(view, R.id.open_gallery, "field 'openPhotos' and method 'onClick'"), R.id.open_gallery, "field 'openPhotos'", TextView.class);
    photosButton = photosView;
    photosView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cancle = Utils.findRequiredViewAsType(view, R.id.cancle, "field 'cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoManagerActivity target = activity;
    // activity becomes null after the first unbind, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.openCamare = null;
    target.openPhotos = null;
    target.cancle = null;

    cameraButton.setOnClickListener(null);
    cameraButton = null;
    photosButton.setOnClickListener(null);
    photosButton = null;
  }
}
