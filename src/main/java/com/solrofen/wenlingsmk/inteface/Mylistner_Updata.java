/*
 * Wraps a package-private nested interface, Updata, which declares one no-argument method,
 * UpImage.
 */
package com.solrofen.wenlingsmk.inteface;

public class Mylistner_Updata {
    interface Updata{
        void UpImage();
    }
}
