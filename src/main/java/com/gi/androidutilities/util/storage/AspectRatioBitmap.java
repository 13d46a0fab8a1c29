package com.gi.androidutilities.util.storage;

import android.graphics.Bitmap;

/**
 * A bitmap fitted inside a requested size, with the offsets of the bands that center it.
 */
public class AspectRatioBitmap {

	public Bitmap bitmap;
	public int x;
	public int y;
}
