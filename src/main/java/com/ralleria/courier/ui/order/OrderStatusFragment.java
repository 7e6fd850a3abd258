/*
 * Shows one tab of courier orders, chosen by a status code from 1 to 4, in a paged list with
 * pull-to-refresh, a load-more footer and an empty view. OrderListPresenter does the loading and
 * the order actions, and reports back through the OrderListView callbacks: showOrders,
 * showListMessage, showListEmpty, confirmAction and showOrderStatistics. Each tap or long press on
 * an item stores that order in the static currentOrder, shared by every instance. The tap then
 * calls the presenter, a map, a contact screen or the popup menu, depending on the tab. The static
 * statistics object is also shared, and supplies the count in getEmptyText. The presenter must
 * exist (createLifecycleHelper) and the adapter must exist (loadData) before any callback or click
 * handler runs, since neither is null-checked in most paths.
 */
package com.ralleria.courier.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.contract.OrderListView;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.RefreshFragment;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.order.adapter.OrderStatusAdapterV2;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;
import com.ralleria.courier.ui.order.presenter.OrderListPresenter;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.ChoiceDialogUtil;
import com.ralleria.courier.utils.ClipboardUtil;
import com.ralleria.courier.utils.DialogUtil;
import com.ralleria.courier.utils.DisplayUtil;
import com.ralleria.courier.utils.MapUtil;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.RxBus;
import com.ralleria.courier.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.res.library.widget.BaseButton;

import java.util.List;

