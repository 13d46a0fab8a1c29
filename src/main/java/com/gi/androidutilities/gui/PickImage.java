/*
 * Starts camera or gallery activities for result and, when the result comes back, turns the image
 * into a bitmap. It decodes at a reduced sample size, corrects rotation, scales it to fit the
 * requested box and hands it to the bitmapCreated hook. The camera path needs the same instance to
 * handle both capturePhoto and onActivityResult, because the target file is kept in fotoCamera. It
 * also creates temporary .jpg files on external storage when that is mounted writable, and
 * otherwise in app-internal storage. Bitmaps or files can be saved and shared through an
 * ACTION_SEND chooser.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import com.gi.androidutilities.manager.BitmapManager;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PickImage {
	/**
	 * The calling activity must pass its onActivityResult arguments with these codes to the same
	 * PickImage instance.
	 */
	public final static int REQUEST_CODE_CAPTURE_PHOTO = 12341;
	public final static int REQUEST_CODE_PICK_GALLERY = 12342;
	
	public final static String MIME_TYPE_JPG = "image/jpg";
	
	/**
	 * Lazily created instance whose bitmapCreated does nothing; the bitmap send overload uses it
	 * to create its file.
	 */
	private static PickImage pickImage;
	
	public static PickImage getInstance(){
		
		if(pickImage == null)
			pickImage = new PickImage() {
				
				@Override
				protected void bitmapCreated(Bitmap bitmap, Activity act)
				{
					
				}
		
			};
			
		return pickImage;
	}
	
	private final String EXTENSION = ".jpg";
	/**
	 * Relative directory name; addSlashes wraps it with separators before it is appended to a
	 * storage root.
	 */
	private final String PATH = ".tmpcutImages";
	
	/**
	 * Set by getPathExternalInternal to record whether the last resolved path was internal
	 * storage.
	 */
	private boolean internal = true;
	
	/**
	 * Both SD_NOT_WRITABLE and SD_PROBLEM send getPathExternalInternal to internal storage.
	 */
	private final int SD_NOT_WRITABLE = 0, SD_PROBLEM = 1, SD_OK = 2;
	
	/**
	 * Archivo para fotos hechas con la cámara.
	 */
	private File fotoCamera;
	
	public PickImage(){}
	
	/**
	 * The context must be an Activity, because the chooser is started for result; each call
	 * replaces fotoCamera with a new empty file.
	 */
	public void capturePhoto(Context context){
		
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is created before the camera starts so that EXTRA_OUTPUT can point the camera
		// at it; onActivityResult later decodes it.
		fotoCamera = createFile(context, PATH);
		fotoCamera.getParentFile().mkdirs();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fotoCamera));
		((Activity) context).startActivityForResult(Intent.createChooser(takePictureIntent, "Selecciona para tomar una foto"), REQUEST_CODE_CAPTURE_PHOTO);
	}
	
	public File createFile(Context context, String directory){
		
		if(directory == null)
			directory = PATH;
	
		// Drops the first third of the millisecond digits: a 13-digit count keeps its last 9. Two
		// calls in the same millisecond get the same name.
		String t = String.valueOf(System.currentTimeMillis());
		t = t.substring(t.length()/3);
		
		File envDirF = new File(getPathExternalInternal(context, directory));
		
		if(!envDirF.exists()){
			envDirF.mkdirs();
		}
		
		File arch = new File(envDirF.getAbsolutePath() + File.separator + "tmp" + t +EXTENSION );
		
		// An existing file is returned as is; if createNewFile fails, the error is only printed
		// and the File is still returned.
		if(!arch.exists()){
			
			try{
				arch.createNewFile();
			} catch(IOException e){
				e.printStackTrace();
			}
		}
		return arch;
	}
	
	public void pickGallery(Context context){
		
		Intent pickPhotoIntent = new Intent();
		pickPhotoIntent.setType("image/*");
		pickPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);
		((Activity) context).startActivityForResult(Intent.createChooser(pickPhotoIntent, "Selecciona Aplicación de galería"), REQUEST_CODE_PICK_GALLERY);
	}
	
	/**
	 * Returns null when the result is not RESULT_OK, the request code is unknown or decoding
	 * fails. A non-null result is also passed to bitmapCreated.
	 */
	public Bitmap onActivityResult(int requestCode, int resultCode, Intent data, int width, int height, Activity act) {
		
		Bitmap bitmap = null;
		
		int rotation = 0;
		
		if(resultCode == Activity.RESULT_OK){
			
			switch (requestCode) {
			
				case REQUEST_CODE_PICK_GALLERY:
					
					Uri photoLocation = data.getData();
					InputStream inputStream = null;
					try {
						inputStream = act.getContentResolver().openInputStream(photoLocation);
					} catch(FileNotFoundException e) {
						// An address that can't be opened gives no bitmap, so null is returned.
						break;
					}
					
					// The bounds-only decode reads through the stream, so it is closed and the URI
					// is opened again for the real decode.
					int scale = calculateInSampleSize(inputStream, width, height);
					
					try {
						inputStream.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
					
					inputStream = null;
										
					try {
						inputStream = act.getContentResolver().openInputStream(photoLocation);
					} catch(FileNotFoundException e) {
						break;
					}
					
					bitmap = smallPhotoStream(inputStream, scale);
					
					try {
						inputStream.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
					
					// The rotation for gallery images comes from the MediaStore orientation
					// column, not from EXIF.
					rotation = calculateRotation(photoLocation, act);
					
					break;
	
				case REQUEST_CODE_CAPTURE_PHOTO:
					
					// If this instance did not start the capture, fotoCamera is null and nothing
					// is decoded.
					if(fotoCamera != null) {
						
						// Decodes the camera file subsampled toward width by height and passes it
						// through BitmapManager.flipBitmapRecibeFromCameraFront.
						bitmap = BitmapManager.flipBitmapRecibeFromCameraFront(act, smallPhoto(fotoCamera.getAbsolutePath(), width, height), 2);
						rotation = calculateRotation(fotoCamera.getAbsolutePath());
					}
					
					break;
			}
		}
		
		if(bitmap != null && !bitmap.isRecycled()){
			
			if(rotation != 0) {
				
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				
				Matrix mtx = new Matrix();
				// Rotating through the matrix swaps the sides for 90 and 270 degrees: an 800x600
				// bitmap turned 90 degrees comes back as 600x800. The source is then recycled.
				mtx.postRotate(rotation, w/2, h/2);
				Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
				
				bitmap.recycle();
				bitmap = rotatedBitmap;
			}
			
			// Scaling runs after rotation, so the box applies to the upright image.
			bitmap = scaleBitmap(bitmap, width, height);
			bitmapCreated(bitmap, act);
		}

		return bitmap;
	}
	
	protected abstract void bitmapCreated(Bitmap bitmap, Activity act);
	
	private int calculateRotation(Uri imageLocation, Context con) {
		
	    String[] projection = {Media.ORIENTATION};
	    
	    // For URIs with no cursor or no row, the orientation stays 0.
	    Cursor c = con.getContentResolver().query(imageLocation, projection, null,
	            null, null);
	    
	    // The column holds degrees already; it stays 0 without a cursor or a row, meaning no
	    // rotation.
	    int orientation = 0;
	    
	    if(c != null) {
	    	
	        if(c.moveToFirst())
	            orientation = c.getInt(0);
	        
	        c.close();
	    }

	    return orientation;
	}
	
	private int calculateRotation(String archLocation) {
	    
	    ExifInterface exif;
	    int rotation = 0;
	    
		try {
			exif = new ExifInterface(archLocation);
		    // A missing tag reads as ORIENTATION_NORMAL, which maps to 0.
		    int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		    rotation = calculateRotation(exifOrientation);
		    Log.v("tag", "Exif orientation: " + exifOrientation + " rotation " + rotation);
		} catch(Exception e) {
			e.printStackTrace();
		}
	    
	    return rotation;
	}
	
	/**
	 * Uses the smaller ratio so the result fits inside width x height with its aspect kept:
	 * 1000x500 into 400x400 gives 0.4 and 0.8, so 400x200. The input is recycled unless it
	 * already has that size, when it is what comes back.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float width, float height){
		
		float xScale = width / bitmap.getWidth(), yScale = height / bitmap.getHeight();
		float scale = (xScale <= yScale) ? xScale : yScale;
		
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		if(scaledBitmap != bitmap)
			bitmap.recycle();
		return scaledBitmap;
	}
	
	/**
	 * Se calcula un reductor para crear un mapa de bits reducido a partir del original.
	 * @param inputStream
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private int calculateInSampleSize(InputStream inputStream, int reqWidth, int reqHeight) {
		
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    
	    // inJustDecodeBounds fills only outWidth and outHeight; no pixels are allocated.
	    BitmapFactory.decodeStream(inputStream, null, options);
	    
	    return reduceBitmap(options, reqWidth, reqHeight);
	}

	private int calculateInSampleSize(Resources resources, int resid, int width) {
		
	    // Raw height and width of image
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resid, options);
	    
		// Uses only the width ratio, with integer division: 1000 px for a width of 300 gives 3.
		// The decoder treats values up to 1 as 1 and rounds others down to a power of two, so 3
		// acts as 2.
		return options.outWidth/width;
	}
	
	/**
	 * Creación de un mapa de bits ya reducido.
	 * @param inputStream
	 * @param scale
	 * @return
	 */
	private Bitmap smallPhotoStream(InputStream inputStream, int scale) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
	    
		return BitmapFactory.decodeStream(inputStream, null, options);
	}

	public Bitmap smallPhotoResource(Resources resources, int resid, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(resources, resid, width);
		
		Bitmap bm = BitmapFactory.decodeResource(resources, resid, options);
		// Gives the target height that keeps the aspect ratio: a decode of 500x400 with width 250
		// asks for 250x200.
		float scale = ((float) width)/bm.getWidth();
		return scaleBitmap(bm, width, bm.getHeight()*scale);
	}
	
	/**
	 * Creación de un mapa de bits ya reducido.
	 * @param archLocation
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private Bitmap smallPhoto(String archLocation, int reqWidth, int reqHeight) {
	    
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    
	    BitmapFactory.decodeFile(archLocation, options);
	    
	    int scaleFactor = reduceBitmap(options, reqWidth, reqHeight);
	    
	    // Decode bitmap with inSampleSize set
	    
	    options.inJustDecodeBounds = false;
	    // Second pass: the same options now decode real pixels at the chosen sample size.
	    options.inSampleSize = scaleFactor;

	    return BitmapFactory.decodeFile(archLocation, options);
	}
	
	/**
	 * Búsqueda de un factor reductor dada una anchura o grosura deseada para un posterior crear un mapa de bits reducido.
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private int reduceBitmap(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Ratio between raw and requested dimensions; the larger one wins
	    final int widthRatio = options.outWidth / reqWidth;
	    final int heightRatio = options.outHeight / reqHeight;
	    
	    return widthRatio > heightRatio ? widthRatio : heightRatio;
	}
	
	private String getExternalStorageDirectory(String path) {
		
		// External root plus the slashed path; the directory is created when missing.
		String EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + addSlashes(path);
		
		File externalFile = new File(EXTERNAL_STORAGE);
		
		if(!externalFile.exists())
			externalFile.mkdirs();
		
		return EXTERNAL_STORAGE;
	}
	
	public String getPathExternalInternal(Context con, String path) {
		
		int sdExists = thereIsSD();
		String route = null;
		
		// Only MEDIA_MOUNTED picks external storage; read-only or absent media fall back to
		// getFilesDir.
		if(sdExists == SD_OK) {
			
			setInternal(false);
			route = getExternalStorageDirectory(path);
		}
		else {
			
			setInternal(true);
			route = getInternalStorageDirectory(con, path);
		}
		
		return route;
	}
	
	private String getInternalStorageDirectory(Context con, String path) {
		
		String INTERNAL_STORAGE = con.getFilesDir().getAbsolutePath() + addSlashes(path);
		
		File internalFile = new File(INTERNAL_STORAGE);
		
		if(!internalFile.exists())
			internalFile.mkdirs();
		
		return INTERNAL_STORAGE;
	}
	
	private void setInternal(boolean internal) {
		
		this.internal = internal;
	}
	
	private String addSlashes(String path){
		
		// Ensures one leading and one trailing separator: "tmp" becomes "/tmp/", while "/tmp/" is
		// left unchanged.
		path = path.startsWith(File.separator)
						? path 
						: File.separator + path;
		
		path = path.endsWith(File.separator)
						? path
						: path + File.separator;
		
		return path;
	}
	
	public File saveBitmap(Context con, Bitmap bmp, String path, Bitmap.CompressFormat format) throws IOException {
		
		// Writes to a new temporary file in the given directory and returns it; the bitmap is not
		// recycled here.
		File envDirF = createFile(con, path);
		
		saveBitmap(bmp, envDirF, false, format);
		
		return envDirF;
	}
	
	private void saveBitmap(Bitmap bmp, File envDirF, boolean recycle, Bitmap.CompressFormat format) throws IOException {
		
		// A null bitmap writes nothing, so the file stays empty.
		if(bmp != null){
			
			FileOutputStream fos = new FileOutputStream(envDirF);
			
			// Quality 90 applies to lossy formats such as JPEG; PNG ignores it.
			bmp.compress(format, 90, fos);
			
			fos.close();
			
			if(recycle)
				bmp.recycle();
		}
	}

	public void send(Bitmap bitmap, Context act, Integer title, Integer subject
					, String text, String mimeType, boolean file) {
		
		// Resource ids are optional; null becomes an empty string.
		String mes = title != null
						? act.getResources().getString(title)
						: "";
		
		String subj = subject != null
						? act.getResources().getString(subject)
						: "";
		
		send(bitmap, act, mes, subj, text, mimeType, file);
	}

	public void send(Bitmap bitmap, Context act, String mes, String subject
					, String text, String mimeType, boolean file) {
		
		// The file goes in the default directory; the bitmap is recycled after it is written, so
		// the caller must not use it afterward.
		File archivo = getInstance().createFile(act, null);
		
		try {
			
			saveBitmap(bitmap, archivo, true, Bitmap.CompressFormat.JPEG);
			
			send(archivo, act, mes, subject, text, mimeType, file);
			
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public void send(File archivo, Context act, Integer title, Integer subject
					, String text, String mimeType, boolean file) {
		
		String mes = title != null
						? act.getResources().getString(title)
						: "";
		

		String subj = subject != null
						? act.getResources().getString(subject)
						: "";
		
		send(archivo, act, mes, subj, text, mimeType, file);
	}

	
	/**
	 * The Integer overloads turn a null title into "", but this overload copies title with new
	 * String and so needs it to be non-null.
	 */
	public void send(File archivo, Context act, String title, String subject
			, String text, String mimeType, boolean file) {
		
		Intent send = new Intent(Intent.ACTION_SEND);
		
		if(file && archivo != null){
			
			// The file URI string is passed through RedirectTraffic.checkConnectionUri before
			// parsing. It is attached only when file is true and a file exists.
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(RedirectTraffic.checkConnectionUri("file://" + archivo.getAbsolutePath())));
		}
		
		text = text == null
				? ""
				: text;
		
		subject = subject == null
				? ""
				: subject;
		
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		
		send.setType(mimeType);
		
		act.startActivity(Intent.createChooser(send, new String(title)));
	}
	
    private int thereIsSD() {
    	
    	// Maps the storage state onto the SD_ constants that getPathExternalInternal checks.
    	String externalStorageState = Environment.getExternalStorageState();
    	
    	if(Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
    		
    		return SD_OK;
    	}
    	else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
    		
    		return SD_NOT_WRITABLE;
    	}
    	else {
    		
    		return SD_PROBLEM;
    	}
    }
    
    private int calculateRotation(int exifOrientation) {
    	
        // Only the three plain rotations are mapped; mirrored or transposed values, and any
        // others, give 0.
        switch(exifOrientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        }
        
        return 0;
    }
}
