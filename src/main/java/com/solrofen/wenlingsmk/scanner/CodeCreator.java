/*
 * Builds a QR code bitmap from the given string, drawn in black at a size of 300 dp converted to
 * pixels for the given context.
 */
package com.solrofen.wenlingsmk.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

public class CodeCreator {

	public static Bitmap createQRCode(String str, Context context) {
		Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(str,
				BGAQRCodeUtil.dp2px(context, 300),
				Color.parseColor("#000000"));
		return bitmap;
	}

}
