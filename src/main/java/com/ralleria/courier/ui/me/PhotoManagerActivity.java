/*
 * Shows a dialog-like activity anchored to the bottom of the screen that starts an image pick in
 * the Boxing selector and hands the chosen media back to the caller. onCreate binds the views,
 * reads the isCrop extra, stretches the window to full width at the bottom, and registers a Glide
 * image loader and a uCrop cropper with the Boxing singletons before any pick can start. The two
 * option views route through onClick to one of four launch methods chosen by isCrop, each starting
 * BoxingActivity under request code 11003, 11004 or 11005. onActivityResult forwards a non-empty
 * selection with RESULT_OK and finishes; an empty one shows a toast and keeps the sheet open.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralleria.component.selector.boximpl.ui.BoxingActivity;
import com.ralleria.component.selector.boxing.BoxingCallbackRegistry;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.BoxingManager;
import com.ralleria.component.selector.boxing.model.config.BoxingConfig;
import com.ralleria.component.selector.boxing.model.config.BoxingCropOption;
import com.ralleria.component.selector.boxing.utils.BoxingFileUtils;
import com.ralleria.courier.R;
import com.ralleria.courier.ui.me.presenter.BoxingGlideImageLoader;
import com.ralleria.courier.ui.me.presenter.BoxingUcropCropper;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

public class PhotoManagerActivity extends Activity {

  @BindView(R.id.open_camare)
  TextView openCamare;
  @BindView(R.id.open_gallery)
  TextView openPhotos;
  @BindView(R.id.cancle)
  TextView cancle;

  /**
   * Starts as true and onCreate overwrites it from the isCrop extra with the same default; onClick
   * uses it to choose between the cropping and the plain launch paths.
   */
  boolean isCrop = true;

  /**
   * Multi-image picking with the camera entry enabled, capped at maxCount. onClick passes 1, so at
   * most one image comes back despite MULTI_IMG mode; the result arrives under 11004.
   */
  private void startMultiPick(int maxCount) {
    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
    config.withPlaceholderRes(R.drawable.bg_shape_grey_round_5);
    config.needCamera();
    config.withMaxCount(maxCount);
    BoxingLauncher launcher = BoxingLauncher.of(config);
    launcher.withIntent(this, BoxingActivity.class);
    launcher.start(this, 11004);
  }


  /**
   * Single pick that is then cropped to a square and written to a new file; the result arrives
   * under 11005.
   */
  private void launchCropCamera() {
    String path = BoxingFileUtils.getCacheDir(this);
    // Without a cache directory there is nowhere to write the cropped file, so no pick is started.
    if (TextUtils.isEmpty(path)) {
      Toast.makeText(getApplicationContext(), R.string.import_error_cant_find_folder, Toast.LENGTH_SHORT).show();
      return;
    }
    // The crop output is a file URI in the cache directory named by the current time in
    // milliseconds, giving a name of the form <millis>.png, so repeated crops do not overwrite
    // each other.
    Uri uri = new Uri.Builder()
        .scheme("file")
        .appendPath(path)
        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
        .build();
    BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
    BoxingCropOption cropOption = new BoxingCropOption(uri);
    // A 1:1 ratio forces a square crop.
    cropOption.aspectRatio(1.f, 1.f);
    singleCropImgConfig.withCropOption(cropOption);
    singleCropImgConfig.withBackIconRes(R.drawable.bg_shape_back);
    singleCropImgConfig.withPlaceholderRes(R.drawable.bg_shape_grey_round_5);
    BoxingLauncher launcher = BoxingLauncher.of(singleCropImgConfig);
    launcher.withIntent(this, BoxingActivity.class);
    launcher.start(this, 11005);
  }

  /**
   * Single pick with no crop option, so no output file is prepared; the result arrives under
   * 11003.
   */
  private void launchSingleCamera() {
    BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
    singleImgConfig.withBackIconRes(R.drawable.bg_shape_back);
    BoxingLauncher launcher = BoxingLauncher.of(singleImgConfig);
    launcher.withIntent(this, BoxingActivity.class);
    launcher.start(this, 11003);
  }

  /**
   * Same square-crop flow under 11005 as launchCropCamera, but without the placeholder drawable.
   */
  private void launchCamera() {
    String path = BoxingFileUtils.getCacheDir(this);
    if (TextUtils.isEmpty(path)) {
      Toast.makeText(getApplicationContext(), R.string.import_error_cant_find_folder, Toast.LENGTH_SHORT).show();
      return;
    }
    Uri uri =
        new Uri.Builder()
            .scheme("file")
            .appendPath(path)
            .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
            .build();
    BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
    BoxingCropOption cropOption = new BoxingCropOption(uri);
    cropOption.aspectRatio(1.f, 1.f);
    singleCropImgConfig.withCropOption(cropOption);
    singleCropImgConfig.withBackIconRes(R.drawable.bg_shape_back);
    BoxingLauncher launcher = BoxingLauncher.of(singleCropImgConfig);
    launcher.withIntent(this, BoxingActivity.class);
    launcher.start(this, 11005);
  }

  /**
   * Runs LanguageUtil on the override configuration before the framework applies it;
   * attachBaseContext below wraps the base context for the same purpose.
   */
  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    LanguageUtil.applyLocale(overrideConfiguration);
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LanguageUtil.wrapWithCurrentLanguage(newBase));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks are ignored; only RESULT_OK is handled.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // single pick, multi pick and crop requests
        case 11003:
        case 11004:
        case 11005:
          // The result intent is returned unchanged, so the caller can read the selection with
          // BoxingLauncher.getResult itself.
          final List<?> medias = BoxingLauncher.getResult(data);
          if (medias != null && medias.size() > 0) {
            setResult(RESULT_OK, data);
            finish();
          } else
            ToastUtils.showToast(this, R.string.model_image_notfound);
          return;
      }

    }
  }

  @OnClick({R.id.open_camare, R.id.open_gallery})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.open_camare:
        // With isCrop, open_camare starts a square crop; otherwise it starts a multi pick capped
        // at one image.
        if (isCrop) {
          launchCropCamera();
        } else {
          startMultiPick(1);
        }
        break;
      case R.id.open_gallery:
        // With isCrop, open_gallery also ends in a square crop through launchCamera; otherwise it
        // starts a single pick without cropping.
        if (isCrop) {
          launchCamera();
        } else {
          launchSingleCamera();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo);
    ButterKnife.bind(this);
    getIntent().getBooleanExtra("BUNDLE_DATE_PAY_PHONT", false);
    getIntent().getStringExtra("BUNDLE_DATE_IMAGE_NAME");
    // A missing extra keeps cropping on.
    isCrop = getIntent().getBooleanExtra("isCrop", true);


    // Full width, content height and bottom gravity turn the activity into a bottom sheet; with
    // outside touches ignored, the cancel view or back is how the user leaves without picking.
    Window window = this.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.getWindowManager().getDefaultDisplay();
    // 给Window对象获取布局参数
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;     //窗口宽度为屏幕宽度
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //窗口高度自适应
    window.setAttributes(lp);
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    setFinishOnTouchOutside(false);

	cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	});

    // Both Boxing singletons are initialised here, before either option can be tapped.
    BoxingManager.getInstance().init(new BoxingGlideImageLoader());
    BoxingCallbackRegistry.getInstance().init(new BoxingUcropCropper());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // A missing extra counts as true and shows the camera option; false leaves whatever visibility
    // the layout gives it.
    boolean isOpenCamare = getIntent().getBooleanExtra("open_camare", true);
    if (isOpenCamare) {
      openCamare.setVisibility(View.VISIBLE);
    }
  }

}
