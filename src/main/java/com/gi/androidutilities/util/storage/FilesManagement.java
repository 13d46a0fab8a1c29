package com.gi.androidutilities.util.storage;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.gi.androidutilities.util.log.LogUtility;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Class FilesManagement es la responsable de gestionar los archivos.
 * Operaciones como {@code download}, {@code read}, {@code write} o {@code remove} files.
 */
public class FilesManagement {
    
    /** Tag of FilesManagement log messages. */
    private static final String LOG_PREFIX = "FilesManagement";
    
	/** Size of the buffer used when saving files. */
	private static final int BUFFER_SIZE = 1024;

	/** The {@link AspectRatioBitmap} needs no bands, it already fits the requested size. */
	private static final int NO_BANDS = 0;

	/** Compute the number of vertical bands of {@link AspectRatioBitmap}, offset it to the vertical center or the horizontal center of the {@link ImageView}. */
	private static final int VERTICAL_BANDS = 1;
	
	/** Compute the number of horizontal bands of {@link AspectRatioBitmap}, offset it to the vertical center or the horizontal center of the {@link ImageView}. */
	private static final int HORIZONTAL_BANDS = 2;

	/** The time to wait before stopping the request. */
	public static final int TIME_OUT = 4500;
	
	/**
	 * To read a {@code Folder} from the {@code context.getAssets()}.
	 *   
	 * @param assets The {@link AssetManager}.
	 * @param filePath Of {@code String} type that contains the corresponding file path.
	 * 
	 * @param logText If {@code false} the folder is not checked and {@code false} is returned.
	 * 
	 * @return boolean {@code true} if exits. 
	 */
	public static boolean existsFolder(AssetManager assets, String filePath, boolean logText) {
	    // Stays false when logText is false, when the path lists nothing, or when listing throws.
	    boolean isExistsFolder = false;
        try {
            if (logText) {
                // AssetManager.list gives an empty array for a plain file or a missing path, so
                // only folders with at least one entry count as existing.
                final String[] fileSet = assets.list(filePath);
                if (fileSet != null && fileSet.length > 0) {
                    isExistsFolder = true;
                }
            }
        } catch (final Exception e) {
            LogUtility.d(LOG_PREFIX, "No se pudo recuperar el lenguaje: " + filePath);
        }
        return isExistsFolder;
    }
    
	/**
	 * Download files from the Web, creating a {@code File} in the external storage of the device
	 * and writing into it the downloaded {@code InputStream}.
	 * 
	 * @param urlPathFile Of {@code String} type that contains the corresponding file path.
	 * @param directoryPackageSpecific Of {@code String} type that contains the corresponding file path.
	 * @param nameFile Of {@code String} type that contains the corresponding file path.
	 * 
	 * @return {@link File} downloaded file, or {@code null} on failure.
	 * @see {@link HttpURLConnection}
	 * @see {@link URLConnection}
	 * @see {@link URL}
	 */
	public static File downloadFileInExternalStorage(final String urlPathFile, final String directoryPackageSpecific, final String nameFile) {
		try {
			// Creamos el in del fichero.
			final InputStream in = OpenHttpConnection(urlPathFile);
			// A response other than 200 yields a null stream, and the method returns null without
			// touching the disk.
			if (in != null) {
				// directoryPackageSpecific is appended to the root with no separator, so it needs
				// its own leading one; for example "/downloads" ends up as a folder directly under
				// the storage root.
				final File fileDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + directoryPackageSpecific);
				if (!fileDir.exists()) {
					// The result of mkdirs is not checked; if the folder cannot be made, opening
					// the output file throws and the method returns null.
					fileDir.mkdirs();
				}
				
				// Same prefix as the folder above plus the file name; FileOutputStream overwrites
				// an existing file of that name.
				final String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + directoryPackageSpecific + File.separator + nameFile;
				final File fileOutput = new File(path);
				saveFile(fileOutput, in);
				
				return fileOutput;
			}
			
		} catch (final Exception e) {
			// Any failure results in null.
		}
		
