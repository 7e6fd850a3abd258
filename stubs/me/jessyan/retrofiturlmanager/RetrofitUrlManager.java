// Small working replacement for retrofit-url-manager: an OkHttp interceptor that sends every request to a global domain when one is set.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private volatile HttpUrl globalDomain;
    private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the rewriting interceptor to the builder and returns it. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /** Replaces scheme, host and port of the request with the global domain's, if set. */
    private Request processRequest(Request request) {
        // Only the global domain applies here; unlike retrofit-url-manager, a Domain-Name header
        // on the request selects no other mapped domain.
        HttpUrl domain = globalDomain;
        if (domain == null) return request;
        HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
        return request.newBuilder().url(url).build();
    }

    /** Throws IllegalArgumentException for a malformed url. */
    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public void removeGlobalDomain() {
        globalDomain = null;
    }
}
