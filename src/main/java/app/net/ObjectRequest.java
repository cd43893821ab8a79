package app.net;

import com.android.net.entity.HttpConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 网络请求: POST 表单 (默认参数 + 公共参数 + 本次参数, 空值不传), 返回 Gson 解析后的对象, 在 io 线程执行
 */
public class ObjectRequest {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static ObjectRequest create() {
        return new ObjectRequest();
    }

    public Observable request(String url, Type type, Map<String, String> params, boolean hasLoadedFirst, boolean isVisible, boolean isRegistered) {
        return requestWithCommon(url, type, params, null, hasLoadedFirst, isVisible, isRegistered);
    }

    public Observable requestWithCommon(final String url, final Type type, Map<String, String> params, Map<String, String> commonParams,
                                        boolean hasLoadedFirst, boolean isVisible, boolean isRegistered) {
        final Map<String, String> all = new LinkedHashMap<>(HttpConfig.getDefaultParams());
        if (commonParams != null) all.putAll(commonParams);
        if (params != null) all.putAll(params);
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws IOException {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> entry : all.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        body.add(entry.getKey(), entry.getValue());
                    }
                }
                Request request = new Request.Builder().url(url).post(body.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    return new Gson().fromJson(response.body().string(), type);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
