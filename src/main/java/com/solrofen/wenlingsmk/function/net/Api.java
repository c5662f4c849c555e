/*
 * Builds Retrofit service proxies for the platform API and wraps their RxJava streams.
 * getCommonApi lazily creates one shared CommonApi. Callers then pass its Observables to a format
 * overload. That overload applies XApi's API and scheduler transformers and, when given an
 * activity, ties the subscription to the activity's lifecycle. getDownloadCall uses a separate
 * one-off Retrofit to stream a file, hands the body to XApi.saveFile and reports start and failure
 * to the listener on the main thread.
 */
package com.solrofen.wenlingsmk.function.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.function.module.net.DownloadListener;
import com.solrofen.wenlingsmk.function.module.net.IModel;
import com.solrofen.wenlingsmk.function.module.net.XApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

public class Api {
    public static final String REQUEST_SUCCESS = "990000";
    /*
    未登录  或者 重新登录
    * */
    public static final String REQUEST_RELOGIN = "999996";

    /**
     * Volatile so the double-checked lock in getCommonApi publishes the fully built proxy to other
     * threads.
     */
    private static volatile CommonApi commonApi;

    /**
     * Double-checked locking: the first test skips the lock once the proxy exists, and the second
     * test inside the lock stops two threads from both building one.
     */
    public static CommonApi getCommonApi() {
        if (commonApi == null) {
            synchronized (Api.class) {
                if (commonApi == null) {
                    commonApi = XApi.getInstance().getRetrofit(AppConsts.url1, true).create(CommonApi.class);
                }
            }

        }
        return commonApi;
    }






    /**
     * The context must be an RxAppCompatActivity, otherwise the cast throws ClassCastException.
     * bindToLifecycle then unsubscribes when the activity reaches the matching end event, after
     * the API and scheduler transformers have been applied.
     */
    public static <T extends IModel> Observable<T> format(Context context, rx.Observable<T> observable) {

        return observable.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(((RxAppCompatActivity)context).bindToLifecycle());
    }

    /**
     * Same as the overload above but without lifecycle binding, so the subscription lasts until
     * the stream ends or the caller unsubscribes.
     */
    public static <T extends IModel> Observable<T> format(rx.Observable<T> observable) {
        return observable.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    public static void  getDownloadCall(final boolean isInstall,final String url, final String parDirName, final String fileName,final DownloadListener listener){
        // For parDirName "app" this gives <external storage root>/app/download.
        final String dirName= Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+parDirName+"/download";
        // Retrofit delivers callbacks on this single thread instead of the main thread, so
        // saveFile below writes the stream off the UI thread.
        final ExecutorService callbackExecutor=Executors.newSingleThreadExecutor();
        // A fresh Retrofit with no converter or call adapter factories added. downloadFile works
        // with it because Call<ResponseBody> is handled by Retrofit's built-in ones, and an
        // absolute @Url argument replaces the base URL.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(AppConsts.url1)
                .callbackExecutor(callbackExecutor)
                .build();
        CommonApi commonApi=retrofit.create(CommonApi.class);
        retrofit2.Call<ResponseBody> call=commonApi.downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // shutdown lets this running callback finish and then ends the executor's thread,
                // so a download leaves no idle thread behind.
                callbackExecutor.shutdown();
                if(response.isSuccessful()){
                    // Listener calls are posted to the main looper. Posting does not wait, so
                    // saveFile may already be running when onStart executes.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                    XApi.getInstance().saveFile(isInstall,response.body(),dirName,fileName,listener);

                }else{
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail("文件下载失败");
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callbackExecutor.shutdown();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("网络错误");
                    }
                });

            }
        });
    }

}
