package com.gi.androidutilities.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapManager {

	/**
	 * Mirrors a photo into a new bitmap, as a front camera takes it: type 2 left to right, type 1 top
	 * to bottom. A null bitmap gives null.
	 */
	public static Bitmap flipBitmapRecibeFromCameraFront(Activity activity, Bitmap bitmap, int type) {

		if(bitmap == null){
			return null;
		}

		Matrix matrix = new Matrix();

		if(type == 2){
			matrix.preScale(-1.0f, 1.0f);
		} else if(type == 1){
			matrix.preScale(1.0f, -1.0f);
		}

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
