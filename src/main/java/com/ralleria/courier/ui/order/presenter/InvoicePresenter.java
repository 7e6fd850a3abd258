/*
 * Drives the invoice screen through its view: it loads an order's invoice image URL and uploads a
 * new invoice picture in two steps. uploadInvoiceImage posts the file as a multipart form. Only
 * when that upload returns code 0 with data does it call submitShopInvoice, passing the data's
 * string form as the image URL, and that call ends with the view showing the saved invoice. Every
 * method and callback here returns early when view is null, so nothing is shown once the view is
 * gone.
 */
package com.ralleria.courier.ui.order.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.ServiceActionView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InvoicePresenter extends BasePresenter<ServiceActionView> {

    /**
     * Fetches the whole order detail by id but uses only its invoice image URL; the view gets
     * either that URL or a message.
     */
    public void loadInvoice(String orderId) {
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
                        // There are three outcomes: code 0 with data shows the image URL, a
                        // non-zero code shows the server's message, and code 0 with null data
                        // falls through to the generic invoice error string.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.showInvoiceImage(result.getData().getOrderInfo().getInvoice_img_url());
                        } else if (result.getCode() != 0) {
                            view.showMessage(result.getMessage());
                        } else {
                            view.showMessage(view.getViewContext().getString(R.string.invoice_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Network or parsing failures show a fixed HTTP error string, not the
                        // throwable's own text.
                        view.showMessage(view.getViewContext().getString(R.string.http_error));

                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)), orderId);
    }

    /**
     * upload image
     *
     * @param file file
     */
    public void uploadInvoiceImage(File file, String orderId) {
        // The view check comes before the file check, so a null file with no view shows nothing.
        if (view == null) {
            return;
        }
        // A null file (the picked image could not be read) shows the invoice error.
        if (file == null) {
            view.showMessage(view.getViewContext().getString(R.string.invoice_error));
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is always sent with the image/jpg media type under the form name "file", with
        // the file's own name as filename; for example, a picked IMG_01.png goes up as
        // file=IMG_01.png.
        RequestBody requestBody = RequestBody.create(file, MediaType.get("image/jpg"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        App.getInstance().getSdkClient().getOrderService().uploadFile(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (view == null) {
                    return;
                }
                // Success needs code 0 and non-null data, and the data's toString() becomes the
                // image URL for submitShopInvoice, so the save step runs only after a successful
                // upload. Any other reply, including code 0 with null data, shows the server
                // message.
                if (result.getCode() == 0 && result.getData() != null) {
                    submitShopInvoice(orderId, result.getData().toString());

                } else {
                    view.showMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                // Unlike the other callbacks here, this failure goes through ToastUtils with a
                // duration argument of 2 rather than view.showMessage.
                ToastUtils.showToast(view.getViewContext(), view.getViewContext().getString(R.string.http_error), 2);
            }
        }, view.getViewContext(), true, new WeakReference<>(nullGuard)), builder.build());
    }

    /**
     * upload invoice image
     *
     * @param orderId orderId
     */
    public void submitShopInvoice(String orderId, String imageUrl) {
        // Sends orderId and imageUrl to uploadOrderShopInvoice; within this file it is called with
        // the URL taken from a successful upload in uploadInvoiceImage.
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getOrderService()
                .uploadOrderShopInvoice(new ProSub<>(new HttpOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (view == null) {
                            return;
                        }
                        // Only the code is checked here; any data in the reply is ignored.
                        if (result.getCode() == 0) {
                            // On success the view only shows the saved invoice.
                            view.showInvoiceSaved();
                        } else {
                            view.showMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Failures show the fixed HTTP error string.
                        view.showMessage(view.getViewContext().getString(R.string.http_error));
                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)), orderId, imageUrl);
    }
}
