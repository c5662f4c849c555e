package com.solrofen.wenlingsmk.function.module.net;

/**
 * A parsed response of the Retrofit channel.
 */
public interface IModel {

    String getErrorMsg();

    String getResultCode();

    boolean isNull();
}
