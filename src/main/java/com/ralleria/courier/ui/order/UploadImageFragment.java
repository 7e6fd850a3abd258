/*
 * Lets a user attach up to two photos to an order and submit their names. initViews reads the
 * order id from the arguments, and initData asks the presenter for the order detail. That detail
 * arrives in showOrderInfo, which fills the two slots from stored names and URLs. Tapping a slot
 * checks camera and storage permissions and opens the photo picker with a request code for that
 * slot. onActivityResult passes the picked path to uploadSelectedImage, and showUploadedImage
 * records the returned name for that slot. The upload button sends both slot names through
 * uploadCustomerImages; imageName1, imageName2 and noImages together decide whether that button is
 * enabled.
 */
package com.ralleria.courier.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.OrderInfoView;
import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.me.PhotoManagerActivity;
import com.ralleria.courier.ui.order.presenter.OrderDetailPresenter;
import com.ralleria.courier.utils.BitmapUtil;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.ImageLoader;
import com.ralleria.courier.utils.ToastUtils;

import common.res.library.widget.CommonDialog;
import common.res.library.widget.DialogClickListener;

import java.io.File;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadImageFragment extends BaseFragment implements OrderInfoView {

  @BindView(R.id.img_1)
  ImageView mImg1;
  @BindView(R.id.img_2)
  ImageView mImg2;
  @BindView(R.id.img_close_1)
  ImageView mImgClose1;
  @BindView(R.id.img_close_2)
  ImageView mImgClose2;
  @BindView(R.id.up_load_img)
  Button upLoadImg;

  /**
   * Name of the image currently in each slot, sent as-is by the upload button; an empty string
   * marks an empty slot.
   */
  String imageName1 = "";
  String imageName2 = "";
  /**
   * Built when a slot's picker opens and passed on as the key argument of uploadSelectedImage.
   */
  String tempName1 = "";
  String tempName2 = "";
  private String orderId;
  /**
   * Local path of the file last picked for each slot; showUploadedImage reads it, so it is set
   * before the upload starts.
   */
  private String imagePath1;
  private String imagePath2;
  OrderDetailPresenter presenter;
  /**
   * True when the order detail came back without stored images; showUploadedImage sets it back to
   * false.
   */
  private boolean noImages;


  /**
   * Disables the button only when both slots are empty and the order had no stored images. For
   * example, an order loaded with one image whose slot is then cleared leaves both names empty but
   * noImages false, so the button stays enabled and the emptied slot can still be submitted.
   */
  private void updateUploadButton() {
    if (TextUtils.isEmpty(imageName1) && TextUtils.isEmpty(imageName2) && noImages) {
      upLoadImg.setEnabled(false);
    } else {
      upLoadImg.setEnabled(true);
    }
  }

  @AfterPermissionGranted(10003)
  private void requestCodeQRCodePermissions(int index) {
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    // Without both permissions this asks for them with request code 10003 and returns without
    // opening the picker.
    if (!EasyPermissions.hasPermissions(getContext(), perms)) {
      EasyPermissions
          .requestPermissions(this, getString(R.string.camera_and_location_rationale),
              10003, perms);
      return;
    }
    Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
    intent.putExtra("isCrop", false);
    intent.putExtra("open_camare", true);
    // Slot 1 uses request code errorCodeServer and slot 2 uses errorCodeNetwork; onActivityResult
    // matches these codes to send the picked file back to the right slot. The key is "u_", a
    // 14-digit timestamp, then "_" for slot 1 or "t_" for slot 2, the order id and ".png".
    if (index == 1) {
      tempName1 = "u_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + "_" + orderId + ".png";
      startActivityForResult(intent,
          AppConstants.errorCodeServer);
    } else {
      tempName2 = "u_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + "t_"+ orderId + ".png";
      startActivityForResult(intent,
          AppConstants.errorCodeNetwork);
    }
  }

  @Override
  protected void initData() {

    // Relies on orderId having been read in initViews; the order detail comes back through
    // showOrderInfo.
    presenter.loadOrderDetail(orderId);

  }

  @Override
  protected BasePresenter createLifecycleHelper() {
    // The presenter field stays null until this runs, so every presenter call in this fragment
    // depends on it; attach hands this fragment to the presenter as its view.
    presenter = new OrderDetailPresenter();
    presenter.attach(this);
    return presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_upload_image;
  }

  @Override
  protected void initViews() {
    // The empty default means a missing argument and an empty id both take the toast-and-finish
    // branch.
    orderId = getArguments().getString(AppConstants.dateOrderId, "");
    if (TextUtils.isEmpty(orderId)) {
      ToastUtils.showToast(getContext(), getString(R.string.did_not_find_order), 2);
      getActivity().finish();
    }

  }

  /**
   * A null path shows a toast and returns before the loading indicator appears. Exceptions from
   * compression or upload are printed and shown as the upload error.
   */
  public void uploadSelectedImage(final String imagePath, String key, int index) {
    if (imagePath == null) {
      Toast.makeText(getContext(), "Could not find the filepath of the selected file", Toast.LENGTH_LONG)
          .show();
      return;
    }
    showLoadingDialog();
    try {
      // The compressed file, not the original, is uploaded, together with the slot index so the
      // result can be mapped back to slot 1 or 2.
      File file = BitmapUtil.compressImage(getActivity(), imagePath, 307200L);

      presenter.uploadImage(file, index);
    } catch (Exception e) {
      e.printStackTrace();
      // showMessage also dismisses the loading dialog shown above.
      showMessage(getString(R.string.upload_icon_error));
    }

  }

  /**
   * Slot taps start picking for that slot, close icons only clear the slot locally, and the upload
   * button submits both current names, empty strings included.
   */
  @OnClick({R.id.img_1, R.id.img_2, R.id.up_load_img, R.id.img_close_1, R.id.img_close_2})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_1:
        requestCodeQRCodePermissions(1);
        break;
      case R.id.img_2:
        requestCodeQRCodePermissions(2);
        break;
      case R.id.img_close_1:
        this.clearImage1();
        break;
      case R.id.img_close_2:
        this.clearImage2();
        break;
      case R.id.up_load_img:
        presenter.uploadCustomerImages(orderId, imageName1, imageName2);
        break;
      default:
        break;
    }

  }

  /**
   * Resets slot 1 to the add placeholder and rechecks the upload button; the server is not
   * contacted here.
   */
  public void clearImage1() {
    mImgClose1.setVisibility(View.INVISIBLE);
    imageName1 = "";
    mImg1.setImageResource(R.drawable.icon_default_add);
    updateUploadButton();
  }

  /**
   * Slot 2 counterpart of clearImage1.
   */
  public void clearImage2() {
    mImgClose2.setVisibility(View.INVISIBLE);
    imageName2 = "";
    mImg2.setImageResource(R.drawable.icon_default_add);
    updateUploadButton();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  /**
   * Loads a stored image into slot 1. Both callbacks dismiss the loading dialog shown by
   * showOrderInfo. Returning true on failure marks it handled, so the placeholder set here stays.
   * Returning false on success lets Glide put the drawable into the view.
   */
  public void loadImage1(String url) {
    ImageLoader.loadImage(getContext(), url, 0, R.drawable.ic_default_order, mImg1, new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
          boolean isFirstResource) {
        mImg1.setImageResource(R.drawable.ic_default_order);
        dismissLoading();
        return true;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
          DataSource dataSource, boolean isFirstResource) {
        dismissLoading();
        return false;
      }
    });
  }

  /**
   * Slot 2 counterpart of loadImage1; when both slots load, whichever request finishes first
   * dismisses the shared dialog.
   */
  public void loadImage2(String url) {
    ImageLoader.loadImage(getContext(), url, 0, R.drawable.ic_default_order, mImg2, new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
          boolean isFirstResource) {
        mImg2.setImageResource(R.drawable.ic_default_order);
        dismissLoading();
        return true;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
          DataSource dataSource, boolean isFirstResource) {
        dismissLoading();
        return false;
      }
    });

  }

  @Override
  public void showUploadSuccess() {
    // Confirm and cancel both dismiss the dialog and finish the host activity, so the screen
    // closes either way.
    CommonDialog.Builder builder = new CommonDialog.Builder(getHostActivity(), 0);
    builder.setMessage(getString(R.string.modify_success));
    builder.setConfirmListener(new DialogClickListener() {
      @Override
      public void onButtonClick(CommonDialog dialog) {
        dialog.dismiss();

        getActivity().finish();
      }
    });

    builder.setCancelListener(new DialogClickListener() {
      @Override
      public void onButtonClick(CommonDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
      }
    });

    builder.build().show();

  }

  @Override
  public void showOrderInfo(OrderInfo orderInfo) {

    // URLs and names are paired by position: with names "a.png|b.png", the first URL belongs to
    // a.png and the second to b.png.
    List<String> list = orderInfo.getUplode_image_urls();
    String imageNames = orderInfo.getUplode_images();
    // image names are stored as one pipe-separated string
    String[] items = imageNames.split("\\|");

    // split never returns null, and an empty names string still yields one empty item, so in
    // practice the URL list decides this branch.
    if (list == null || list.size() == 0 || items == null || items.length == 0) {
      upLoadImg.setEnabled(false);
      noImages = true;
    } else {
      showLoadingDialog();
      // With one URL only slot 1 is filled; an empty URL dismisses the dialog at once because no
      // load callback will run to do it.
      if (list.size() == 1) {
        if (!TextUtils.isEmpty(list.get(0))) {
          imageName1 = items[0];
          loadImage1(list.get(0));
          mImgClose1.setVisibility(View.VISIBLE);
        } else {
          dismissLoading();
        }
      } else {
        // Names are copied only when at least two exist; with fewer, both images still load but
        // the slot names stay empty. URLs beyond the second are ignored.
        if (items.length > 1) {
          imageName1 = items[0];
          imageName2 = items[1];
        }
        loadImage1(list.get(0));
        loadImage2(list.get(1));
        mImgClose1.setVisibility(View.VISIBLE);
        mImgClose2.setVisibility(View.VISIBLE);
      }


    }

  }

  @Override
  public void showMessage(String msg) {
    // Dismissing first means an error reported here also ends the loading dialog.
    dismissLoading();
    ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
  }

  @Override
  public Activity getHostActivity() {
    return getActivity();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with at least one picked item is handled, and only the first item is used;
    // cancelled picks and other request codes fall through.
    if (requestCode == AppConstants.errorCodeServer && resultCode == Activity.RESULT_OK) {
      List<BaseMedia> medias = BoxingLauncher.getResult(data);
      if (medias != null && medias.size() > 0) {
        imagePath1 = medias.get(0).getPath();
        uploadSelectedImage(imagePath1, tempName1, 1);
      }
    } else if (requestCode == AppConstants.errorCodeNetwork && resultCode == Activity.RESULT_OK) {
      List<BaseMedia> medias = BoxingLauncher.getResult(data);
      if (medias != null && medias.size() > 0) {
        imagePath2 = medias.get(0).getPath();
        uploadSelectedImage(imagePath2, tempName2, 2);
      }
    }

  }

  @Override
  public void showUploadedImage(String imageName, int index) {
    // Shows the local picked file rather than the server copy; any index other than 1 updates slot
    // 2.
    dismissLoading();
    if (index == 1) {
      mImg1.setImageURI(Uri.fromFile((new File(imagePath1))));
      imageName1 = imageName;
      mImgClose1.setVisibility(View.VISIBLE);
    } else {
      imageName2 = imageName;
      mImg2.setImageURI(Uri.fromFile((new File(imagePath2))));
      mImgClose2.setVisibility(View.VISIBLE);

    }

    // Clearing noImages here keeps the button enabled even if both slots are cleared later.
    upLoadImg.setEnabled(true);
    noImages = false;

  }

}
