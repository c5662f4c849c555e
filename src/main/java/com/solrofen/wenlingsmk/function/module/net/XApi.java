/*
 * Builds and caches Retrofit instances that all share one OkHttpClient, and supplies the two Rx
 * transformers that requests compose: one screens parsed bodies and posts the re-login event, the
 * other moves the request to the io scheduler and results to the main thread. saveFile streams a
 * downloaded body to disk and reports to a DownloadListener through a main-thread Handler. The
 * singleton is created lazily; getRetrofit is synchronized, and getClient is called only from
 * inside it.
 */
package com.solrofen.wenlingsmk.function.module.net;

import android.os.Handler;
import android.os.Looper;

import com.solrofen.wenlingsmk.function.event.OfflineEvent;
import com.solrofen.wenlingsmk.function.net.Api;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit factory (one client per base URL) and the Rx transformers Api composes.
 */
public class XApi {
    private static XApi instance;
    /**
     * Keyed by base URL alone, so the first call for a URL fixes whether its Retrofit has the Rx
     * call adapter; later calls with a different useRx get the cached instance unchanged.
     */
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    /**
     * Built lazily by getClient and shared by every cached Retrofit, so its timeouts apply to all
     * base URLs.
     */
    private OkHttpClient client;

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            // A connect or read that outlasts these limits fails the call, and ApiSubcriber
            // reports a SocketTimeoutException as its timeout message.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Every parsed body goes on to onNext; an empty one becomes NetError(NoDataError). A
     * "999996" result also posts OfflineEvent (XActivity shows the re-login dialog).
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        // A null or empty model becomes an error, so onNext never sees it, and
                        // ApiSubcriber.onError passes this NetError through with its message.
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError("暂无数据"));
                        }
                        // The re-login result is not turned into an error: after the event is
                        // posted, the same model is still emitted to onNext.
                        if (Api.REQUEST_RELOGIN.equals(model.getResultCode())) {
                            EventBus.getDefault().post(new OfflineEvent());
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /**
     * 请求在io线程, 结果回到主线程
     */
    public static <T extends IModel> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Writes the body to dirName/fileName on the calling thread, reporting progress on the main
     * thread (the listener updates the update dialog).
     */
    public void saveFile(boolean isInstall, ResponseBody body, String dirName, String fileName, final DownloadListener listener) {
        // Every listener callback below leaves the writing thread through this main-looper
        // Handler.
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(dirName);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // output stream throws and the catch reports onFail.
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        // try-with-resources closes both streams before onFinish or onFail is posted.
        try (InputStream in = body.byteStream();
             FileOutputStream out = new FileOutputStream(file)) {
            // contentLength is -1 when the length is unknown, and then no progress is posted at
            // all.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // Long arithmetic keeps done * 100 from overflowing; e.g. total 200000 after
                    // one 8192-byte read gives 819200 / 200000 = 4.
                    int progress = (int) (done * 100 / total);
                    // Posting only when the percentage changes limits the posts to at most 101 (0
                    // through 100), however many chunks are read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final int p = progress;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(p);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail("文件保存失败");
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // Reached only after the loop finishes and both streams close without an
                // exception, and always with success true.
                listener.onFinish(true, file.getAbsolutePath());
            }
        });
    }
}
