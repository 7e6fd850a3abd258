/*
 * Drives the order detail screen: it loads a single order or a batch with its ride route, and
 * sends accept, refuse, arrive-at-shop, start-delivery and complete requests through the SDK order
 * service, reporting each reply to the attached OrderDetailView. Each of those five write actions
 * has its own in-flight flag. The flag is set before the request and cleared in its onNext,
 * onError and onCancel, so a second call while a request is pending returns at once. After a
 * successful load, subscriptions are cleared and RxBus handlers are registered again from
 * order_state: a WalletEvent reload for states other than 1 and 4, and StatusEvent handling for
 * state 2. Successful actions post IndexesEvent values on RxBus, and the write actions end by
 * reloading the order, closing the screen or asking the view to confirm.
 */
package com.ralleria.courier.ui.order.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.OrderDetailView;
import com.ralleria.courier.sdk.http.callback.HttpCancelListener;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.me.ContactServiceActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.RxBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    /**
     * Holds the batch id last passed to loadOrderById. The WalletEvent handler registered there
     * reads this field when the event arrives, so a later loadOrderById call changes which order
     * that handler reloads.
     */
    private String orderId;
    private boolean arrivingShop;
    /**
     * One flag per write request, checked together with view == null at the top of its method. All
     * three callbacks reset it, because a flag left true would make every later call of that
     * action return without sending anything.
     */
    private boolean startingDelivery, completingOrder, acceptingOrder, refusingOrder;

    /**
     * The flags already default to false in Java. Setting them here states the starting
     * not-in-flight state for each action.
     */
    public OrderDetailPresenter() {
        this.arrivingShop = false;
        this.startingDelivery = false;
        this.completingOrder = false;
        this.acceptingOrder = false;
        this.refusingOrder = false;
    }

    /**
     * Registers the StatusEvent handler through the base class's request. It is called only from
     * the two load replies, right after clearSubscriptions, and at most once per load.
     */
    private void subscribeEvents() {
        request(RxBus.StatusEvent.class, event -> handleDeliveryEvent(event.enabled, event.code));
    }

    /**
     * Only code 2 is handled, and other codes are ignored. When enabled, it starts delivery for
     * the view's current order id with is_big_order 1 and barCode "0". Otherwise it reports that
     * the goods for that id are not ready. Both targets return without a request if the id is
     * empty.
     */
    private void handleDeliveryEvent(boolean enabled, int code) {
        if (code == 2) {
            if (enabled) {
                startDelivery(view.getOrderId(), 1, "0");
            } else {
                reportGoodsNotReady(view.getOrderId());
            }
        }
    }

    /**
     * 接单
     */
    public void acceptOrder(String orderId, String deliveryFee, int is_big_order) {
        // Skips the request while an accept is still pending or when no view is attached. The flag
        // is set before the call, so a repeated tap during the request is stopped here.
        if (acceptingOrder || view == null) {
            return;
        }
        acceptingOrder = true;
        // The ProSub wrapper carries the reply listener, the cancel listener, the host activity
        // and nullGuard. orderId, deliveryFee and is_big_order follow it as the request arguments.
        App.getInstance().getSdkClient().getOrderService()
                .acceptOrder(new ProSub<>(new HttpOnNextListener<Result>() {
                                              @Override
                                              public void onNext(Result bean) {
                                                  // The flag is cleared before any view call, so it is
                                                  // already reset even if a view method fails after
                                                  // this.
                                                  acceptingOrder = false;
                                                  // IndexesEvent(1, 2) is posted for every server
                                                  // reply, including non-zero codes, before the code
                                                  // is looked at.
                                                  RxBus.getInstance().post(new RxBus.IndexesEvent(1, 2));
                                                  // A non-zero code shows the server message and
                                                  // closes the screen. Code 0 shows the order
                                                  // accepted and posts OrderStateEvent(2). After
                                                  // that, a non-empty deliveryFee closes the
                                                  // screen, and a null or empty one calls
                                                  // reloadOrder.
                                                  if (bean.getCode() != 0) {
                                                      view.showOrderMessage(bean.getMessage());
                                                      view.closeScreen();
                                                  } else {
                                                      view.showOrderAccepted();
                                                      RxBus.getInstance().post(new RxBus.OrderStateEvent(2));
                                                      if (!TextUtils.isEmpty(deliveryFee)) {
                                                          view.closeScreen();
                                                      } else {
                                                          view.reloadOrder();
                                                      }

                                                  }
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  // A failed request clears the flag, reloads the
                                                  // order and only then shows the exception message.
                                                  acceptingOrder = false;
                                                  view.reloadOrder();
                                                  view.showOrderMessage(e.getMessage());
                                              }
                                          },
                        new HttpCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel also resets the accept slider. This is the only cancel
                                // listener in this class that calls the view; the others only
                                // clear their flag.
                                acceptingOrder = false;
                                view.resetAcceptSlider();
                            }
                        }, view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        orderId, deliveryFee, is_big_order);
    }

    /**
     * 到达商家
     */
    public void arriveShop(String batchId) {
        // Same as arriveShop with is_big_order 0.
        arriveShop(batchId, 0);
    }

    /**
     * 到达商家
     */
    public void arriveShop(String batchId, int is_big_order) {
        // Uses the same guard as acceptOrder, with arrivingShop as the flag.
        if (arrivingShop || view == null) {
            return;
        }
        arrivingShop = true;
        App.getInstance().getSdkClient().getOrderService()
                .arriveShop(new ProSub<>(new HttpOnNextListener<Result>() {
                                             @Override
                                             public void onNext(Result bean) {
                                                 arrivingShop = false;
                                                 view.reloadOrder();
                                                 // reloadOrder has already run for every outcome.
                                                 // Code 333 goes to confirmAction with 1 as the
                                                 // first argument. Any other non-zero code shows the
                                                 // server message. Only code 0 posts IndexesEvent(2).
                                                 if (bean.getCode() != 0) {
                                                     if (bean.getCode() == 333) {
                                                         view.confirmAction(1, bean.getMessage());
                                                     } else {
                                                         view.showOrderMessage(bean.getMessage());
                                                     }
                                                 } else {
                                                     RxBus.getInstance().post(new RxBus.IndexesEvent(2));
                                                 }
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 arrivingShop = false;
                                                 view.reloadOrder();
                                                 view.showOrderMessage(e.getMessage());
                                             }
                                         },
                        new HttpCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only clears the flag and leaves the screen as it is.
                                arrivingShop = false;
                            }
                        }, view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        batchId, is_big_order);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId) {
        // Opens the web cancel page and finishes the host activity with no request from this
        // presenter. There is no view null check here, so a view must be attached. For example,
        // orderId "42" gives baseUrl + "/cancel/order?order_id=42".
        WebActivity.start(view.getHostActivity(), App.getInstance().getBaseUrl() + "/cancel/order?order_id=" + orderId);
        // Finishing right after starting the web page removes this detail screen from the back
        // stack, so leaving the web page does not return here.
        view.getHostActivity().finish();
    }

    /**
     * 完成订单
     */
    public void completeOrder(String orderId) {
        // Same as completeOrder with is_big_order 0.
        completeOrder(orderId, 0);
    }

    /**
     * 完成订单
     */
    public void completeOrder(String orderId, int is_big_order) {
        // Uses the same guard as the other write actions, with completingOrder as the flag.
        if (completingOrder || view == null) {
            return;
        }
        completingOrder = true;
        App.getInstance().getSdkClient().getOrderService()
                .completeOrder(new ProSub<>(new HttpOnNextListener<Result>() {
                                                @Override
                                                public void onNext(Result bean) {
                                                    completingOrder = false;
                                                    // Code 333 is handled as in arriveShop but with 2.
                                                    // On code 0, showOrderCompleted gets the order id and
                                                    // IndexesEvent(3, 4) is posted. Unlike arriveShop,
                                                    // reloadOrder runs here only on a network error.
                                                    if (bean.getCode() != 0) {
                                                        if (bean.getCode() == 333) {
                                                            view.confirmAction(2, bean.getMessage());
                                                        } else {
                                                            view.showOrderMessage(bean.getMessage());
                                                        }
                                                    } else {
                                                        // orderId here is the method parameter captured by
                                                        // the listener, not the orderId field that
                                                        // loadOrderById sets.
                                                        view.showOrderCompleted(orderId);
                                                        RxBus.getInstance().post(new RxBus.IndexesEvent(3, 4));
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    completingOrder = false;
                                                    view.reloadOrder();
                                                    view.showOrderMessage(e.getMessage());
                                                }
                                            },
                        new HttpCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only clears the flag, with no reload and no message.
                                completingOrder = false;
                            }
                        }, view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        orderId, is_big_order);
    }

    /**
     * 联系客服
     */
    public void contactService(String businessId) {
        // Passes businessId under AppConstants.dateContactOrderId and starts
        // ContactServiceActivity from the host activity. Like cancelOrder, it has no view null
        // check.
        Intent intent = new Intent();
        intent.putExtra(AppConstants.dateContactOrderId, businessId);
        intent.setClass(view.getHostActivity(), ContactServiceActivity.class);
        view.getHostActivity().startActivity(intent);
    }

    /**
     * 订单详情及骑行路线，数据中包含订单列表
     */
    public void loadOrderWithRideRoute(String batchId) {
        // An empty batch id or a detached view skips the load. Unlike loadOrderById, this method
        // does not store the id in the orderId field.
        if (TextUtils.isEmpty(batchId) || view == null) {
            return;
        }
        App.getInstance().getSdkClient().getOrderService()
                .getOrderDetailWithRideRoute(new ProSub<Result<OrderDetailWithRideRoute>>(new HttpOnNextListener<Result<OrderDetailWithRideRoute>>() {
                                                                                              @Override
                                                                                              public void onNext(Result<OrderDetailWithRideRoute> bean) {
                                                                                                  // A null reply is dropped silently: no message, no
                                                                                                  // reload and no change to subscriptions.
                                                                                                  if (bean == null) {
                                                                                                      return;
                                                                                                  }
                                                                                                  if (bean.getCode() == 0) {
                                                                                                      // view is checked again when the reply arrives, not
                                                                                                      // only when the request was sent.
                                                                                                      if (bean.getData() == null || view == null) {
                                                                                                          return;
                                                                                                      }
                                                                                                      /*** 获取订单列表 */
                                                                                                      List<OrderDetail> orderDetailList = bean.getData().getOrderList();
                                                                                                      // A null or empty order list returns before
                                                                                                      // clearSubscriptions, so the screen and the handlers
                                                                                                      // from the previous load stay as they were.
                                                                                                      if (orderDetailList == null || orderDetailList.size() <= 0) {
                                                                                                          return;
                                                                                                      }
                                                                                                      // The whole route object is handed to the view
                                                                                                      // first, and then the subscriptions are rebuilt from
                                                                                                      // its order list.
                                                                                                      view.showOrderRoute(bean.getData());
                                                                                                      /*** 清除订阅器，随后按订单状态重新订阅 */
                                                                                                      clearSubscriptions();
                                                                                                      // These flags keep each subscription to at most one
                                                                                                      // per load, even when several orders match. For
                                                                                                      // example, orders in states 2, 3 and 2 register
                                                                                                      // StatusEvent once, at the first order, and
                                                                                                      // WalletEvent once, also at the first, because 2 is
                                                                                                      // neither 1 nor 4.
                                                                                                      boolean isWalletAware = false;
                                                                                                      boolean isDeliverAware = false;
                                                                                                      for (OrderDetail orderDetail : orderDetailList) {
                                                                                                          // Null entries and entries without order info are
                                                                                                          // skipped and add no subscription.
                                                                                                          if (orderDetail == null || orderDetail.getOrderInfo() == null) {
                                                                                                              continue;
                                                                                                          }
                                                                                                          if (orderDetail.getOrderInfo().getOrder_state() == 2 && !isDeliverAware) {
                                                                                                              subscribeEvents();
                                                                                                              isDeliverAware = true;
                                                                                                          }
                                                                                                          // Any order in a state other than 1 or 4 subscribes.
                                                                                                          // The WalletEvent reload uses the view's
                                                                                                          // getOrderId() at the time of the event, not the
                                                                                                          // batchId passed here.
                                                                                                          if (orderDetail.getOrderInfo().getOrder_state() != 4 && orderDetail.getOrderInfo().getOrder_state() != 1 && !isWalletAware) {
                                                                                                              request(RxBus.WalletEvent.class, event -> loadOrderWithRideRoute(view.getOrderId()));
                                                                                                              isWalletAware = true;
                                                                                                          }
                                                                                                      }
                                                                                                  } else {
                                                                                                      // On a non-zero code only the server message is
                                                                                                      // shown, and the handlers from the previous load
                                                                                                      // stay in place.
                                                                                                      if (view == null) {
                                                                                                          return;
                                                                                                      }
                                                                                                      view.showOrderMessage(bean.getMessage());
                                                                                                  }
                                                                                              }

                                                                                              @Override
                                                                                              public void onError(Throwable e) {
                                                                                                  // On a network error only the message is shown, and
                                                                                                  // subscriptions are not changed.
                                                                                                  if (view == null) {
                                                                                                      return;
                                                                                                  }
                                                                                                  view.showOrderMessage(e.getMessage());
                                                                                              }
                                                                                          },
                        view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        batchId);
    }
    /**
     * 订单详情
     */
    public void loadOrderById(String batchId) {
        // Uses the same empty-id and view guard as loadOrderWithRideRoute.
        if (TextUtils.isEmpty(batchId) || view == null) {
            return;
        }
        // Stored before the request, so the WalletEvent handler registered on success reloads this
        // id.
        orderId = batchId;
        App.getInstance().getSdkClient().getOrderService()
                .getOrderDetailById(new ProSub<Result<OrderDetail>>(new HttpOnNextListener<Result<OrderDetail>>() {
                                                                        @Override
                                                                        public void onNext(Result<OrderDetail> bean) {
                                                                            // view is checked again at reply time, before any
                                                                            // view call.
                                                                            if (view == null) {
                                                                                return;
                                                                            }
                                                                            if (bean.getCode() == 0) {
                                                                                // A code 0 reply with no data returns without
                                                                                // showing anything or clearing subscriptions.
                                                                                if (bean.getData() == null) {
                                                                                    return;
                                                                                }
                                                                                view.showOrderDetail(bean.getData());
                                                                                /*** 清除订阅器，随后按订单状态重新订阅 */
                                                                                clearSubscriptions();
                                                                                // For example, state 2 subscribes to both
                                                                                // WalletEvent and StatusEvent, state 3 only to
                                                                                // WalletEvent, and states 1 and 4 to neither.
                                                                                if (bean.getData().getOrderInfo().getOrder_state() != 4 && bean.getData().getOrderInfo().getOrder_state() != 1) {
                                                                                    request(RxBus.WalletEvent.class, event -> loadOrderById(orderId));
                                                                                }
                                                                                if (bean.getData().getOrderInfo().getOrder_state() == 2) {
                                                                                    subscribeEvents();
                                                                                }
                                                                            } else {
                                                                                // A non-zero code shows the message and leaves the
                                                                                // handlers from the previous load untouched.
                                                                                view.showOrderMessage(bean.getMessage());

                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            if (view == null) {
                                                                                return;
                                                                            }
                                                                            view.showOrderMessage(e.getMessage());
                                                                        }
                                                                    },
                        view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        batchId);
    }

    /**
     * 上报商品未备好
     */
    public void reportGoodsNotReady(String businessId) {
        // Sends businessId with the fixed value "927". It has no in-flight flag, so every call
        // sends its own request. Unlike the other requests, it uses BaseProgressSubscriber with no
        // cancel listener and no host activity.
        if (TextUtils.isEmpty(businessId) || view == null) {
            return;
        }
        App.getInstance().getSdkClient().getOrderService()
                .postGoodsNotReady(new BaseProgressSubscriber<>(new HttpOnNextListener<Result>() {
                                                                    @Override
                                                                    public void onNext(Result bean) {
                                                                        // A successful reply makes no view call; only a
                                                                        // non-zero code is shown.
                                                                        if (bean.getCode() != 0) {
                                                                            view.showOrderMessage(bean.getMessage());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        view.showOrderMessage(e.getMessage());
                                                                    }
                                                                },
                        new WeakReference<>(nullGuard)),
                        businessId, "927");
    }

    /**
     * 拒绝接单
     */
    public void refuseOrder(String orderId, String faultTypeId, int is_big_order) {
        // Uses the same guard as the other write actions, with refusingOrder as the flag.
        if (refusingOrder || view == null) {
            return;
        }
        refusingOrder = true;
        App.getInstance().getSdkClient().getOrderService()
                .refuseOrder(new ProSub<>(new HttpOnNextListener<Result>() {
                                              @Override
                                              public void onNext(Result bean) {
                                                  refusingOrder = false;
                                                  // A non-zero code shows the message and then
                                                  // reloads. Code 0 posts IndexesEvent(1) and finishes
                                                  // the host activity without reloading.
                                                  if (bean.getCode() != 0) {
                                                      view.showOrderMessage(bean.getMessage());
                                                      view.reloadOrder();
                                                  } else {
                                                      RxBus.getInstance().post(new RxBus.IndexesEvent(1));
                                                      view.getHostActivity().finish();
                                                  }
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  refusingOrder = false;
                                                  view.reloadOrder();
                                                  view.showOrderMessage(e.getMessage());
                                              }
                                          },
                        new HttpCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only clears the flag.
                                refusingOrder = false;
                            }
                        }, view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        orderId, faultTypeId, is_big_order);
    }

    /**
     * 开始配送
     */
    public void startDelivery(String batchId, int is_big_order, String barCode) {
        // Same as startDelivery with convey_id 0. This is the path the StatusEvent handler
        // takes.
        startDelivery(batchId, is_big_order, barCode, 0);
    }

    /**
     * 开始配送
     */
    public void startDelivery(String batchId, int is_big_order, String barCode, int convey_id) {
        // Also rejects an empty batchId. So a StatusEvent that arrives while the view has no order
        // id sends nothing.
        if (startingDelivery || view == null || TextUtils.isEmpty(batchId)) {
            return;
        }
        startingDelivery = true;
        App.getInstance().getSdkClient().getOrderService()
                .startDelivery(new ProSub<>(new HttpOnNextListener<Result>() {
                                                @Override
                                                public void onNext(Result bean) {
                                                    startingDelivery = false;
                                                    // reloadOrder runs for every server reply. Code
                                                    // 333 goes to confirmAction with 3, other non-zero
                                                    // codes show the message, and code 0 posts
                                                    // IndexesEvent(2, 3).
                                                    view.reloadOrder();
                                                    if (bean.getCode() != 0) {
                                                        if (bean.getCode() == 333) {
                                                            view.confirmAction(3, bean.getMessage());
                                                        } else {
                                                            view.showOrderMessage(bean.getMessage());

                                                        }
                                                    } else {
                                                        RxBus.getInstance().post(new RxBus.IndexesEvent(2, 3));
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    startingDelivery = false;
                                                    view.reloadOrder();
                                                    view.showOrderMessage(e.getMessage());
                                                }
                                            },
                        new HttpCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only clears the flag; no reload follows.
                                startingDelivery = false;
                            }
                        }, view.getHostActivity(), true, new WeakReference<>(nullGuard)),
                        batchId, is_big_order, barCode, convey_id);
    }
}
