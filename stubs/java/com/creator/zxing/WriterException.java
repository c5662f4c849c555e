// Stand-in for the com.creator zxing fork's WriterException.
package com.creator.zxing;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
