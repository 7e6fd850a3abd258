/*
 * Drives a profile screen marked deprecated. It is wired to MePresenter like MeFragment, but its
 * earnings totals come from user info instead of a separate summary, and it uploads the avatar to
 * S3 itself. A pull to refresh, or the auto refresh from initData, asks the presenter only for
 * user info, and showUserInfo then fills the header, the three totals and the option adapter. A
 * picked avatar is compressed and uploaded under a timestamped key through the TransferUtility
 * obtained in initViews, and an UploadListener passes that key to the presenter once the transfer
 * completes. The upload observer and its listener are kept in fields so onPause can detach the
 * listener and onResume can attach it again.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.component.selector.boxing.Boxing;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.MeView;
import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.model.settlementv2.Summary;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.me.presenter.MePresenter;
import com.ralleria.courier.ui.me.adapter.BannerADAdapter;
import com.ralleria.courier.ui.me.adapter.LanguageConfigUtil;
import com.ralleria.courier.ui.me.adapter.MeOptionAdapter;
import com.ralleria.courier.utils.AwsStorageHelper;
import com.ralleria.courier.utils.BitmapUtil;
import com.ralleria.courier.utils.ContactUtil;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.ralleria.courier.utils.ImageLoader;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class MeFragmentV2 extends BaseFragment implements MeView, BaseView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @BindView(R.id.line_my_income)
    TextView mIncome;
    @BindView(R.id.line_my_charge)
    TextView mCharge;
    @BindView(R.id.line_my_un_settlement)
    TextView mUnSettlement;
    @BindView(R.id.mine_iv_head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.mine_tv_name)
    TextView mName;
    @BindView(R.id.mine_tv_label)
    TextView mLabel;
    @BindView(R.id.mine_iv_label_img)
    ImageView mLabelImg;
    @BindView(R.id.mine_tv_language)
    TextView mLanguage;
    @BindView(R.id.mine_iv_invite)
    ImageView mInvite;
    @BindView(R.id.my_iv_recommend)
    ImageView mRecommend;
    @BindView(R.id.mine_type)
    TextView mType;
    @BindView(R.id.mine_tv_account_error_count)
    TextView mAccountErrorCount;
    /**
     * Built in initViews; showMeOptions and showUserInfo write into it, so they rely on initViews
     * having run.
     */
    private MeOptionAdapter optionAdapter;
    @BindView(R.id.mOptionList)
    RecyclerView mOptionList;
    @BindView(R.id.optionDefaultLayout)
    LinearLayout mOptionDefaultLayout;

    /**
     * Created and attached in createLifecycleHelper; the refresh listener, most taps and the
     * upload listener use it.
     */
    private MePresenter presenter;
    /**
     * Rating link taken from the latest user info; an empty value makes the rating tap fall back
     * to the presenter's rating page.
     */
    private String evaluationScoreUrl = "";
    /**
     * Help link taken from the latest user info; an empty value makes the customer service tap
     * open ContactServiceActivity.
     */
    private String helpUrl = "";

    /**
     * With one or more options, the list is shown and its data replaced; with null or none, the
     * default layout is shown instead and the adapter keeps its old data.
     */
    @Override
    public void showMeOptions(List<MeOption> list) {
        if (list != null && !list.isEmpty()) {
            mOptionList.setVisibility(View.VISIBLE);
            mOptionDefaultLayout.setVisibility(View.GONE);
            optionAdapter.setNewData(list);
            return;
        }
        mOptionList.setVisibility(View.GONE);
        mOptionDefaultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Fires the OnRefreshListener from initViews, so the first load runs the same request as a
        // manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // The presenter is attached to this fragment before being returned, so its callbacks reach
        // the MeView methods below.
        presenter = new MePresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only user info is requested. It carries the totals as well, which is why
                // showSummary here does nothing.
                presenter.loadUserInfo();
            }
        });
        // The display name for the normalized language is shown at first; onResume recomputes the
        // label each time the fragment resumes.
        final String languageCode = LanguageUtil.normalizeLanguage(App.getAppLanguage(getContext()));
        mLanguage.setText(LanguageConfigUtil.getlanguageName(languageCode));
        // Kept so uploadHeadImage can start S3 transfers, which means initViews must run before
        // any upload.
        transferUtility = AwsStorageHelper.getTransferUtility(getContext());

        optionAdapter = new MeOptionAdapter(R.layout.item_mine_option);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap whose position falls outside the current data throws
                // IndexOutOfBoundsException, which is caught and logged so the tap is dropped.
                try {
                    MeOption option = optionAdapter.getData().get(position);
                    optionAdapter.onOptionClick(option);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Night styling is applied only when the default night mode is MODE_NIGHT_YES.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            optionAdapter.setNightMode(true);
        }
        // Rows are separated by vertical dividers drawn with divider_me_item.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.divider_me_item));
        mOptionList.addItemDecoration(dividerItemDecoration);
        mOptionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mOptionList.setAdapter(optionAdapter);
    }


    /**
     * Obtained in initViews and reused for every avatar upload.
     */
    private TransferUtility transferUtility;
    /**
     * Observer of the latest upload. Each new upload replaces it, onUploadFailed clears it, and it
     * survives a pause so onResume can attach the listener again.
     */
    private TransferObserver uploadObserver;
    /**
     * The listener of the latest upload, set again by onResume after onPause cleared it.
     */
    private UploadListener uploadListener;

    // 上传头像
    public void uploadHeadImage(String filePath) {
        // A null path shows a long toast and returns before the loading dialog or any upload
        // starts.
        if (filePath == null) {
            Toast.makeText(getContext(), "Could not find the filepath of the selected file", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Nothing in this method dismisses the dialog. onUploadFailed dismisses it on error, and
        // on success the key is handed to the presenter.
        showLoadingDialog();
        // The picked image is re-encoded at quality 40 before upload.
        File file = BitmapUtil.compressWithQuality(getActivity(), filePath,40);
        // The key is a fixed prefix, the current local time as yyyyMMddHHmmss (14 digits), and
        // ".jpg"; the same string is later passed to the presenter on completion.
        String fileName = "s3_driver_header_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + '.' + "jpg";
        // TransferUtility.upload takes bucket, key and file, runs the transfer in the background
        // and returns an observer right away.
        uploadObserver = transferUtility.upload("ordering-upload", fileName, file);
        // The listener is stored in a field as well as set on the observer, so onResume can attach
        // the same instance after a pause.
        uploadListener = new UploadListener(fileName);
        uploadObserver.setTransferListener(uploadListener);
    }

    /**
     * Reached from UploadListener.onError. It dismisses the loading dialog, detaches and drops the
     * observer so onResume will not reattach to a failed transfer, and then shows the upload error
     * toast.
     */
    public void onUploadFailed() {
        dismissLoading();
        if (uploadObserver != null) {
            uploadObserver.cleanTransferListener();
            uploadObserver = null;
        }
        ToastUtils.showToast(getContext(), getString(R.string.upload_icon_error), Toast.LENGTH_SHORT);
    }

    /**
     * Intentionally empty here, because showUserInfo fills the totals from user info.
     */
    @Override
    public void showSummary(Summary summary) {
    }

    @Override
    public void endRefresh() {
        // Stops the refresh header, which showUserInfo also does on its own.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Only forwards to the presenter's settings page; no data is loaded.
     */
    @Override
    public void loadMeData() {
        presenter.openSettings();
    }

    /**
     * Finishing the refresh comes first, so the spinner stops even when the info is null.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        smartRefreshLayout.finishRefresh();
        if (userInfo == null) {
            return;
        }
        // 用户基本信息
        mName.setText(userInfo.getCourier_name());
        mType.setText(userInfo.getDriving_type());

        // 评分文案
        mLabel.setText(userInfo.getEvaluation_score());
        // 评分icon
        if (TextUtils.isEmpty(userInfo.evaluation_score_icon)) {
            // An empty icon URL hides the icon; otherwise it is loaded and made visible.
            mLabelImg.setVisibility(View.GONE);
        } else {
            ImageLoader.load(getContext(), userInfo.evaluation_score_icon, mLabelImg);
            mLabelImg.setVisibility(View.VISIBLE);
        }
        // 今日进账
        mIncome.setText(userInfo.getToday_income());
        // 钱包余额
        mCharge.setText(userInfo.getWallet_amount());
        // 未结算
        mUnSettlement.setText(userInfo.getUn_settlement_amount());
        // 去评级的url
        evaluationScoreUrl = userInfo.getEvaluation_score_url();
        // 是否可点击
        mLabel.setEnabled(userInfo.isEvaluation_score_clickable());
        // Used by the customer service tap and also handed to the option adapter below.
        helpUrl = userInfo.getHelp_url();
        // 用户头像
        ImageLoader.loadWithPlaceholderAndError(getContext(), userInfo.getHead_icon(), R.drawable.ic_default_head_photo, R.drawable.ic_default_head_photo, mHeadImg, null);


        // 邀请用户
        ImageLoader.loadWithPlaceholder(getContext(), userInfo.getImage_left(), R.drawable.my_center_invite_user_new, mInvite, null);
        // 我的佣金
        ImageLoader.loadWithPlaceholder(getContext(), userInfo.getImage_right(), R.drawable.my_center_transactions_new, mRecommend, null);

        // Hands the received info to ContactUtil to be saved.
        ContactUtil.saveUserInfo(getContext(), userInfo);

        // The count text is set every time, but the badge is visible only for a count above zero.
        // INVISIBLE keeps its space, so 0 leaves a blank gap and 2 shows "2".
        mAccountErrorCount.setText(String.valueOf(userInfo.account_exception));
        mAccountErrorCount.setVisibility((userInfo.account_exception <= 0 ? View.INVISIBLE : View.VISIBLE));

        // Passes the exception count, the complete-info link and the help link from this info on
        // to the option adapter.
        optionAdapter.setBadgeAndLinks(userInfo.account_exception, userInfo.complete_info_url, helpUrl);
    }

    /**
     * EasyPermissions runs this method again with code 10003 after both permissions are granted,
     * and that second run reaches the picker.
     */
    @AfterPermissionGranted(10003)
    private void requestCodeQRCodePermissions() {
        // Both permissions are checked together; if either is missing, both are requested with the
        // camera notice as rationale.
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.dialog_camera_notice),
                    10003, perms);
            return;
        }
        // The same AppConstants.errorCodeNotLogin value is matched in onActivityResult to
        // recognise the picker result.
        startActivityForResult(new Intent(getContext(), PhotoManagerActivity.class), AppConstants.errorCodeNotLogin);
    }


    /**
     * Only RESULT_OK for the picker request is handled, and only the first item's path is
     * uploaded; a null or empty list is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.errorCodeNotLogin && resultCode == Activity.RESULT_OK) {
            List<BaseMedia> list = Boxing.getResult(data);
            if (list != null && list.size() > 0) {
                BaseMedia baseMedia = list.get(0);
                String path = baseMedia.getPath();
                // 上传图片到s3
                uploadHeadImage(path);
            }
        }
    }

    /**
     * Every id listed here has its own case in the switch below.
     */
    @OnClick({R.id.line_my_income,
            R.id.line_my_charge,
            R.id.my_iv_recommend,
            R.id.mine_iv_invite,
            R.id.mine_iv_complete_info,
            R.id.mine_iv_handle_equipment,
            R.id.mine_settings_language,
            R.id.mine_iv_head_img,
            R.id.mine_iv_customer_service,
            R.id.mine_tv_label,
            R.id.line_my_un_settlement,
            R.id.mine_account_error_entry,
            R.id.mine_settings_theme})
    void onClick(View view) {
        // Most taps call a presenter open method. Customer service and rating prefer a link from
        // user info when one is set, and the theme entry opens ChangeThemeActivity directly.
        switch (view.getId()) {
            case R.id.mine_iv_invite:
                // 邀请用户
                presenter.openInviteUser();
                break;
            case R.id.line_my_income:
                // 我的佣金
                presenter.openIncome();
                break;
            case R.id.my_iv_recommend:
                // 邀请新用户
                presenter.openInviteNew();
                break;
            case R.id.mine_iv_complete_info:
                // 完善信息
                presenter.openCompleteInfo();
                break;
            case R.id.mine_iv_handle_equipment:
                // 处理设备异常
                presenter.openEquipmentReport();
                break;
            case R.id.line_my_charge:
                // 钱包
                presenter.openWallet();
                break;
            case R.id.line_my_un_settlement:
                // 未提现
                presenter.openUnsettledList();
                break;
            case R.id.mine_iv_customer_service:
                // 客服
                if (TextUtils.isEmpty(helpUrl)) {
                    // No help link yet, or an empty one, opens the built-in contact screen.
                    ContactServiceActivity.start(getHostActivity());
                } else {
                    DeepLinkRouter.openUri(getHostActivity(), helpUrl);
                }
                break;
            case R.id.mine_iv_head_img:
                // 头像选择
                requestCodeQRCodePermissions();
                break;
            case R.id.mine_tv_label:
                // 评价
                if (TextUtils.isEmpty(evaluationScoreUrl)) {
                    // Without a rating link, the presenter's rating page opens.
                    presenter.openRating();
                } else {
                    DeepLinkRouter.openUri(getContext(), evaluationScoreUrl);
                }
                break;
            case R.id.mine_account_error_entry:
                // 账户信息异常
                presenter.openAbnormalPage();
                break;
            case R.id.mine_settings_language:
                // 切换语言
                presenter.openLanguageSetting();
                break;
            case R.id.mine_settings_theme:
                // 切换主题
                ChangeThemeActivity.start(getContext());
                break;
            // Any other id falls through and is ignored.
            default:
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // uploadObserver is not nulled here, unlike in onUploadFailed, so onResume can listen to
        // the same observer again.
        if (uploadObserver != null) {
            uploadObserver.cleanTransferListener();
        }
    }

    /**
     * The listener kept from uploadHeadImage is attached again, so completion or failure during a
     * pause still reaches this fragment, and then the language label is rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (uploadObserver != null) {
            uploadObserver.setTransferListener(uploadListener);
        }
        final String languageCode = LanguageUtil.normalizeLanguage(App.getAppLanguage(getContext()));
        // Maps the normalized code to a label: zh or cn give the Chinese string, en the English,
        // ja the Japanese, and any other code clears the text. Example: "ja" sets
        // R.string.languageJP.
        if (TextUtils.equals(languageCode, "zh") || TextUtils.equals(languageCode, "cn")) {
            mLanguage.setText(getString(R.string.languageCN));
        } else if (TextUtils.equals(languageCode, "en")) {
            mLanguage.setText(getString(R.string.languageEN));
        } else if (TextUtils.equals(languageCode, "ja")) {
            mLanguage.setText(getString(R.string.languageJP));
        } else {
            mLanguage.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; the @BindView ids are looked up in it.
        return R.layout.fragment_main_v2;
    }

    /**
     * Holds the S3 key of one upload, so its completion reports exactly that key to the presenter.
     */
    private class UploadListener implements TransferListener {
        String fileName;

        public UploadListener(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d("TEST", "onStateChanged: " + id + ", " + state);
            // Comparing ordinals works the same as comparing the enum constants. Only COMPLETED
            // submits the key, and only while a presenter is set; any other state is just logged.
            if (state.ordinal() == TransferState.COMPLETED.ordinal() && null != presenter) {
                presenter.submitDeliveryIcon(fileName);
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // Progress is logged only; the screen shows just the loading dialog.
            Log.d("TEST", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
        }

        @Override
        public void onError(int id, Exception ex) {
            // Any transfer error goes through onUploadFailed, which also drops the observer.
            MeFragmentV2.this.onUploadFailed();
        }
    }

    @BindView(R.id.banner)
    Banner banner;

    @Override
    public void showAds(List<AD> data) {
        // An empty list hides the banner and keeps whatever data the adapter already holds.
        if (data.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        // The adapter, indicator and click listener are set up only once. Later calls hand the new
        // list to the existing adapter and show the banner again.
        if (banner.getAdapter() == null) {
            //设置适配器
            banner.setAdapter(new BannerADAdapter(data, getHostActivity()))
                    .setOrientation(Banner.HORIZONTAL)
                    //设置指示器
                    .setIndicator(new CircleIndicator(getHostActivity()))
                    //禁用用户手势
                    .setUserInputEnabled(false)
                    //开启自动轮播
                    .isAutoLoop(true)
                    //开启用户滑动
                    .setUserInputEnabled(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // Only AD items are routed, by their url and name; other objects are
                            // ignored on click.
                            if (data instanceof AD) {
                                DeepLinkRouter.routeUri(getHostActivity(), ((AD) data).url, ((AD) data).name);
                            }
                        }

                        public void onBannerChanged(int position) {

                        }
                    });
            banner.setVisibility(View.VISIBLE);
        } else {
            // The existing adapter gets the new list, so the indicator and click listener from the
            // first call stay in place.
            banner.getAdapter().setDatas(data);
            banner.setVisibility(View.VISIBLE);
        }
    }
}
