/*
 * Keeps the heatmap screen current. Once attached, it reads the refresh interval from the configs
 * and counts each RxBus FinishEvent as a tick. Every refreshInterval / 5 ticks it reloads the
 * hotspots, and also the uncompleted orders when the view is showing them. loadHotspots turns
 * hotspot data into LatLng points for view.drawHeatMap. loadLocationTip and loadUncompletedOrders
 * hand the server data to the view. Each request is wrapped in ProSub together with the host
 * activity and a weak reference to nullGuard.
 */
package com.ralleria.courier.ui.heatmaps.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.contract.RouteMapView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.map.LocationTip;
import com.ralleria.courier.sdk.model.map.MapData;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.RxBus;
import com.ralleria.courier.utils.ToastUtils;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HeatmapPresenter extends BasePresenter<RouteMapView> {


    /**
     * Refresh period from the configs. It stays 0 until the configs arrive, and onRefreshTick
     * replaces any value below 5 with 60.
     */
    private int refreshInterval;
    private int tickCount = 0;

    private void loadRefreshInterval() {
        Configs configs = ConfigManager.getInstance().getConfigs();
        if (configs == null) {
            // When no configs are cached they are fetched asynchronously. Until onConfigsLoaded
            // runs, ticks use the fallback of 60, and a failed fetch leaves that fallback in
            // place.
            ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
                @Override
                public void onConfigsLoaded(Configs configs) {
                    refreshInterval = configs.hotspot_map_refresh_interval;
                }

                @Override
                public void onConfigsFailed() {

                }
            });
        } else {
            refreshInterval = configs.hotspot_map_refresh_interval;
        }

    }

    private void onRefreshTick() {
        tickCount++;
        if (refreshInterval < 5) {//防止刷新间隔未初始化
            refreshInterval = 60;
        }
        // The check above keeps refreshInterval at 5 or more, so the divisor is never zero.
        // Integer division means 60 reloads every 12 ticks, while 7 gives 7 / 5 = 1, a reload on
        // every tick. Resetting tickCount keeps the counter small.
        if (tickCount % (refreshInterval / 5) == 0) {
            tickCount = 0;
            // Uncompleted orders reload only while they are shown. Hotspots load either way.
            if (view.isShowingOrders()) {
                loadHotspots();
                loadUncompletedOrders();
            } else {
                loadHotspots();
            }
        }
    }

    @Override
    protected void onAfterAttach() {
        super.onAfterAttach();
        loadRefreshInterval();
        // Ticks begin only after attach, and each FinishEvent delivered through request counts as
        // one.
        request(RxBus.FinishEvent.class, event -> {
            onRefreshTick();
        });
    }

    public void loadHotspots() {

        App.getInstance().getSdkClient().getConfigService().getHotspotMapData(
                new ProSub<>(new HttpOnNextListener<Results<MapData>>() {

                    @Override
                    public void onNext(Results<MapData> results) {
                        // A non-zero code or an error leaves the current heatmap as it is.
                        if (results.getCode() == 0) {
                            ArrayList<LatLng> list = new ArrayList<>();
                            for (MapData spot : results.getData()) {
                                list.add(new LatLng(spot.getLat(), spot.getLng()));
                            }
                            if (list.isEmpty()) {
                                view.clearHeatMap();
                            } else {
                                // One radius covers the whole map and is taken from the first
                                // spot. The list is empty exactly when the data is, and in that
                                // case the map is cleared instead.
                                view.drawHeatMap(list, (int) results.getData().get(0).getRadius());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, view.getHostActivity(), false, new WeakReference<NullObject>(nullGuard))
        );
    }

    public void loadLocationTip(String countryName) {
        App.getInstance().getSdkClient().getConfigService().getLocationTip(new ProSub<>(new HttpOnNextListener<Result<LocationTip>>() {

            @Override
            public void onNext(Result<LocationTip> result) {
                // Every path calls showLocationTip, passing an empty string when there is no tip,
                // so the view always gets an answer.
                if (result.getCode() == 0) {
                    if (result.getData() != null && result.getData().getTip_info() != null)
                        view.showLocationTip(result.getData().getTip_info());
                    else {
                        view.showLocationTip("");
                    }
                } else {
                    view.showLocationTip("");
                    // A non-zero code also shows the server's message as a toast, besides clearing
                    // the tip.
                    ToastUtils.showToast(view.getHostActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also ends with an empty tip, so the view is never left waiting.
                view.showLocationTip("");
            }
        }, view.getHostActivity(), true, new WeakReference<NullObject>(nullGuard)), countryName);
    }

    public void loadUncompletedOrders(){
        App.getInstance().getSdkClient().getOrderService().getUnCompleteOrder(new ProSub<>(new HttpOnNextListener<Results<UnCompleteOrder>>() {
            @Override
            public void onNext(Results<UnCompleteOrder> results) {
                if (results.getCode() == 0) {
                    // Only code 0 updates the order list; other codes and errors keep what the
                    // view already shows.
                    view.showUnCompleteOrders(results.getData());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, view.getHostActivity(), true, new WeakReference<NullObject>(nullGuard)));
    }


}
