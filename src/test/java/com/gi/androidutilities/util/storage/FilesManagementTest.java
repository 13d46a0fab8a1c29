/*
 * Exercises FilesManagement on a known 120x60 PNG, written into the activity's files folder and
 * served by a loopback HTTP server, so downloads, decoding, scaling, deletion and asset checks all
 * run on known bytes and sizes. Each test reads its results through the size helpers, which turn a
 * bitmap into "WxH" and a fitted bitmap into "WxH+x+y".
 */
package com.gi.androidutilities.util.storage;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import com.gi.example.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesManagementTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Resources resources = activity.getResources();
	private HttpServer server;
	private String url;
	private File image;

	@Before
	public void setUp() throws Exception {
		image = new File(activity.getFilesDir(), "image.png");
		try(FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] png = Files.readAllBytes(image.toPath());
		// Port 0 lets the system pick a free port, which is read back when url is built.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/image.png") ? png : new byte[0];
			// Only /missing answers 404; any path other than /image.png, such as /empty, gets a
			// 200 with no body, since a length of -1 tells the server to send none.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static String size(Bitmap bitmap) {
		// A returned bitmap must still be usable, not recycled by the code that made it.
		assertFalse(bitmap.isRecycled());
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	private static String size(AspectRatioBitmap fitted) {
		// Appends the offsets at which the fitted bitmap is placed, as in 40x20+0+10.
		return size(fitted.bitmap) + "+" + fitted.x + "+" + fitted.y;
	}

	@Test
	public void downloadedFilesAreFoundAgain() throws Exception {
		// External storage is marked mounted so the external-storage download has somewhere to
		// write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File external = FilesManagement.downloadFileInExternalStorage(url + "/image.png", "/downloads", "a.png");
		File cached = FilesManagement.downloadFileInCacheDir(activity, url + "/image.png", "/downloads", "b.png");

		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(external.toPath()));
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(cached.toPath()));
		assertEquals(external, FilesManagement.readFileFromExternalStorage("/downloads", "a.png"));
		assertEquals(cached, FilesManagement.readFileFromCacheDir(activity, "/downloads", "b.png"));
		// Casting to Context checks the lookup when only a plain Context is given.
		assertEquals(cached, FilesManagement.readFileFromCacheDir((Context) activity, "/downloads", "b.png"));
	}

	@Test
	public void missingOrEmptyAnswersGiveNull() {
		// A 404 and a 200 with no body both give null, and the empty answer leaves no d.png to
		// read back.
		assertNull(FilesManagement.downloadFileInCacheDir(activity, url + "/missing", "/downloads", "c.png"));
		assertNull(FilesManagement.downloadFileInCacheDir(activity, url + "/empty", "/downloads", "d.png"));
		assertNull(FilesManagement.readFileFromCacheDir(activity, "/downloads", "d.png"));
		assertNull(FilesManagement.LoadImage(url + "/missing", null));
	}

	@Test
	public void imagesAreDecodedAndSampledToTheLimit() throws Exception {
		assertEquals("120x60", size(FilesManagement.LoadImage(image, null)));
		assertEquals("120x60", size(FilesManagement.LoadImage(url + "/image.png", null)));
		// A sample size of 4 divides each side: 120/4 = 30 and 60/4 = 15.
		assertEquals("30x15", size(FilesManagement.decodeFile(activity, image.getPath(), 4)));
		assertEquals("120x60", size(FilesManagement.LoadImageFromResources(resources, R.drawable.sample_photo, null)));
		// A 40x40 limit keeps the 2:1 ratio: the longer side, 120, comes down to 40, so 60 becomes
		// 20.
		assertEquals("40x20", size(FilesManagement.LoadImageFromResources(resources, R.drawable.sample_photo, 40, 40)));
		assertEquals("40x20", size(FilesManagement.LoadAndShrinkBitmap(activity, image.getPath(), 40, 40)));
		assertEquals("40x20", size(FilesManagement.LoadAndShrinkBitmapFromResource(resources, R.drawable.sample_photo, 40, 40)));
		// The limit taken from the activity leaves the 120x60 resource at full size.
		assertEquals("120x60", size(FilesManagement.LoadAndShrinkBitmapFromResource(resources, R.drawable.sample_photo, activity)));
		try(FileInputStream in = new FileInputStream(image)) {
			assertEquals("40x20", size(FilesManagement.LoadAndShrinkBitmapFromInputStream(resources, in, 40, 40)));
		}
	}

	@Test
	public void imagesAreFittedCoveredAndLetterboxed() {
		// An image smaller than the box is scaled up keeping 2:1 with the width matched, giving
		// 400x200.
		assertEquals("400x200", size(FilesManagement.loadAspectRatioBitmap(activity, image.getPath(), 400, 400)));
		// Here the shorter side is matched instead, 60 to 40, giving 80x40, which covers the 40x40
		// box.
		assertEquals("80x40", size(FilesManagement.loadAspectRatioBitmap(activity, image.getPath(), 40, 40)));
		assertEquals("120x60", size(FilesManagement.loadAspectRatioBitmap(activity, image.getPath(), 120, 60)));
		// Cropping covers the box: height 60 goes to 40, so width becomes 120*40/60 = 80.
		assertEquals("80x40", size(FilesManagement.centerCrop(activity, image.getPath(), 40, 40)));
		assertEquals("120x60", size(FilesManagement.centerCrop(activity, image.getPath(), 120, 60)));
		// The 40x20 result is centered in the 40x40 box: (40-20)/2 = 10 down, 0 across.
		assertEquals("40x20+0+10", size(FilesManagement.LoadShrinkAndAspectRatioBitmapFromResource(resources, R.drawable.sample_photo, 40, 40)));
		// For 40x10 the height is the limit: 10 high means 20 wide, placed (40-20)/2 = 10 across.
		assertEquals("20x10+10+0", size(FilesManagement.LoadShrinkAndAspectRatioBitmapFromResource(resources, R.drawable.sample_photo, 40, 10)));
		assertEquals("60x30+0+0", size(FilesManagement.LoadShrinkAndAspectRatioBitmapFromResource(resources, R.drawable.sample_photo, 60, 30)));
	}

	@Test
	public void filesAndFoldersAreRemoved() throws Exception {
		File folder = new File(activity.getFilesDir(), "folder/inner");
		assertTrue(folder.mkdirs());
		assertTrue(new File(folder, "file.txt").createNewFile());

		assertTrue(FilesManagement.removeFile(image));
		assertFalse(FilesManagement.removeFile(image));
		// Removing the parent also removes the nested inner folder and its file.
		FilesManagement.removeFileDirectoryRecursively(folder.getParentFile());
		assertFalse(folder.getParentFile().exists());
	}

	@Test
	public void assetFolderExistsOnlyWithEntries() {
		// languages is an asset folder and the result follows the flag, while a file path or a
		// missing path gives false even with the flag set.
		assertTrue(FilesManagement.existsFolder(activity.getAssets(), "languages", true));
		assertFalse(FilesManagement.existsFolder(activity.getAssets(), "languages", false));
		assertFalse(FilesManagement.existsFolder(activity.getAssets(), "languages/en.txt", true));
		assertFalse(FilesManagement.existsFolder(activity.getAssets(), "missing", true));
	}
}
