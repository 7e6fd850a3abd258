/*
 * Event bus built on a serialized PublishRelay: post pushes any object to current subscribers, and
 * observe filters the stream by class. getInstance hands out one shared bus, which the holder
 * class creates lazily on first use. The nested classes are the event payloads passed through the
 * bus, such as the order-state and notice events that DeepLinkRouter posts.
 */
package com.ralleria.courier.utils;

import com.ralleria.courier.sdk.model.notice.Notice;
import com.jakewharton.rxrelay3.PublishRelay;
import com.jakewharton.rxrelay3.Relay;

import io.reactivex.rxjava3.core.Observable;

public class RxBus {
    /**
     * A relay has no error or completion signal, so the stream never ends. toSerialized lets post
     * be called from several threads while subscribers still receive events one at a time.
     */
    private final Relay<Object> relay;

    private static volatile RxBus instance;

    private static class InstanceHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    /**
     * The constructor is public, so a bus made with new is separate from the shared instance and
     * sees none of its events.
     */
    public RxBus() {
        relay = PublishRelay.create().toSerialized();
    }

    /**
     * The JVM initializes the holder class once, on first access, so every call returns the same
     * bus.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = InstanceHolder.INSTANCE;
                }
            }
        }

        return instance;
    }

    /**
     * Only subscribers present at the moment of posting receive the event; nothing is buffered for
     * later subscribers.
     */
    public void post(Object event) {
        relay.accept(event);
    }

    /**
     * ofType keeps events that are instances of the given class, so observing a superclass also
     * receives its subclasses.
     */
    public <T> Observable<T> observe(Class<T> event) {
        return relay.ofType(event);
    }

    public static class FlagEvent {
        public boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public static class IndexesEvent {
        public int[] indexes;

        public IndexesEvent(int... indexes) {
            this.indexes = indexes;
        }
    }

    public static class SelectionEvent {
        public int selectedIndex = -1;

        /**
         * Only the selected index is stored.
         */
        public SelectionEvent(int previous, int selected) {
            selectedIndex = selected;
        }
    }

    public static class PhoneEvent {
        public String phone;

        public PhoneEvent(String phone) {
            this.phone = phone;
        }
    }

    public static class OrderStateEvent {
        public int state;

        public OrderStateEvent(int state) {
            this.state = state;
        }
    }

    public static class CountEvent {
        public int count;
    }

    public static class MessageEvent {
        public String message;

        public MessageEvent(String message) {
            this.message = message;
        }
    }

    public static class WalletEvent {
    }

    public static class RefreshEvent {

    }

    /**
     * Share parameters parsed by DeepLinkRouter.handleImageShare and passed to shareImage once the
     * image has loaded; channel and mode use that class's string codes.
     */
    public static class ImageShareRequest {
        public String image;
        public String mode;
        public String url;
        public String channel;

        public ImageShareRequest(String image, String mode, String url, String channel) {
            this.image = image;
            this.mode = mode;
            this.url = url;
            this.channel = channel;

        }
    }

    public static class StatusEvent {
        public boolean enabled;
        public int code;

        public StatusEvent(boolean enabled, int code) {
            this.enabled = enabled;
            this.code = code;
        }
    }

    public static class FinishEvent {

    }

    public static class LogoutEvent {

    }

    public static class KickoffEvent {

    }

    public static class NoticeEvent {
        Notice notice;

        public Notice getNotice() {
            return notice;
        }

        /**
         * Leaves notice null; DeepLinkRouter posts this form when a notification link has no url
         * parameter.
         */
        public NoticeEvent() {
        }

        public NoticeEvent(Notice notice) {
            this.notice = notice;
        }

    }
}
