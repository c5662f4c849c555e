/*
 * An enum of four constants, one of them NONE, with no behaviour.
 */
package com.solrofen.wenlingsmk.scanner;

public enum IntentSource {
	NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
