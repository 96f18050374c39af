/*
 * Declares four constants, NATIVE_APP_INTENT through NONE, visible only within this package.
 */
package com.lanvimex.yuexianghui.ui;

enum IntentSource {
		NATIVE_APP_INTENT,
		PRODUCT_SEARCH_LINK,
		ZXING_LINK,
		NONE
}