public class OrderStatusFragment extends RefreshFragment implements OrderListView {
    /**
     * newInstance writes the status and title under these two keys and onCreate reads them back,
     * so they must stay the same.
     */
    private static String ORDER_STATUS_BUNDLE_KEY = "BUNDLE_ORDER_STATUS";
    private static String ORDER_TITLE_BUNDLE_KEY = "BUNDLE_ORDER_TITLE";
    /**
     * Starts as an empty object so buildCountLabel has something to read before the first
     * statistics arrive; showOrderStatistics replaces it for every tab at once.
     */
    static OrderStatistics statistics = new OrderStatistics();
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.noticeView)
    TextView noticeView;
    /**
     * Built in setupEmptyView, then its texts are updated in place by showListEmpty.
     */
    View listEmptyView;
    OrderStatusAdapterV2 adapter;
    OrderListPresenter presenter;
    /**
     * Static, so all instances of this fragment share one selected order. The last item tapped in
     * any tab is what the confirm dialogs, popup menu, getSelectedOrderNo and refuseSelectedOrder
     * act on.
     */
    private static OrderDetail currentOrder;
    /**
     * Created only for tabs 2 and 3 (see loadData); it stays null in the other tabs, and
     * showPopupMenu then does nothing.
     */
    PopupWindow popupWindow;
    /**
     * Holds the last page delivered to showOrders; load-more asks for the page after it.
     */
    private int currentPage = 1;
    private String title;
    private int orderType;
    /**
     * Overwritten by buildCountLabel; for a type outside 1 to 4 no case matches and it keeps its
     * previous value.
     */
    private int orderCount = 0;
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * Receives the delayed message 0 posted by showOrderMessage and hides the notice banner with
     * the exit animation, but only if it is still visible.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (noticeView.getVisibility() == View.VISIBLE) {
                noticeView.startAnimation(exitAnimation);
                noticeView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds the cancel URL from the app base URL and the selected order number, e.g. order "A1"
     * gives base + "/cancel/order?order_id=A1", and opens it in WebActivity; reached from the
     * popup menu's cancel item.
     */
    private void openCancelOrderPage() {
        if (currentOrder != null && getHostActivity() != null) {
            String orderNo = currentOrder.getOrderInfo().getOrder_no();
            String cancelUrl = App.getInstance().getBaseUrl() + "/cancel/order?order_id=" + orderNo;
            WebActivity.start(getHostActivity(), cancelUrl);
        }
    }

    /**
     * Picks the counter that matches this tab from the shared statistics and wraps it in
     * parentheses, e.g. type 2 with wait_pickup 5 gives "(5)".
     */
    private String buildCountLabel() {
        switch (orderType) {
            case 1:
                orderCount = statistics.getWait_accept();
                break;
            case 2:
                orderCount = statistics.getWait_pickup();
                break;
            case 3:
                orderCount = statistics.getWait_arrive();
                break;
            case 4:
                orderCount = statistics.getCompleted();
                break;
        }
        return "(" + String.valueOf(orderCount) + ")";
    }

    /**
     * 设置空列表界面
     */
    private void setupEmptyView() {
        // Inflated without a parent because the adapter, not a layout, hosts it.
        listEmptyView = View.inflate(getContext(), R.layout.common_empty_view_with_launcher, null);
        TextView tipView = listEmptyView.findViewById(R.id.tv_empty_cate);
        BaseButton launcherBtn = listEmptyView.findViewById(R.id.btn_launcher);
        // In tab 1 the text depends on whether OrderFragmentV2 reports the courier online; other
        // tabs always show the plain empty text.
        if (orderType == 1) {
            if (OrderFragmentV2.isOnline()) {
                tipView.setText(R.string.empty_game_plane);
                launcherBtn.setText(R.string.game_plane_refresh);
            } else {
                tipView.setText(R.string.empty_come_online);
                launcherBtn.setText(R.string.empty_now_come_online);
            }
        } else {
            tipView.setText(R.string.empty_game_plane2);
            launcherBtn.setText(R.string.game_plane_refresh);
        }
        // The online state is checked again at click time. Tab 1 online refreshes and posts an
        // IndexesEvent, tab 1 offline posts FlagEvent(true) and does not refresh, and other tabs
        // just refresh.
        launcherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderType == 1) {
                    if (OrderFragmentV2.isOnline()) {
                        smartRefreshLayout.autoRefresh();
                        RxBus.getInstance().post(new RxBus.IndexesEvent());
                    } else {
                        RxBus.getInstance().post(new RxBus.FlagEvent(true));
                    }
                } else {
                    smartRefreshLayout.autoRefresh();
                }
            }
        });
        adapter.setEmptyView(listEmptyView);
    }

    /**
     * The fourth constructor argument makes the popup focusable, so it takes input and can be
     * closed by touching outside it.
     */
    private void setupPopupWindow() {
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.order_pstatus_popupwindow_menu, null, false);
        popupWindow = new PopupWindow(menu,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set together with outside-touchable because on older Android versions a
        // popup closes on an outside touch only when it has a background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        View invoiceView = menu.findViewById(R.id.menu_upload_invoice);
        View cancelView = menu.findViewById(R.id.menu_cancel_order);

        invoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUploadInvoice();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCancelOrderPage();
            }
        });

        // Measures the menu now so showPopupMenu can read its measured size for the offsets before
        // the popup has ever been shown; getWidth and getHeight here return the WRAP_CONTENT
        // values given to the constructor.
        menu.measure(DisplayUtil.makeMeasureSpec(popupWindow.getWidth()),
                DisplayUtil.makeMeasureSpec(popupWindow.getHeight()));
    }

    /**
     * Enter and exit animations for the notice banner, used by showOrderMessage and noticeHandler.
     */
    private void loadAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alert_show);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alert_hide);
    }

    /**
     * Title and status are stored straight into fields, and in the arguments, from which onCreate
     * reads them again when the system recreates the fragment. The status becomes orderType, which
     * is expected to be 1 to 4.
     */
    public static OrderStatusFragment newInstance(String title, int status) {

        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS_BUNDLE_KEY, status);
        bundle.putString(ORDER_TITLE_BUNDLE_KEY, title);

        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(bundle);
        fragment.title = title;
        fragment.orderType = status;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the fragment must be created
        // through newInstance.
        title = requireArguments().getString(ORDER_TITLE_BUNDLE_KEY);
        orderType = requireArguments().getInt(ORDER_STATUS_BUNDLE_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status_v2;
    }

    @Override
    protected void initData() {
        // Starts the first load through the refresh layout's refresh path, which also shows the
        // header animation, instead of calling the presenter directly.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // The presenter field stays null until this runs, and every list and order action goes
        // through it.
        presenter = new OrderListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showOrderMessage(String message) {
        // Each call replaces the text and restarts the 3-second hide timer, e.g. messages at 0 s
        // and 2 s keep the banner up until 5 s; the enter animation plays only when the banner was
        // hidden.
        noticeView.setText(message);
        if (noticeView.getVisibility() != View.VISIBLE) {
            noticeView.startAnimation(enterAnimation);
            noticeView.setVisibility(View.VISIBLE);
        }
        noticeHandler.removeMessages(0);
        noticeHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public String getEmptyText() {
        // Title and count are joined with no space, e.g. title "Pickup" in tab 2 with 3 waiting
        // gives "Pickup(3)".
        return title + buildCountLabel();
    }

    /**
     * 弹出操作确认框
     */
    private void showActionConfirmDialog(int page) {
        // Codes 1, 2 and 3 confirm arriveShop, completeOrder and startDelivery for the selected
        // order. Any other code shows no dialog. confirmAction passes its action code here.
        switch (page) {
            case 2:
                DialogUtil.createConfirmDialog(getHostActivity(), getString(R.string.alert_action_confirm_pick),
                        "", getString(R.string.alert_confirm_pick_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (currentOrder != null) {
                                    presenter.completeOrder(currentOrder.getOrderInfo().getOrder_no(), 1);
                                }
                            }
                        }).show();
                break;
            case 3:
                DialogUtil.createConfirmDialog(getHostActivity(), getString(R.string.alert_action_confirm_arrive),
                        "", getString(R.string.confirm_start_delivery),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (currentOrder != null) {
                                    presenter.startDelivery(currentOrder.getOrderInfo().getOrder_no(), 1, "0", 1);
                                }
                            }
                        }).show();
                break;
            case 1:
                DialogUtil.createConfirmDialog(getHostActivity(), getString(R.string.alert_action_confirm),
                        "", getString(R.string.alert_confirm_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (currentOrder != null) {
                                    presenter.arriveShop(currentOrder.getOrderInfo().getOrder_no(), 1);
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    private void showPopupMenu(View v) {
        // Skips the popup when it was never built for this tab or the host activity is gone or
        // finishing.
        if (popupWindow != null && getActivity() != null && !getActivity().isFinishing()) {
            // Horizontal offset is half the anchor width minus the menu width, e.g. menu 200 px and
            // anchor 40 px gives -80, which centres the menu over the anchor. The vertical offset is
            // minus (menu height plus anchor height), so the drop-down opens above the anchor
            // instead of below it. Both use the sizes measured in setupPopupWindow.
            int offsetX = (v.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
            int offsetY = -(popupWindow.getContentView().getMeasuredHeight() + v.getHeight());
            try {
                // The cancel item is shown only while the pickup timestamp is 0; any exception
                // here, including one from a null currentOrder, is printed and the popup is not
                // shown.
                if (currentOrder.getOrderInfo().getCourier_pickup_timestamp() == 0) {
                    popupWindow.getContentView().findViewById(R.id.menu_cancel_order).setVisibility(View.VISIBLE);
                } else {
                    popupWindow.getContentView().findViewById(R.id.menu_cancel_order).setVisibility(View.GONE);
                }
                PopupWindowCompat.showAsDropDown(popupWindow, v, offsetX, offsetY, Gravity.START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the selected order number under AppConstants.dateOrderId to the upload-invoice page;
     * nothing happens when no order is selected.
     */
    private void openUploadInvoice() {
        if (currentOrder != null) {
            Bundle metaData = new Bundle();
            metaData.putString(AppConstants.dateOrderId, currentOrder.getOrderInfo().getOrder_no());
            PageNavigator.navigate(getActivity(), SimpleBackPage.UPLOAD_INVOICE, metaData);
        }
    }

    @Override
    public void reloadFirstPage(boolean force) {
        loadFirstPage(force);
    }

    @Override
    public void loadFirstPage(boolean enable) {
        // Always asks for page 1, passing the flag through unchanged; reloadFirstPage also ends up
        // here.
        presenter.refreshOrders(1, enable);
    }

    @Override
    protected void loadData() {
        // Starts with no data; bindToRecyclerView attaches the adapter to mList, and showOrders
        // fills it later.
        adapter = new OrderStatusAdapterV2(null);
        adapter.bindToRecyclerView(mList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Items of view type 7 or 8 open nothing; any exception, such as a stale
                    // position, is swallowed so a tap never crashes.
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 7 || viewType == 8) {
                        return;
                    }

                    // Reads from the fragment's own adapter field, not the callback parameter, to
                    // get typed OrderDetail items.
                    OrderDetail detail = OrderStatusFragment.this.adapter.getData().get(position);
                    openOrderDetail(detail.getOrderInfo().getOrder_no());
                } catch (Exception e) {
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The tapped order becomes the shared selection before dispatch, so later
                    // confirm dialogs, the popup menu and refuseSelectedOrder act on it; an
                    // invalid position ends the handler.
                    currentOrder = OrderStatusFragment.this.adapter.getData().get(position);
                } catch (Exception e) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_mark_sign:
                        // The mark button does something different in each tab. Tab 2 calls
                        // arriveShop until an arrive-shop timestamp exists, then shows the
                        // goods-ready choice dialog. Tab 3 completes the order, tab 4 opens the
                        // help centre, and tab 1 posts a CountEvent with count 1. These use the
                        // one-argument presenter calls; the confirm dialogs use the two-argument
                        // forms with 1.
                        if (orderType == 2) {
                            if (currentOrder.getOrderInfo().getCourier_arrive_shop_timestamp() == 0) {
                                presenter.arriveShop(currentOrder.getOrderInfo().getOrder_no());
                            } else {
                                ChoiceDialogUtil.createChoiceDialog(getHostActivity(), currentOrder.getShopInfo().getGoods_is_ready(),
                                        1).show();
                            }
                        } else if (orderType == 3) {
                            presenter.completeOrder(currentOrder.getOrderInfo().getOrder_no());
                        } else if (orderType == 4) {
                            ConfigManager.getInstance().openHelpCenter(getContext());
                        } else if (orderType == 1) {
                            RxBus.CountEvent countEvent = new RxBus.CountEvent();
                            countEvent.count = 1;
                            RxBus.getInstance().post(countEvent);
                        }
                        break;
                    case R.id.iv_more:
                        showPopupMenu(view);
                        break;
                    case R.id.iv_customer_phone_card_view:
                        String phone = currentOrder.getCustomerInfo().getPhone_number();
                        // An empty phone number only shows a toast; otherwise the contact screen
                        // opens with the number and order number.
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showToast(getContext(), "phone number is null", Toast.LENGTH_SHORT);
                        } else {
                            ContactCustomerActivity.start(getActivity(), phone, currentOrder.getOrderInfo().getOrder_no());
                        }
                        break;
                    case R.id.navigation_img:
                        if (orderType == 2) {
                            // In tab 2 an item type of -2 navigates to the shop's coordinates and
                            // address, any other type to the customer's; all other tabs always
                            // navigate to the customer.
                            if (currentOrder.getItemType() == -2) {
                                MapUtil.openNavigation(getContext(), currentOrder.getShopInfo().getLat() + "", currentOrder.getShopInfo().getLong()
                                        + "", currentOrder.getShopInfo().getShop_addr());
                            } else {
                                MapUtil.openNavigation(getContext(), currentOrder.getCustomerInfo().getLat() + "", currentOrder.getCustomerInfo().getLong()
                                        + "", currentOrder.getCustomerInfo().getCustomer_location_text());
                            }
                        } else {
                            MapUtil.openNavigation(getContext(), currentOrder.getCustomerInfo().getLat() + "", currentOrder.getCustomerInfo().getLong()
                                    + "", currentOrder.getCustomerInfo().getCustomer_location_text());
                        }
                        break;
                    case R.id.shop_navigation_img:
                        MapUtil.openNavigation(getContext(), currentOrder.getShopInfo().getLat() + "", currentOrder.getShopInfo().getLong()
                                + "", currentOrder.getShopInfo().getShop_addr());
                        break;
                    case R.id.tv_customer_address_card_view:
                        // A tap on the customer address navigates only in tab 3; in every tab a
                        // long press on it copies the address instead (see the long-click
                        // listener).
                        if (orderType == 3) {
                            MapUtil.openNavigation(getContext(), currentOrder.getCustomerInfo().getLat() + "", currentOrder.getCustomerInfo().getLong()
                                    + "", currentOrder.getCustomerInfo().getCustomer_location_text());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    currentOrder = OrderStatusFragment.this.adapter.getData().get(position);
                } catch (Exception e) {
                    // A bad position still returns true, so the long press is consumed even when
                    // nothing was selected.
                    return true;
                }
                switch (view.getId()) {
                    case R.id.tv_customer_address_card_view:
                        ClipboardUtil.copyToClipboard(getContext(), currentOrder.getCustomerInfo().getCustomer_addr(), getString(R.string.address_copied));
                        break;
                    case R.id.tv_shop_addr_card_view:
                        ClipboardUtil.copyToClipboard(getContext(), currentOrder.getShopInfo().getShop_addr(), getString(R.string.address_copied));
                        break;
                    default:
                        break;
                }
                // Returning true consumes the long press, so the ordinary click handlers do not
                // also fire for it.
                return true;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one delivered, e.g. after page 2 it requests 3;
                // currentPage moves on only when showOrders receives that page.
                presenter.refreshOrders(currentPage + 1, true);
            }
        }, mList);

        setupEmptyView();

        // Only tabs 2 and 3 get the more-menu popup.
        if (orderType == 3 || orderType == 2) {
            setupPopupWindow();
        }
        loadAnimations();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // For type 1 while offline, refresh is disabled every time the layout is fetched.
        if (!OrderFragmentV2.isOnline() && orderType == 1) {
            smartRefreshLayout.setEnableRefresh(false);
        }
        return smartRefreshLayout;
    }

    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showOrders(List<OrderDetail> orderList, int page, boolean canLoadMore) {
        // Page 1 replaces the list and any later page is appended; canLoadMore then chooses
        // between re-arming the load-more footer and showing its end state.
        smartRefreshLayout.finishRefresh();

        currentPage = page;
        if (page == 1) {
            adapter.setNewData(orderList);
            finishRefresh();
        } else {
            adapter.addData(orderList);
        }

        if (canLoadMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        if (statistics != null) {
            OrderStatusFragment.statistics = statistics;
        }
    }

    @Override
    public String getSelectedOrderNo() {
        // Returns an empty string when nothing has been selected in any tab yet.
        if (currentOrder == null) {
            return "";
        }
        return currentOrder.getOrderInfo().getOrder_no();
    }

    @Override
    public int getOrderType() {
        return orderType;
    }

    @Override
    public void showListMessage(String error) {
        // On an error the message is toasted, the refresh header stops and the load-more footer is
        // reset so it can be triggered again.
        ToastUtils.showToast(getContext(), error, Toast.LENGTH_SHORT);
        finishRefresh();
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void confirmAction(int action, String message) {
        showActionConfirmDialog(action);
    }

    public void openOrderDetail(String orderNo) {
        // Opens the detail screen for the given order number from the host activity.
        OrderDetailWithRideRouteActivity.startFromActivity(OrderStatusFragment.this.getActivity(), orderNo);
    }

    @Override
    public void showListEmpty() {
        // Updates the texts of the existing empty view in place, using the same rules as
        // setupEmptyView; in tab 1 it also turns pull-to-refresh on or off to match the online
        // state.
        if (listEmptyView != null && adapter != null) {
            TextView tipView = listEmptyView.findViewById(R.id.tv_empty_cate);
            BaseButton launcherBtn = listEmptyView.findViewById(R.id.btn_launcher);
            if (orderType == 1) {
                if (OrderFragmentV2.isOnline()) {
                    tipView.setText(R.string.empty_game_plane);
                    launcherBtn.setText(R.string.game_plane_refresh);
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    tipView.setText(R.string.empty_come_online);
                    launcherBtn.setText(R.string.empty_now_come_online);
                    smartRefreshLayout.setEnableRefresh(false);
                }
            } else {
                tipView.setText(R.string.empty_game_plane2);
                launcherBtn.setText(R.string.game_plane_refresh);
            }
        }
        // Starts another refresh whenever the presenter exists, after the texts are updated.
        if (presenter != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void refuseSelectedOrder() {
        if (currentOrder != null) {
            // Refuses the shared selected order, passing its number, combined id and assign type;
            // nothing happens when no order is selected.
            presenter.refuseOrder(currentOrder.getOrderInfo().getOrder_no(), currentOrder.getCombined_id(), currentOrder.getOrderInfo().getAssign_type());
        }
    }

    @Override
    public void refreshFirstPage() {
        // Always page 1 with the flag set to true.
        presenter.refreshOrders(1, true);
    }

    @Override
    public void endRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showOrderStatistics(OrderStatistics orderStatistics) {
        // Stores the statistics for all tabs, then posts a SelectionEvent carrying 2 and the work
        // state from the new statistics.
        OrderStatusFragment.statistics = orderStatistics;
        RxBus.getInstance().post(new RxBus.SelectionEvent(2, orderStatistics.getWork_state()));
    }
}
