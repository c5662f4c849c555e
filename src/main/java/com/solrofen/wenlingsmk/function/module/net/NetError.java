package com.solrofen.wenlingsmk.function.module.net;

/**
 * A failed request of the Retrofit channel, with a message for the user.
 */
public class NetError extends Exception {

    public NetError(String detailMessage) {
        super(detailMessage);
    }
}
