/*
 * Drives the courier's profile screen: it fills the header, earnings totals, option list and ad
 * banner, and sends every tap and refresh to a MePresenter that calls back into the MeView methods
 * here. createLifecycleHelper builds and attaches the presenter. initViews builds the refresh
 * listener and the option adapter, which showMeOptions and showUserInfo later use, so initViews
 * must run before any data arrives. A pull to refresh, or the auto refresh from initData, asks the
 * presenter for user info and for the summary, and the matching show methods fill the views.
 * Tapping the avatar passes through a permission check, a photo picker and onActivityResult to
 * uploadHeadImage, which compresses the picked file and hands it to the presenter.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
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
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MeFragment extends BaseFragment implements MeView, BaseView {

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
     * Created in initViews; showMeOptions, showUserInfo and the item click listener all
     * dereference it.
     */
    private MeOptionAdapter optionAdapter;
    @BindView(R.id.mOptionList)
    RecyclerView mOptionList;
    @BindView(R.id.optionDefaultLayout)
    LinearLayout mOptionDefaultLayout;

    /**
     * Set once in createLifecycleHelper; the refresh listener and most click branches call through
     * it.
     */
    private MePresenter presenter;
    /**
     * Rating link from the latest user info; while it is empty, a tap on the rating label opens
     * the presenter's rating page instead of a deep link.
     */
    private String evaluationScoreUrl = "";
    /**
     * Help link from the latest user info. While it is empty, the customer service tap opens
     * ContactServiceActivity. It is also passed on to the option adapter.
     */
    private String helpUrl = "";

    /**
     * Shows the list and replaces the adapter data only when at least one option is given; a null
     * or empty list hides the list and shows the default layout, leaving the adapter's old data in
     * place.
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
        // Starting the refresh animation fires the OnRefreshListener set in initViews, so the
        // first load takes the same path as a pull to refresh.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * The fragment is attached as the presenter's view before the presenter goes back to the base
     * class, so presenter callbacks have a target from the start.
     */
    @Override
    protected BasePresenter createLifecycleHelper() {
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
                // Two separate loads start here. showUserInfo finishes the refresh when user info
                // comes back, while showSummary fills the totals on its own.
                presenter.loadUserInfo();
                presenter.loadSummary();
            }
        });
        // The stored app language is normalized before its display name is looked up; onResume
        // later overwrites this text with a fixed string resource.
        final String languageCode = LanguageUtil.normalizeLanguage(App.getAppLanguage(getContext()));
        mLanguage.setText(LanguageConfigUtil.getlanguageName(languageCode));
        AwsStorageHelper.getTransferUtility(getContext());

        optionAdapter = new MeOptionAdapter(R.layout.item_mine_option);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position outside the adapter's current data throws IndexOutOfBoundsException,
                // which is caught and logged, so that tap does nothing.
                try {
                    MeOption option = optionAdapter.getData().get(position);
                    optionAdapter.onOptionClick(option);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Night styling is turned on only when the app-wide default is forced to night; any other
        // mode leaves the adapter's setting untouched.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            optionAdapter.setNightMode(true);
        }
        // Rows are split by vertical dividers drawn with divider_me_item instead of the platform
        // default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.divider_me_item));
        mOptionList.addItemDecoration(dividerItemDecoration);
        mOptionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mOptionList.setAdapter(optionAdapter);
    }


    private TransferObserver transferObserver;

    // 上传头像
    public void uploadHeadImage(String filePath) {
        // A null path, as when the picked media has none, shows a long toast and returns before
        // any compression.
        if (filePath == null) {
            Toast.makeText(getContext(), "Could not find the filepath of the selected file", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        try {
            // Compressed toward 300 * 1024 = 307,200 bytes before upload. A file that can not be
            // read (null) or compressed is not uploaded, and the upload error is shown.
            File file = BitmapUtil.compressToMaxSize(getActivity(), filePath, 300 * 1024L);
            if (file == null) {
                ToastUtils.showToast(getContext(), getString(R.string.upload_icon_error), Toast.LENGTH_SHORT);
            }
            presenter.uploadImage(file);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), getString(R.string.upload_icon_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null summary leaves the three totals as they were. Otherwise today's amount is read
     * straight from the field, and the wallet balance and pending amount come from getters.
     */
    @Override
    public void showSummary(Summary summary) {
        if (summary == null) {
            return;
        }
        mIncome.setText(summary.today_transactions_amount);
        mCharge.setText(summary.getWallet_balance());
        mUnSettlement.setText(summary.getPending_transactions_amount());
    }

    @Override
    public void endRefresh() {
        // Stops the refresh header; showUserInfo also does this by itself when user info arrives.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void loadMeData() {
        // Only asks the presenter to open settings; no data is loaded here.
        presenter.openSettings();
    }

    /**
     * The refresh is finished first, so the spinner stops even when the info is null and nothing
     * else changes.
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
            // An empty icon URL hides the image. A non-empty one is loaded and then shown.
            mLabelImg.setVisibility(View.GONE);
        } else {
            ImageLoader.load(getContext(), userInfo.evaluation_score_icon, mLabelImg);
            mLabelImg.setVisibility(View.VISIBLE);
        }
        // 去评级的url
        evaluationScoreUrl = userInfo.getEvaluation_score_url();
        // 是否可点击
        mLabel.setEnabled(userInfo.isEvaluation_score_clickable());
        // Kept for the customer service tap, and handed to the option adapter at the end of this
        // method.
        helpUrl = userInfo.getHelp_url();
        // 用户头像
        ImageLoader.loadWithPlaceholderAndError(getContext(), userInfo.getHead_icon(), R.drawable.ic_default_head_photo, R.drawable.ic_default_head_photo, mHeadImg, null);


        // 邀请用户
        ImageLoader.loadWithPlaceholder(getContext(), userInfo.getImage_left(), R.drawable.my_center_invite_user_new, mInvite, null);
        // 我的佣金
        ImageLoader.loadWithPlaceholder(getContext(), userInfo.getImage_right(), R.drawable.my_center_transactions_new, mRecommend, null);

        // Persists the received info through ContactUtil; what gets stored is decided there.
        ContactUtil.saveUserInfo(getContext(), userInfo);

        // The count is always written but shown only when positive; zero or below makes the badge
        // INVISIBLE, so it still keeps its space. Example: 3 shows "3", 0 shows nothing.
        mAccountErrorCount.setText(String.valueOf(userInfo.account_exception));
        mAccountErrorCount.setVisibility((userInfo.account_exception <= 0 ? View.INVISIBLE : View.VISIBLE));

        // Hands the adapter the same exception count together with the complete-info and help
        // links from this info.
        optionAdapter.setBadgeAndLinks(userInfo.account_exception, userInfo.complete_info_url, helpUrl);
    }

    /**
     * Request code 10003 ties this method to EasyPermissions: once the user grants both
     * permissions, it is called again, the check then passes, and the picker opens.
     */
    @AfterPermissionGranted(10003)
    private void requestCodeQRCodePermissions() {
        // Both camera and external storage read are required; if either one is missing, both are
        // requested with the camera notice as the rationale.
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.dialog_camera_notice),
                    10003, perms);
            return;
        }
        // AppConstants.errorCodeNotLogin serves as the request code here, and onActivityResult
        // matches on the same constant.
        startActivityForResult(new Intent(getContext(), PhotoManagerActivity.class), AppConstants.errorCodeNotLogin);
    }


    /**
     * Only a RESULT_OK result for the picker's request code is handled. Only the first picked
     * item's path is uploaded, and a null or empty result list does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.errorCodeNotLogin && resultCode == Activity.RESULT_OK) {
            List<BaseMedia> list = Boxing.getResult(data);
            if (list != null && list.size() > 0) {
                BaseMedia baseMedia = list.get(0);
                String path = baseMedia.getPath();
                // 上传头像
                uploadHeadImage(path);
            }
        }
    }

    /**
     * ButterKnife sends taps on all thirteen listed views here, and the switch has a case for each
     * of them.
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
        // Most branches delegate to a presenter open method. The customer service and rating
        // entries first check for a link from user info, and the theme entry starts its activity
        // directly.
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
                    // An empty or not yet loaded help link falls back to the built-in contact
                    // screen.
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
                    // Without a rating link from user info, the presenter opens its own rating
                    // page.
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
            // Any other id is ignored.
            default:
        }
    }


    /**
     * Detaches the transfer listener while paused, when an observer is held.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (transferObserver != null) {
            transferObserver.cleanTransferListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after initViews, so this fixed string replaces the language name
        // set there.
        mLanguage.setText(getString(R.string.choose_lang_name));
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; every @BindView id above is looked up in it.
        return R.layout.fragment_main;
    }

    @BindView(R.id.banner)
    Banner banner;

    /**
     * An empty list hides the banner and leaves any adapter data as it was.
     */
    @Override
    public void showAds(List<AD> data) {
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
                            // Only AD items are routed, using their url and name; any other data
                            // object is ignored on click.
                            if (data instanceof AD) {
                                DeepLinkRouter.routeUri(getHostActivity(), ((AD) data).url, ((AD) data).name);
                            }
                        }

                        public void onBannerChanged(int position) {

                        }
                    });
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.getAdapter().setDatas(data);
            banner.setVisibility(View.VISIBLE);
        }
    }
}
