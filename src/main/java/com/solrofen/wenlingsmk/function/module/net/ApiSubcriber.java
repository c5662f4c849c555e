/*
 * Maps any error that reaches an Rx subscription onto a NetError and hands it to the subclass's
 * onFail; onNext is left to the subclass and completion does nothing. The checks run in order, so
 * a NetError raised upstream, such as the empty-body error from XApi.getApiTransformer, keeps its
 * own message instead of falling through to the generic one.
 */
package com.solrofen.wenlingsmk.function.module.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Turns transport and parse errors into a NetError with a readable message for onFail; every
 * parsed body (whatever its result code) reaches onNext.
 */
public abstract class ApiSubcriber<T extends IModel> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            error = new NetError("网络连接失败，请检查网络后重试");
        } else if (e instanceof SocketTimeoutException) {
            error = new NetError("网络连接超时，请稍后重试");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Gson's JsonSyntaxException extends JsonParseException, so malformed bodies from the
            // Gson converter land here too.
            error = new NetError("数据解析异常");
        } else if (e instanceof HttpException) {
            // The HTTP status is kept in the text, e.g. a 500 reply gives 服务器异常(500).
            error = new NetError("服务器异常(" + ((HttpException) e).code() + ")");
        } else {
            error = new NetError("网络请求失败，请稍后重试");
        }
        onFail(error);
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onFail(NetError error);
}
