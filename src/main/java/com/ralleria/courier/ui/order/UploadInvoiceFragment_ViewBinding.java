/*
 * Wires the invoice layout into UploadInvoiceFragment. Four views are stored in the fragment's
 * fields, and the three clickable ones forward clicks to its onClick. unbind nulls the fields,
 * removes the listeners and throws if run twice.
 */
package com.ralleria.courier.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class UploadInvoiceFragment_ViewBinding implements Unbinder {
  private UploadInvoiceFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View mImgDeView;
  private View mUploadTextView;
  private View mUploadButtonView;

  @UiThread
  public UploadInvoiceFragment_ViewBinding(final UploadInvoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The image view only gets a field and no listener, so it needs no saved view for unbind.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.mImg, "field 'mImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close_1, "field 'mImgDe' and method 'onClick'");
    target.mImgDe = Utils.castView(view, R.id.img_close_1, "field 'mImgDe'", ImageView.class);
    mImgDeView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUpload, "field 'mUploadText' and method 'onClick'");
    target.mUploadText = Utils.castView(view, R.id.mUpload, "field 'mUploadText'", TextView.class);
    mUploadTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_load_img, "field 'mUploadButton' and method 'onClick'");
    target.mUploadButton = Utils.castView(view, R.id.up_load_img, "field 'mUploadButton'", Button.class);
    mUploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws; the listeners are removed through the saved
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadInvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mImgDe = null;
    target.mUploadText = null;
    target.mUploadButton = null;

    mImgDeView.setOnClickListener(null);
    mImgDeView = null;
    mUploadTextView.setOnClickListener(null);
    mUploadTextView = null;
    mUploadButtonView.setOnClickListener(null);
    mUploadButtonView = null;
  }
}
