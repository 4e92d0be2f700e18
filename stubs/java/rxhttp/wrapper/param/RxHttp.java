// Stand-in for rxhttp.wrapper.param.RxHttp (RxHttp, not served): a form POST sent with OkHttp whose
// JSON reply is parsed with Gson and delivered as an RxJava 3 Observable. A url without a scheme
// goes under the default domain set with setDefaultDomain.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Locale;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttp {
    private static final Gson GSON = new Gson();
    private static OkHttpClient client = new OkHttpClient();
    private static String defaultDomain = "";

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    /**
     * The client every request goes through.
     */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * The base that urls without a scheme are joined to, e.g. "https://host/".
     */
    public static void setDefaultDomain(String domain) {
        defaultDomain = domain == null ? "" : domain;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    /**
     * Adds a form field; a null value is sent as an empty string.
     */
    public RxHttp add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /**
     * Each subscription posts the form on the io scheduler. Network, HTTP status and parse
     * errors reach onError; disposing cancels the call.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            try {
                Request request = new Request.Builder().url(fullUrl()).post(form.build()).build();
                Call call = client.newCall(request);
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message()
                                + " from " + request.url());
                    }
                    ResponseBody body = response.body();
                    T value = GSON.fromJson(body == null ? "" : body.string(), type);
                    if (value == null) {
                        throw new JsonParseException("empty reply from " + request.url());
                    }
                    emitter.onNext(value);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                // tryOnError: after a dispose the error is dropped, not reported as undeliverable.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private String fullUrl() {
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return url;
        }
        if (defaultDomain.endsWith("/") && url.startsWith("/")) {
            return defaultDomain + url.substring(1);
        }
        if (!defaultDomain.endsWith("/") && !url.startsWith("/") && !defaultDomain.isEmpty()) {
            return defaultDomain + "/" + url;
        }
        return defaultDomain + url;
    }
}
