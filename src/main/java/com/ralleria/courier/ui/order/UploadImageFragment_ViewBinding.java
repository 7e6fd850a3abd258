/*
 * Wires the upload-image layout into UploadImageFragment. It looks up five views, stores them in
 * the fragment's fields and forwards clicks on each to the fragment's onClick. unbind undoes both
 * steps and may run only once.
 */
package com.ralleria.courier.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class UploadImageFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's view fields; unbind sets it to null.
   */
  private UploadImageFragment target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View mImg1View;
  private View mImg2View;
  private View mImgClose1View;
  private View mImgClose2View;
  private View upLoadImgView;

  @UiThread
  public UploadImageFragment_ViewBinding(final UploadImageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_1, "field 'mImg1' and method 'onClick'");
    target.mImg1 = Utils.castView(view, R.id.img_1, "field 'mImg1'", ImageView.class);
    mImg1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_2, "field 'mImg2' and method 'onClick'");
    target.mImg2 = Utils.castView(view, R.id.img_2, "field 'mImg2'", ImageView.class);
    mImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_1, "field 'mImgClose1' and method 'onClick'");
    target.mImgClose1 = Utils.castView(view, R.id.img_close_1, "field 'mImgClose1'", ImageView.class);
    mImgClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_2, "field 'mImgClose2' and method 'onClick'");
    target.mImgClose2 = Utils.castView(view, R.id.img_close_2, "field 'mImgClose2'", ImageView.class);
    mImgClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_load_img, "field 'upLoadImg' and method 'onClick'");
    target.upLoadImg = Utils.castView(view, R.id.up_load_img, "field 'upLoadImg'", Button.class);
    upLoadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared first. Removing the
   * listeners drops the views' references back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg1 = null;
    target.mImg2 = null;
    target.mImgClose1 = null;
    target.mImgClose2 = null;
    target.upLoadImg = null;

    mImg1View.setOnClickListener(null);
    mImg1View = null;
    mImg2View.setOnClickListener(null);
    mImg2View = null;
    mImgClose1View.setOnClickListener(null);
    mImgClose1View = null;
    mImgClose2View.setOnClickListener(null);
    mImgClose2View = null;
    upLoadImgView.setOnClickListener(null);
    upLoadImgView = null;
  }
}
