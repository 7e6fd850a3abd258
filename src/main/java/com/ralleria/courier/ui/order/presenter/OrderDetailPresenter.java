/*
 * Backs the order detail screen: it loads an order's info, uploads single images and submits a
 * pair of customer image strings. uploadImage sends one file as a multipart form and gives the
 * view the returned URL along with the caller's status value, unchanged. uploadCustomerImages
 * joins two image strings into one value and sends it with the order id. Each public method and
 * callback returns early when view is null, and a reply counts as success only with code 0.
 */
package com.ralleria.courier.ui.order.presenter;

import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.OrderInfoView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.ui.base.BasePresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderDetailPresenter extends BasePresenter<OrderInfoView> {

    /**
     * upload image
     *
     * @param file   file
     * @param status type
     */
    public void uploadImage(File file, int status) {
        // The view check comes before the file check, so a null file with no view shows nothing.
        if (view == null) {
            return;
        }
        // A null file (the picked image could not be read) shows the upload error.
        if (file == null) {
            view.showMessage(view.getViewContext().getString(R.string.upload_icon_error));
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part always uses the image/jpg media type and the form name "file", and carries the
        // file's own name as filename.
        RequestBody requestBody = RequestBody.create(file, MediaType.get("image/jpg"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        App.getInstance().getSdkClient().getOrderService().uploadFile(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (view == null) {
                    return;
                }
                // status is captured from the call and passed back unchanged; for example,
                // uploadImage(f, 2) ends in showUploadedImage(url, 2), where url is the reply
                // data's toString().
                if (result.getCode() == 0 && result.getData() != null) {
                    view.showUploadedImage(result.getData().toString(), status);
                } else {
                    // Non-zero codes and code 0 with null data both end here and show the server
                    // message.
                    view.showMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.showMessage(view.getViewContext().getString(R.string.http_error));
            }
        }, view.getViewContext(), true, new WeakReference<>(nullGuard)), builder.build());
    }

    /**
     * upload customer images
     *
     * @param orderId orderGuid
     */
    public void uploadCustomerImages(String orderId, String image1, String image2) {
        if (view == null) {
            return;
        }
        // Both images are always added, in order, so the joined value always holds two entries.
        List<String> imageList = new ArrayList<>();
        imageList.add(image1);
        imageList.add(image2);
        // Joins with a pipe: "a.jpg" and "b.jpg" become "a.jpg|b.jpg", and an empty image1 gives
        // "|b.jpg".
        String images = TextUtils.join("|", imageList);
        App.getInstance().getSdkClient().getOrderService()
                .uploadOrderCustomerImages(new ProSub<>(new HttpOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (view == null) {
                            return;
                        }
                        // Success is judged by the code alone; the reply's data is not read.
                        if (result.getCode() == 0) {
                            // On success the view only shows the upload success.
                            view.showUploadSuccess();
                        } else {
                            view.showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showMessage(view.getViewContext().getString(R.string.http_error));
                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)), orderId, images);
    }

    /**
     * load order detail
     *
     * @param orderId orderGuid
     */
    public void loadOrderDetail(String orderId) {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getOrderService()
                .getOrderDetailById(new ProSub<>(new HttpOnNextListener<Result<OrderDetail>>() {
                    @Override
                    public void onNext(Result<OrderDetail> result) {
                        if (view == null) {
                            return;
                        }
                        // Only the nested order info reaches the view, not the whole detail; code
                        // 0 with null data also goes to the message branch.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.showOrderInfo(result.getData().getOrderInfo());
                        } else {
                            view.showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Failures show the fixed HTTP error string rather than the throwable's
                        // message.
                        view.showMessage(view.getViewContext().getString(R.string.http_error));
                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)), orderId);
    }


}