		return null;
	}
	
	/**
	 * Download files from the Web, creating a {@code File} in the cache directory of the application
	 * and writing into it the downloaded {@code InputStream}.
	 * 
	 * @param context The corresponding {@link Context}.
	 * @param urlPathFile Of {@link String} type that contains the url of the file.
	 * @param directoryPackageSpecific Of {@link String} type that contains the corresponding file path.
	 * @param nameFile Of {@link String} type that contains the corresponding file path.
	 * 
	 * @return {@link File} downloaded file, or {@code null} on failure.
	 */
	public static File downloadFileInCacheDir(final Context context, final String urlPathFile, final String directoryPackageSpecific, final String nameFile) {
		try {
			//Creamos el in del fichero.
			final InputStream inStream = OpenHttpConnection(urlPathFile);
			if (inStream != null) {
				// As with external storage, directoryPackageSpecific must start with a separator.
				final File fileDir = new File(context.getCacheDir().getAbsolutePath() + directoryPackageSpecific);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				
				final String path = context.getCacheDir().getAbsolutePath() + directoryPackageSpecific + File.separator + nameFile;
				final File fileOutput = new File(path);
				return saveFile(fileOutput, inStream);
			}
			
		} catch (final Exception e) {
			// Any failure results in null.
		}
		
		return null;
	}
	
	/**
	 * To read a {@code File} from the external storage of the device.
	 * 
	 * @param directoryPackageSpecific Of {@code String} type that contains the corresponding file path.
	 * @param nameFile Of {@code String} type that contains the corresponding file path.
	 * 
	 * @return {@link File}
	 */
	public static File readFileFromExternalStorage(final String directoryPackageSpecific, final String nameFile) {
		// Only builds a path and checks that it exists; nothing is read, and an absent file gives
		// null.
		final String path = Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ directoryPackageSpecific + File.separator + nameFile;
		
		final File file = new File(path);
		if (file.exists()) {
			return file;
		}
		
		return null;
	}
	
	/**
	 * To read a {@code File} from the cache directory of the application.
	 * 
	 * @param directoryPackageSpecific Of {@code String} type that contains the corresponding file path.
	 * @param nameFile Of {@code String} type that contains the corresponding file path.
	 * 
	 * @return {@link File}.
	 */
	public static File readFileFromCacheDir(final Activity activity, final String directoryPackageSpecific, final String nameFile) {
		// Same path rule as the download methods: directoryPackageSpecific carries its own leading
		// separator.
		final String path = activity.getCacheDir().getAbsoluteFile() + directoryPackageSpecific + File.separator + nameFile;
		
		final File file = new File(path);
		if (file.exists()) {
			return file;
		}
		
		return null;
	}
	
	/**
	 * To read a {@code File} from the cache directory of the application.
	 * 
	 * @param context The corresponding {@link Context}.
	 * @param directoryPackageSpecific Of {@code String} type that contains the corresponding file path.
	 * @param nameFile Of {@code String} type that contains the corresponding file path.
	 * 
	 * @return {@link File}.
	 */
	public static File readFileFromCacheDir(final Context context, final String directoryPackageSpecific,
			final String nameFile) {
	    final String path = context.getCacheDir().getAbsoluteFile() + directoryPackageSpecific + File.separator
				+ nameFile;
		
		final File file = new File(path);
		if (file.exists()) {
			return file;
		}
		
		return null;
	}
	
	/**
	 * Method responsible for load an image to the {@link Bitmap}.
	 * 
	 * @param file The corresponding {@link File}. 
	 * @param options The options of {@link Bitmap}
	 * 
	 * @return {@link Bitmap}.
	 * 
	 * @see {@link File}
	 * @see {@link FileInputStream}
	 * @see {@link FileNotFoundException}
	 * @see {@link BitmapFactory}
     * 
	 */
	public static Bitmap LoadImage(final File file, final Options options) {
		try (final FileInputStream in = new FileInputStream(file)) {
			// An existing file that cannot be decoded gives null from BitmapFactory rather than an
			// exception.
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			return null;
		}
	}
	
	/**
	 * Method responsible for load an image from the {@link Resources}.
	 * 
	 * @param resources The {@link Resources}. 
	 * @param idResource The id of resource.
	 * @param options {@link Options}.
	 * 
	 * @return {@link Bitmap}.
	 * 
	 * @see {@link Resources}
	 * @see {@link BitmapFactory}
     * 
	 */
	public static Bitmap LoadImageFromResources(final Resources resources, final int idResource, final Options options) {
		// Null options falls back to the overload that takes none.
		if (options == null) {
			return BitmapFactory.decodeResource(resources, idResource);
		} else {
			return BitmapFactory.decodeResource(resources, idResource, options);
		}
	}
	
	/**
	 * Method responsible for load a image from the {@link Resources} to limit his size to requested parameters.
	 * 
	 * @param resources The {@link Resources}. 
	 * @param idResource The id of resource.
	 * @param reqWidth Width is limiting the dimensions of the {@link Bitmap}.
	 * @param reqHeight Height is limiting the dimensions of the {@link Bitmap}.
	 * 
	 * @return {@link Bitmap}.
	 * 
	 * @see {@link Resources}
	 * @see {@link Options}
	 * @see {@link Bitmap}
	 */
	public static Bitmap LoadImageFromResources(final Resources resources, final int idResource, final int reqWidth,
			final int reqHeight) {
		// Decode Bitmap with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
		// bitmap.
		BitmapFactory.decodeResource(resources, idResource, options);
		
		// Calculate inSampleSize
        final int ratioY = (int) Math.ceil((float) options.outHeight / reqHeight);
        final int ratioX = (int) Math.ceil((float) options.outWidth / reqWidth);
		
		// The larger ratio wins so both sides shrink toward the limit; when neither exceeds 1,
		// inSampleSize keeps its default and the image decodes at full size.
		if (ratioY > 1 || ratioX > 1) {
			if (ratioY > ratioX ) {
				options.inSampleSize = ratioY;
			} else {
				options.inSampleSize = ratioX;
			}
		}
		
		// Decode at the display density, without density scaling.
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// Equal source and target density with inScaled gives a scale factor of 1, so the only
		// size reduction comes from inSampleSize.
		options.inDensity = metrics.densityDpi;
		options.inTargetDensity = metrics.densityDpi; 
		options.inScaled = true;
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, idResource, options);
	}
	
	/**
	 * Method responsible for load an image from the {@code Web}.
	 * 
	 * @param url The corresponding {@code url}. 
	 * @param options {@link Options}.
	 * 
	 * @return {@link Bitmap}.
	 * 
	 * @see {@link URL}
	 * @see {@link Options}
	 * @see {@link Bitmap}
	 */
	public static Bitmap LoadImage(final String url, final Options options) {
		Bitmap bitmap = null;
		try {
			final InputStream is = OpenHttpConnection(url);
			// A non-200 response gives a null stream; the close call below then throws, and the
			// catch returns null.
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (final Exception e) {
			return null;
		}

		return bitmap;
	}
	
	/**
	 * Loads the file through LoadAndShrinkBitmap, then rescales it keeping its aspect ratio.
	 * Returns null when the file cannot be decoded.
	 */
	public static Bitmap loadAspectRatioBitmap(Context context, String path, int reqWidth,
			int reqHeight) {
		
		Bitmap bitmap = LoadAndShrinkBitmap(context, path, reqWidth, reqHeight);
		
		if (bitmap != null){
			final float bitmapHeight = bitmap.getHeight();
            final float bitmapWidth = bitmap.getWidth();

            float scaleRatio = reqWidth / bitmapWidth;
            float scaleRatioReq = reqHeight / bitmapHeight;

            // When the bitmap is smaller than the request on both sides, the smaller factor is
            // kept so it grows to fit inside; otherwise the larger factor is used so it covers the
            // request. For example 200x100 against 400x400 scales by 2 to 400x200, while 800x400
            // against 400x400 scales by 1.0 and stays 800x400.
            if (scaleRatio > 1.0f && scaleRatioReq > 1.0f) {
                if (scaleRatio >= scaleRatioReq) {
                    scaleRatio = scaleRatioReq;
                }
            } else {
                if (scaleRatio <= scaleRatioReq) {
                    scaleRatio = scaleRatioReq;
                }
            }

            final int resultingHeight = Math.round(bitmapHeight * scaleRatio);
            final int resultingWidth = Math.round(bitmapWidth * scaleRatio);

            final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, resultingWidth, resultingHeight, true);
            if (newBitmap != bitmap) bitmap.recycle();
            bitmap = newBitmap;

        }
		
		return bitmap;
	
	}

	/**
	 * Method responsible for load and shrink a image from the internal storage.
	 * @param context The {@link Context}.
	 * @param path The image path.
	 * @param reqWidth The image width.
	 * @param reqHeight The image height.
	 * @return Image as {@link Bitmap}.
	 * @see {@link BitmapFactory}
	 * @see {@link Options}
	 */
	public static Bitmap LoadAndShrinkBitmap(final Context context, 
			final String path, 
			final int reqWidth, 
			final int reqHeight) {
		
        // First decode with inJustDecodeBounds=true to check dimensions
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        // Reads only the header; a missing or unreadable path leaves no usable size and the final
        // decode returns null.
        BitmapFactory.decodeFile(path, options);
        
        // Calculate inSampleSize
        final int ratioY = (int) Math.ceil((float) options.outHeight / reqHeight);
        final int ratioX = (int) Math.ceil((float) options.outWidth / reqWidth);
        
        if (ratioY > 1 || ratioX > 1) {
            if (ratioY > ratioX ) {
                options.inSampleSize = ratioY;
            } else {
                options.inSampleSize = ratioX;
            }
        }
        
        // Decode at the display density, without density scaling.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        options.inDensity = metrics.densityDpi;
        options.inTargetDensity = metrics.densityDpi; 
        options.inScaled = true;
        
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
	}
	
	/** It scales image for cover View. Bitmaps scaled up or down
     * retaining aspect ratios so that both sides cover the requested size.
     * 
     * @param context The corresponding {@link Context}.
     * @param path The corresponding {@code path}.
     * @param width The {@code width}.
     * @param height The {@code height}.
     * @return the scaled bitmap */
    @SuppressWarnings("deprecation")
    public static Bitmap centerCrop(final Context context, final String path, final int width,
            final int height) {
        Bitmap bitmap = decodeFile(context, path, calculateInSampleSize(width, height, path, true, true));
        
        // Scale bitmaps based on width & height to fill the cell
        if (bitmap != null) {
            final float bitmapHeight = bitmap.getHeight();
            final float bitmapWidth = bitmap.getWidth();
            
            final float scaleRatio = width / bitmapWidth;
            final float scaleRatioReq = height / bitmapHeight;
            
            // The larger factor brings both sides to at least width x height, so the result covers
            // the cell and overflows on one side; for example 800x400 into 200x200 gives max(0.25,
            // 0.5) = 0.5 and 400x200.
            final float coverScale = Math.max(scaleRatio, scaleRatioReq);
            
            final int resultingHeight = Math.round(bitmapHeight * coverScale);
            final int resultingWidth = Math.round(bitmapWidth * coverScale);
            
            final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, resultingWidth, resultingHeight, true);
            if (newBitmap != bitmap) bitmap.recycle();
            bitmap = newBitmap;
        }
        return bitmap;
    }
    
    /**
     * Decodes the image file at the display density.
     * 
     * @param context The corresponding {@link Context}.
     * @param path The corresponding {@code path}.
     * @param ratio The inSampleSize, see documentation on {@link Options#inSampleSize}.
     * 
     * @return {@link Bitmap}. */
    public static Bitmap decodeFile(final Context context, final String path, final int ratio) {
    	final Options options = new Options();
        options.inSampleSize = ratio;
        // Decode at the display density, without density scaling.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        options.inDensity = metrics.densityDpi;
        options.inTargetDensity = metrics.densityDpi; 
        options.inScaled = true;
        
        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * Calculates the sample size of the image file for the requested size.
     * 
     * @param path The corresponding {@code path}.
     * @param reqWidth The {@link ImageView} width.
     * @param reqHeight The {@link ImageView} height.
     * @param consideredBiggest If {@code true} the smaller ratio is returned, otherwise the bigger one.
     * @param isCenterCrop if is "center Crop", the ratios are truncated instead of rounded up.
     * 
     * @return {@code int} with the sample size. */
    private static int calculateInSampleSize(final int reqWidth, final int reqHeight, final String path,
            final boolean consideredBiggest, boolean isCenterCrop) {
        // Raw height and width of image
        final Options options = new Options();
        // Only the header is read; no pixels are allocated.
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(path, options);
        
        int ratioY = 1;
        int ratioX = 1;
        
        // Truncation keeps each ratio at or below the true one, so sampling never takes that side
        // under the request; the other path rounds up as elsewhere. For example 1000x500 against
        // 300x300 gives 1 and 3 when truncated, 2 and 4 when rounded up.
        if (isCenterCrop){
        	ratioY = (int) ((float) options.outHeight / reqHeight);
            ratioX = (int) ((float) options.outWidth / reqWidth);
        } else {
        	// Calculate ratios of height and width to requested height and width
            ratioY = (int) Math.ceil((float) options.outHeight / reqHeight);
            ratioX = (int) Math.ceil((float) options.outWidth / reqWidth);
        }
        
        if (ratioY > 1 || ratioX > 1) {
            // consideredBiggest picks the smaller ratio, otherwise the larger; truncated 1 and 3
            // give 1 or 3. When no ratio exceeds 1 the result is 1, meaning full size.
            return consideredBiggest ? ratioY < ratioX ? ratioY : ratioX : ratioY > ratioX ? ratioY : ratioX;
        } else {
        	return 1;
        }
    }

	/**
	 * Limits the bitmap to the default display size in pixels, as reported by the deprecated
	 * Display getters.
	 */
	public static Bitmap LoadAndShrinkBitmapFromResource(Resources resources, int idResource, Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return LoadAndShrinkBitmapFromResource(resources, idResource, display.getWidth(), display.getHeight());
	}
	
	/**
	 * Same bounds-then-sample steps as LoadImageFromResources with a size, using maxXImage x
	 * maxYImage as the limit.
	 */
	public static Bitmap LoadAndShrinkBitmapFromResource(Resources resources, int idResource, int maxXImage, int maxYImage) {	// Decode Bitmap with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, idResource, options);
		
		// Calculate inSampleSize
        final int ratioY = (int) Math.ceil((float) options.outHeight / maxYImage);
        final int ratioX = (int) Math.ceil((float) options.outWidth / maxXImage);
		
		if (ratioY > 1 || ratioX > 1) {
			if (ratioY > ratioX ) {
				options.inSampleSize = ratioY;
			} else {
				options.inSampleSize = ratioX;
			}
		}
		
		// Decode at the display density, without density scaling.
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		options.inDensity = metrics.densityDpi;
		options.inTargetDensity = metrics.densityDpi; 
		options.inScaled = true;
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, idResource, options);
	}
	
	/**
	 * Same two-pass decode as the resource variant, applied to inputStream; the stream is not
	 * closed here. The bounds pass reads the stream, so it is buffered and read again from its
	 * mark.
	 */
	public static Bitmap LoadAndShrinkBitmapFromInputStream(Resources resources, InputStream inputStream, 
			final int maxXImage, final int maxYImage)	{
		inputStream = new BufferedInputStream(inputStream);
		inputStream.mark(Integer.MAX_VALUE);
		// Decode Bitmap with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);
		
		// Calculate inSampleSize
		final int ratioY = (int) Math.ceil((float) options.outHeight / maxYImage);
        final int ratioX = (int) Math.ceil((float) options.outWidth / maxXImage);
		
		if (ratioY > 1 || ratioX > 1) {
			if (ratioY > ratioX ) {
				options.inSampleSize = ratioY;
			} else {
				options.inSampleSize = ratioX;
			}
		}
		
		// Decode at the display density, without density scaling.
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		options.inDensity = metrics.densityDpi;
		options.inTargetDensity = metrics.densityDpi; 
		options.inScaled = true;
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			inputStream.reset();
		} catch (final IOException e) {
			return null;
		}
		return BitmapFactory.decodeStream(inputStream, null, options);
	}

	/**
	 * Decodes at a reduced sample size, then letterboxes the result inside maxXImage x maxYImage
	 * through aspectRatio.
	 */
	public static AspectRatioBitmap LoadShrinkAndAspectRatioBitmapFromResource(Resources resources, int idResource, int maxXImage, int maxYImage) {
		// Decode Bitmap with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, idResource, options);
		
		// Calculate inSampleSize
        final int ratioY = (int) Math.ceil((float) options.outHeight / maxYImage);
        final int ratioX = (int) Math.ceil((float) options.outWidth / maxXImage);
		
		if (ratioY > 1 || ratioX > 1) {
			if (ratioY > ratioX ) {
				options.inSampleSize = ratioY;
			} else {
				options.inSampleSize = ratioX;
			}
		}
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, idResource, options);
		
		return aspectRatio(bitmap, options, maxXImage, maxYImage);
	}
	
	/**
	 * Scales the bitmap to fit inside maxXImage x maxYImage with its own ratio and reports the
	 * band offsets that center it. Example: 1000x500 into 400x400 has image ratio 2.0 above 1.0,
	 * so it becomes 400x200 with HORIZONTAL_BANDS, y = (400 - 200) / 2 = 100 and x = 0.
	 */
	private static AspectRatioBitmap aspectRatio(Bitmap bitmap, final Options options, final int maxXImage, final int maxYImage) {
		int bandType = NO_BANDS;
		int xBand = 0;
		int yBand = 0;
		
		final float originalImageRatio = options.outWidth / (float) options.outHeight;
		final float maxBitmapRatio = maxXImage / (float) maxYImage;
		int scaleImageWidth = maxXImage;
		int scaleImageHeight = maxYImage;
		Bitmap scaledImage = bitmap;
	    // Equal ratios leave NO_BANDS, and the decoded bitmap is returned unscaled even if its
	    // size differs from the maximum.
	    if (maxBitmapRatio < originalImageRatio) {
	    	//Escala segun ancho.
	    	scaleImageHeight = Math.round(scaleImageWidth / originalImageRatio);
	    	bandType = HORIZONTAL_BANDS;
	    } else if (maxBitmapRatio > originalImageRatio) {
	    	//Escala segun alto.
	    	scaleImageWidth = Math.round(scaleImageHeight * originalImageRatio);
	    	bandType = VERTICAL_BANDS;
	    }
	    
	    //Solo rehacemos la nueva escala si se realizo alguna adecuacion en la imagen.
	    if (bandType != NO_BANDS){
	    	scaledImage = Bitmap.createScaledBitmap(bitmap, scaleImageWidth, scaleImageHeight, true);
	    	// The input is recycled only when a scaled copy replaces it; with NO_BANDS, or a bitmap
	    	// that already has the scaled size, the caller receives the same instance.
	    	if (scaledImage != bitmap) bitmap.recycle();
	    	
	    	if (bandType == VERTICAL_BANDS){
	    		// Integer halving leaves an odd pixel on the far side; e.g. 400 - 301 = 99 gives
	    		// 49.
	    		xBand = (maxXImage - scaleImageWidth) / 2;
	    	} else{
	    		yBand = (maxYImage - scaleImageHeight) / 2;
	    	}
	    }
	    
	    AspectRatioBitmap aspectRatioBitmap = new AspectRatioBitmap();
	    aspectRatioBitmap.bitmap = scaledImage;
	    aspectRatioBitmap.x = xBand;
	    aspectRatioBitmap.y = yBand;
	    return aspectRatioBitmap;
	}
	
	/**
	 * Es responsable de crear una comunicacion con el cliente Http.
	 * 
	 * @param urlPathFile Of {@code String}.
	 * @return {@link InputStream}, or {@code null} if the response is not {@code 200}.
	 * @throws IOException on exception generate by {@link InputStream}.
	 */
	  private static InputStream OpenHttpConnection(final String urlPathFile) throws IOException {
		  InputStream in = null;
		  //Creamos el URL del fichero.
		  final URLConnection urlConn = RedirectTraffic.checkConnection(new URL(urlPathFile)).openConnection();
          urlConn.setConnectTimeout(TIME_OUT);
          urlConn.setReadTimeout(TIME_OUT);
		  
		  // A URL whose connection is not HTTP or HTTPS throws ClassCastException here, which the
		  // public callers catch and turn into null.
		  final HttpURLConnection httpConn = (HttpURLConnection) urlConn;
		  httpConn.setRequestMethod("GET");
		  httpConn.connect();
		  
		  // Any status other than 200, including 204 or 304, returns null.
		  if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)  {
			  in = httpConn.getInputStream();
		  }
		  
		  return in;  
	  }
	  
	  /**
	   * Is responsible for saving the file to the device.
	   * 
	   * @param file {@link File}
	   * @param in {@link InputStream}
	   * @return the saved {@link File}.
	   * @throws IOException on exception generate by {@link InputStream}.
	   */
	  private static File saveFile(final File file, final InputStream in) throws IOException {
		  //Escribimos en el.
		  // The input stream is closed here as well, on failure too, so callers must not reuse it.
		  try (in; final FileOutputStream fos = new FileOutputStream(file)) {
			  final byte[] buffer = new byte[BUFFER_SIZE];
			  
			  int noBytes = in.read(buffer);
			  
			  if (noBytes <= 0)  {
				  removeFile(file);
				  
				  throw new IOException("No bites url");
			  }
	          
	          // read returns -1 at end of stream, which ends the loop; each chunk is at most
	          // BUFFER_SIZE (1024) bytes.
	          while (noBytes > 0)  {
	        	  fos.write(buffer, 0, noBytes);
	        	  noBytes = in.read(buffer);
	          }
		  }
          
          return file;
	  }
	  
	  /**
	   * Is responsible for removing a {@link File}, or a directory with all its content, from the device. 
	   * 
	   * @param file The corresponding {@link File}.
	   */
	  public static void removeFileDirectoryRecursively(final File file) {
		  if (file != null) {
			   // File.delete removes only empty directories, so children go first.
			   if (file.isDirectory()) {
		          final File[] children  = file.listFiles();
		       	  for (int i = 0, length = children == null ? 0 : children.length; i < length; i++) {
		       		removeFileDirectoryRecursively(children[i]);
		          }
			   }
			   
			   removeFile(file);
		  }
	  }
	  
	  /**
	   * Is responsible for removing a {@link File} from the device. 
	   * 
	   * @param file The corresponding {@link File}.
	   * @return {@code boolean} Return if the deletion was successful. 
	   */
	  public static boolean removeFile(final File file) {
		  // Returns false both when the file is absent and when deletion fails.
		  if (file.exists()) {	  
			  return file.delete();
		  }
		  
		  return false;
	  }

}
