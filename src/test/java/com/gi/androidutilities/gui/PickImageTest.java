/*
 * Checks the image picker under Robolectric with native graphics, so bitmaps keep real pixels. A
 * camera capture and a gallery pick are each turned by their orientation and fitted into 20x20,
 * and a cancelled or unreadable result gives null. Resource images are scaled to a width, and
 * images are saved and sent with a share intent. The test photo is 40x20 with red on its left
 * half, so where the red ends up after turning shows which way it turned. The Photos provider
 * serves the gallery file and answers every query with orientation 90.
 */
package com.gi.androidutilities.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.gi.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Bitmap> created = new ArrayList<>();
	/**
	 * Keeps every bitmap passed to bitmapCreated, so each test can check it was called just once,
	 * with the bitmap that was returned.
	 */
	private final PickImage pickImage = new PickImage() {
		@Override
		protected void bitmapCreated(Bitmap bitmap, Activity act) {
			created.add(bitmap);
		}
	};

	/** A 40x20 photo, its left half red and its right half blue. */
	private static void writePhoto(File file) throws IOException {
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// Blue background, then the left 20 columns painted red.
		for(int x = 0; x < 20; x++) for(int y = 0; y < 20; y++) photo.setPixel(x, y, Color.RED);
		try(FileOutputStream out = new FileOutputStream(file)) {
			// JPEG is lossy even at quality 100, so isRed compares against thresholds instead of
			// exact colors.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}

	private static boolean isRed(Bitmap bitmap, int x, int y) {
		int pixel = bitmap.getPixel(x, y);
		// Red above 200 and blue below 60 accept slightly shifted JPEG reds and reject the blue
		// half.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
	}

	/** The 40x20 photo, turned a quarter and fitted into 20x20, was handed on. */
	private void assertTurnedAndFitted(Bitmap bitmap, boolean redOnTop) {
		assertEquals(List.of(bitmap), created);
		// Turned a quarter, the 40x20 photo is 20x40; fitting it into 20x20 keeps the ratio by
		// halving it, which gives 10x20.
		assertEquals(10, bitmap.getWidth());
		assertEquals(20, bitmap.getHeight());
		// y=3 lies in the top half of 20 and y=16 in the bottom half, so exactly one of the two
		// samples is red.
		assertEquals(redOnTop, isRed(bitmap, 5, 3));
		assertEquals(!redOnTop, isRed(bitmap, 5, 16));
	}

	public static class Photos extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test sets the file before
		 * the pick is read.
		 */
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// One row holding 90 for any query, whichever column is asked for, which the picker
			// takes as the orientation.
			cursor.addRow(new Object[] {90});
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Opens the photo read-only for the picker to decode.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoIsFlippedTurnedAndFitted() throws Exception {
		// capturePhoto starts a chooser for a result, with the capture intent carried inside it as
		// EXTRA_INTENT.
		pickImage.capturePhoto(activity);

		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PickImage.REQUEST_CODE_CAPTURE_PHOTO, chooser.requestCode);
		Intent capture = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output file the picker chose is named tmp, then digits, then .jpg.
		assertTrue(photo.getName().matches("tmp\\d+\\.jpg"));

		writePhoto(photo);
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The EXIF tag tells the picker to turn the image 90 degrees; it is read back from the
		// file.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// data is null for the camera, since the picker reads the output file it chose itself.
		Bitmap bitmap = pickImage.onActivityResult(PickImage.REQUEST_CODE_CAPTURE_PHOTO, Activity.RESULT_OK, null, 20, 20, activity);

		// A clockwise quarter turn puts the left red half on top, and the front-camera flip then
		// moves it to the bottom.
		assertTurnedAndFitted(bitmap, false);
	}

	@Test
	public void galleryPickIsTurnedByItsOrientationAndFitted() throws Exception {
		Photos.file = new File(activity.getCacheDir(), "picked.jpg");
		writePhoto(Photos.file);
		// Registers the provider under the authority used in the data URI below.
		Robolectric.setupContentProvider(Photos.class, "com.gi.example.photos");
		pickImage.pickGallery(activity);

		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PickImage.REQUEST_CODE_PICK_GALLERY, chooser.requestCode);
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The pick asks for any image type.
		assertEquals("image/*", pick.getType());

		Intent data = new Intent().setData(Uri.parse("content://com.gi.example.photos/images/1"));
		Bitmap bitmap = pickImage.onActivityResult(PickImage.REQUEST_CODE_PICK_GALLERY, Activity.RESULT_OK, data, 20, 20, activity);

		// No flip for a gallery pick, so the quarter turn leaves the red half on top.
		assertTurnedAndFitted(bitmap, true);
	}

	@Test
	public void cancelledOrUnreadablePickGivesNothing() {
		pickImage.capturePhoto(activity);
		// A cancelled capture gives null.
		assertNull(pickImage.onActivityResult(PickImage.REQUEST_CODE_CAPTURE_PHOTO, Activity.RESULT_CANCELED, null, 20, 20, activity));
		Intent gone = new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg")));
		// A URI to a file that does not exist gives null instead of throwing, and bitmapCreated is
		// never called.
		assertNull(pickImage.onActivityResult(PickImage.REQUEST_CODE_PICK_GALLERY, Activity.RESULT_OK, gone, 20, 20, activity));
		assertTrue(created.isEmpty());
	}

	@Test
	public void resourceImageIsScaledToTheWidth() {
		Bitmap bitmap = pickImage.smallPhotoResource(activity.getResources(), R.drawable.sample_photo, 50);
		assertEquals(50, bitmap.getWidth());
		// The sample resource is twice as wide as it is tall, so a width of 50 gives a height of
		// 25.
		assertEquals(25, bitmap.getHeight());
		assertEquals(63, pickImage.smallPhotoResource(activity.getResources(), R.drawable.sample_photo, 63).getWidth());
		// Scaling to 120 still returns a bitmap that has not been recycled.
		assertFalse(pickImage.smallPhotoResource(activity.getResources(), R.drawable.sample_photo, 120).isRecycled());
	}

	@Test
	public void savedImageIsSentWithItsTexts() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		// saveBitmap writes into the named folder and returns the file; decoding it back must give
		// the width of 30.
		File saved = pickImage.saveBitmap(activity, bitmap, "shots", Bitmap.CompressFormat.PNG);
		assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getWidth());

		// The two resource IDs become the chooser title and the subject; with true, the bitmap is
		// attached as EXTRA_STREAM through a file that decodes to width 30.
		pickImage.send(bitmap, activity, android.R.string.ok, android.R.string.cancel, "Look", "image/jpeg", true);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// OK and Cancel are the default texts of android.R.string.ok and cancel.
		assertEquals("OK", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Cancel", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/jpeg", send.getType());
		File sent = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(30, BitmapFactory.decodeFile(sent.getPath()).getWidth());

		// A null title ID, null texts and false give empty subject and text and no attached
		// stream, even though a saved file is passed.
		pickImage.send(saved, activity, (Integer) null, null, null, "image/png", false);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
