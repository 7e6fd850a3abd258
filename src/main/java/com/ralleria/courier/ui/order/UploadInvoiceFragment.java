/*
 * Lets a user attach, replace or remove one invoice photo for an order. initViews prepares the AWS
 * transfer helper and reads the order id, and initData asks the presenter for the stored invoice,
 * which showInvoiceImage displays. Upload taps check permissions and open the picker, and the
 * picked file is compressed and passed to presenter.uploadInvoiceImage. The close icon submits an
 * empty invoice instead. Both outcomes end in showInvoiceSaved, which reads deleteRequested and
 * localImagePath to decide what the screen shows.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.ServiceActionView;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.me.PhotoManagerActivity;
import com.ralleria.courier.ui.order.presenter.InvoicePresenter;
import com.ralleria.courier.utils.AwsStorageHelper;
import com.ralleria.courier.utils.BitmapUtil;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.ImageLoader;
import com.ralleria.courier.utils.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadInvoiceFragment extends BaseFragment implements ServiceActionView {

  /**
   * Created and attached in createLifecycleHelper, and null before then.
   */
  InvoicePresenter presenter;

  @BindView(R.id.mImg)
  ImageView mImg;
  @BindView(R.id.img_close_1)
  ImageView mImgDe;
  @BindView(R.id.mUpload)
  TextView mUploadText;
  @BindView(R.id.up_load_img)
  Button mUploadButton;

  private String orderId;
  /**
   * Stored invoice URL from showInvoiceImage; emptied when a new pick starts or a deletion
   * succeeds.
   */
  private String imageUrl;
  /**
   * Null-checked at every use; onPause and showMessage detach its listener.
   */
  private TransferObserver uploadObserver;
  /**
   * Set by whichever click started the current request. showInvoiceSaved reads it to decide
   * whether local state is cleared.
   */
  private boolean deleteRequested;
  /**
   * Path of the last picked file; after a successful deletion it is emptied, so showInvoiceSaved
   * shows the upload prompt.
   */
  private String localImagePath;

  @AfterPermissionGranted(10003)
  private void requestCodeQRCodePermissions() {
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    // Without both permissions this asks for them with request code 10003 and returns without
    // opening the picker.
    if (!EasyPermissions.hasPermissions(getContext(), perms)) {
      EasyPermissions
          .requestPermissions(this, getString(R.string.camera_and_location_rationale),
              10003, perms);
      return;
    }
    imageUrl = "";
    String tempName =
        "i_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + "_" + orderId + ".png";
    Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
    intent.putExtra("isCrop", false);
    intent.putExtra("open_camare", true);
    // onActivityResult matches this request code to handle the picked file.
    startActivityForResult(intent, AppConstants.errorCodeNotLogin);
  }

  @Override
  protected void initData() {

    presenter.loadInvoice(orderId);

  }

  @Override
  protected BasePresenter createLifecycleHelper() {
    presenter = new InvoicePresenter();
    presenter.attach(this);
    return presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_upload_invoice;
  }

  @Override
  protected void initViews() {
    // The returned helper is not kept here.
    AwsStorageHelper.getTransferUtility(getContext());
    orderId = getArguments().getString(AppConstants.dateOrderId, "");
    // The empty default means a missing argument and an empty id both lead to the toast and
    // finishing the activity.
    if (TextUtils.isEmpty(orderId)) {
      ToastUtils.showToast(getContext(), getString(R.string.did_not_find_order), 2);
      getActivity().finish();
    }
  }

  public void uploadSelectedImage(final String imagePath) {
    if (imagePath == null) {
      Toast.makeText(getContext(), "Could not find the filepath of the selected file", Toast.LENGTH_LONG)
          .show();
      return;
    }
    showLoadingDialog();
    try {
      File file = BitmapUtil.compressImage(getActivity(), imagePath, 307200L);

      // The compressed file is uploaded under this order's id; failures go to showMessage as
      // invoice_error, which also dismisses the loading dialog.
      presenter.uploadInvoiceImage(file, orderId);
    } catch (Exception e) {
      e.printStackTrace();
      showMessage(getString(R.string.invoice_error));
    }

  }

  @OnClick({R.id.mUpload, R.id.img_close_1, R.id.up_load_img})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_close_1:
        deleteRequested = true;
        // Deletion submits an empty invoice for the order. On success, showInvoiceSaved clears
        // local state because of the flag set above.
        presenter.submitShopInvoice(orderId, "");
        break;
      // The prompt text and the button both start a new pick; clearing the flag makes the later
      // save keep the picked image.
      case R.id.mUpload:
      case R.id.up_load_img:
        deleteRequested = false;
        requestCodeQRCodePermissions();
        break;
      default:
        break;
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // The observer may be null, so the listener is detached only when one exists.
    if (uploadObserver != null) {
      uploadObserver.cleanTransferListener();
    }
  }

  public void loadImage(String url) {
    // Both callbacks dismiss the loading dialog from showInvoiceImage. Returning true on failure
    // keeps the placeholder set here, and returning false on success lets Glide show the drawable.
    ImageLoader.loadImage(getContext(), url, 0, R.drawable.ic_default_order, mImg, new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
          boolean isFirstResource) {
        mImg.setImageResource(R.drawable.ic_default_order);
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
  public void showInvoiceSaved() {
    // Example: after a deletion both strings are emptied, so the else branch below hides the close
    // icon and button and shows the upload prompt. After an upload, localImagePath holds the
    // picked file, which is shown along with the close icon and the replace button.
    if (deleteRequested) {
      imageUrl = "";
      localImagePath = "";
    }
    dismissLoading();
    mImg.setImageURI(Uri.fromFile((new File(localImagePath))));
    ToastUtils.showToast(getContext(), R.string.operate_success);
    if (!TextUtils.isEmpty(localImagePath)) {
      mImgDe.setVisibility(View.VISIBLE);
      mUploadButton.setVisibility(View.VISIBLE);
      mUploadText.setVisibility(View.GONE);
    } else {
      mImgDe.setVisibility(View.GONE);
      mUploadButton.setVisibility(View.GONE);
      mUploadText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showInvoiceImage(String msg) {
    imageUrl = msg;
    // A null or empty URL leaves the initial layout as it is; otherwise the loading dialog shown
    // here is dismissed by loadImage's callbacks.
    if (imageUrl != null && !imageUrl.equals("")) {
      mUploadText.setVisibility(View.GONE);
      mUploadButton.setVisibility(View.VISIBLE);
      mImgDe.setVisibility(View.VISIBLE);
      showLoadingDialog();
      loadImage(imageUrl);
    }

  }

  @Override
  public void showMessage(String msg) {
    dismissLoading();
    // Besides dismissing the dialog, this detaches and drops the transfer observer, so onPause
    // finds nothing left to clean.
    if (uploadObserver != null) {
      uploadObserver.cleanTransferListener();
      uploadObserver = null;
    }
    ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
  }

  @Override
  public Activity getHostActivity() {
    return getActivity();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with at least one picked item is handled, and only the first item is used.
    if (requestCode == AppConstants.errorCodeNotLogin && resultCode == Activity.RESULT_OK) {
      List<BaseMedia> medias = BoxingLauncher.getResult(data);
      if (medias != null && medias.size() > 0) {
        String imagePath = medias.get(0).getPath();
        uploadSelectedImage(imagePath);
        // showInvoiceSaved uses this path to show the picked image and to choose which views are
        // visible.
        localImagePath = imagePath;
      }
    }

  }
}
