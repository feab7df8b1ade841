/*
 * Writes the processed files for a MediaModel and stores their paths and sizes on it.
 * saveRotatedImage crops the source image to a square, rotates and mirrors it as the orientation
 * and camera flags require, then writes the full JPEG, a 500x500 JPEG thumbnail and, for image
 * types, a WEBP small copy. saveImageThumbnail and saveVideoThumbnail build thumbnails from an
 * existing file and need mFinalUri set before they are called. getDimensionsString turns video
 * metadata into a colon-separated square crop.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import app.logging.ErrorReporter;
import app.util.ImageFileHelper;

import com.obvotor.model.compose.MediaModel;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaThumbnails {

	/** Returns false when the image could not be read, cropped or written. */
	public static boolean saveRotatedImage(MediaModel m, String postId) {
		// Declared outside the try so the finally block can close whichever stream is still open
		// when a step throws.
		FileOutputStream out = null;
		try {
			
			// A file that cannot be decoded yields null here, which fails at getWidth below and
			// ends in the generic catch, returning false.
			Bitmap b = BitmapFactory.decodeFile(m.mSourceUri.getPath());
			
			ExifInterface exif = new ExifInterface(m.mSourceUri.getPath());
			int vertOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);

			// ORIENTATION_UNDEFINED is 0, so these checks catch both a missing and an undefined
			// tag.
			if (vertOrientation == 0)
				vertOrientation = exif.getAttributeInt(ExifInterface.TAG_ARTIST,ExifInterface.ORIENTATION_UNDEFINED);

			// fall back to 270 degrees when no orientation is stored
			if (vertOrientation == 0)
				vertOrientation = 270;
			
			Matrix mtx = new Matrix();
			
			// Negates x, giving a horizontal mirror that is applied only for front-camera shots.
			float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
		    Matrix matrixMirrorY = new Matrix();
		    matrixMirrorY.setValues(mirrorY);
	   
			// x and y are the top-left corner of the kept region; cropWidth and cropHeight are how
			// much is cut from its size.
			int x = 0, y = 0;

			int width = b.getWidth();
			int height = b.getHeight();
			
			int cropWidth = 0;
			int cropHeight = 0;
			switch (vertOrientation) {
		
		    case 0:
		    	cropWidth = width - height;
		    	break;
		    // Example: 4000x3000 with ROTATE_90 gives cropWidth 1000, so the left 3000x3000 square
		    // is kept and turned 90 degrees.
		    case ExifInterface.ORIENTATION_ROTATE_90:
		    	mtx.postRotate(90);  
		    	
		    	if (width > height) {
	    			cropWidth = width - height;
		    	} else {
		    		cropHeight = height - width;
		    	}
		    	
		    	break;
		    case ExifInterface.ORIENTATION_ROTATE_270:
		    	if (width > height) {
		    		// For front-camera shots the offset keeps the right (or bottom) square
		    		// instead, e.g. x = 1000 for 4000x3000.
		    		if (m.isTakenFromFrontCamera)
		    			x = width - height;
		    		cropWidth = width - height;
		    	} else {
		    		if (m.isTakenFromFrontCamera)
		    			y = height - width;
		    		cropHeight = height - width;
		    	}
		    	
		    	mtx.postRotate(-90);
		    	break;
		    case 90:
		    // The 270 fallback set above lands here, so untagged images are only cropped to a
		    // square, not rotated.
		    case 270:
		    	if (width > height) {
		    		cropWidth = width - height;
		    	} else {
		    		cropHeight = height - width;
		    	}
		    	break;
		    case 180:
		    	x = width - height;
		    	cropWidth = width - height;
		    	break;
		     default:
		     	break;
			
			}

			// postConcat applies the mirror after the rotation.
			if (m.isTakenFromFrontCamera)
	    		mtx.postConcat(matrixMirrorY);
			
			// Thumbnail and small-image names are derived from the final file name so the three
			// outputs stay paired.
			m.mFinalUri = Uri.parse(ImageFileHelper.createNamedFile("Fernway/FernwayFiles", m.mSourceUri.getLastPathSegment(), postId).getPath());
			
			m.mFinalThumbUri = Uri.parse(ImageFileHelper.createJpgFile("Fernway/FernwayFiles","IMG_THUMB_" +m.mFinalUri.getLastPathSegment()).getPath());

			if (m.mediaType.startsWith("image"))
				m.mFinalSmallImageUri = Uri.parse(ImageFileHelper.createWebpFile("Fernway/FernwayFiles","IMG_SMALL_" +m.mFinalUri.getLastPathSegment()).getPath());
				

			// The source region starting at (x, y) is cut out and then transformed by mtx, with
			// filtering on.
			Bitmap resizedBitmap = Bitmap.createBitmap(b,x,y,width-cropWidth,height-cropHeight,mtx, true);
			out = new FileOutputStream(m.mFinalUri.getPath());
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();

			// thumb
			Bitmap thumb = ThumbnailUtils.extractThumbnail(resizedBitmap, 500, 500);
			m.height = thumb.getHeight() + "";
			m.width = thumb.getHeight() +"";
			m.thumbHeight = thumb.getHeight();
			m.thumbWidth = thumb.getWidth();
			
			out = new FileOutputStream(m.mFinalThumbUri.getPath());
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			
			if (m.mediaType.startsWith("image")) {
				out = new FileOutputStream(m.mFinalSmallImageUri.getPath());
				// This stream is left open here; the finally block closes it.
				thumb.compress(Bitmap.CompressFormat.WEBP, 0, out);			
			}
			
			thumb.recycle();
			resizedBitmap.recycle();
			return true;
		} catch (FileNotFoundException e) {
			Log.e("CropImageUtil", "File not found: " + e.getMessage());
		} catch (IOException e) {
			Log.e("CropImageUtil", "Error accessing file: " + e.getMessage());
		} catch (Exception e) {
			Log.e("CropImageUtil", "Error saving file: " + e.getMessage());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				// Ignore
			}
		}
		// Reached only after one of the catches has logged the failure.
		return false;
	}
	
	public static String getDimensionsString(MediaModel m) {

			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(m.mSourceUri.getPath());
			
			// Parsing happens outside the try, so a non-numeric value propagates to the caller as
			// NumberFormatException.
			int trueWidth = Integer.valueOf(retriever.extractMetadata(18));
			int trueHeight = Integer.valueOf(retriever.extractMetadata(19));
			int orientation = Integer.valueOf(retriever.extractMetadata(24)); //in degrees
			
		
			int cropWidth = 0;
			int cropHeight = 0;

			if (trueWidth > trueHeight) {
				cropWidth = trueWidth - trueHeight;
			} else {
				cropHeight = trueHeight - trueWidth;
			}
			
			
			int offset = 0;
			
			// For 0, 90, 180 and 270 cropWidth is recomputed; e.g. 1920x1080 at 90 gives cropWidth
			// 840 and offset 840, returning "1080:1080:840:0".
			switch (orientation)
			{
			case 0:
				cropWidth = trueWidth - trueHeight;
				break;
			case 90:
			case 180:
				cropWidth = trueWidth - trueHeight;
				offset = cropWidth;
				break;	
			case 270:
				cropWidth = trueWidth - trueHeight;
				break;
				
			}
			
		String dim = "";
		
		
		try {

			m.width = (trueWidth-cropWidth) + "";
			m.height = (trueHeight-cropHeight) + "";
			
		
			int pad = 0;

		    dim += (trueWidth-cropWidth) + ":";
		    dim += (trueHeight-cropHeight) + ":";
		    
		    dim += offset + ":";
		    dim += pad + "";

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return dim;
	}
	
	/**
	 * Saves the frame chosen by getFrameAtTime() as a JPEG thumbnail; failures go to ErrorReporter
	 * and nothing is returned.
	 */
	public static void saveVideoThumbnail(MediaModel m) {
		
		FileOutputStream out = null;
		
		try {

			m.mFinalThumbUri = Uri.parse(ImageFileHelper.createJpgFile("Fernway/FernwayFiles","IMG_THUMB_" +m.mFinalUri.getLastPathSegment()).getPath());
			
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(m.mSourceUri.getPath());
			Bitmap bitmap =  retriever.getFrameAtTime();
			
			m.thumbWidth = bitmap.getWidth();
			m.thumbHeight = bitmap.getHeight();
			
			out = new FileOutputStream(m.mFinalThumbUri.getPath());
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			bitmap.recycle();

		} catch (Exception ce) {			
			
			ErrorReporter.report(ce);
			
		} finally
		{
			try {
				
				if (out != null)
					out.close();
					
			} catch (Exception e1) {
				// ignored
			}
		}
	
	}
	
	public static void saveImageThumbnail(MediaModel m) {
		FileOutputStream out = null;
		
		try {

			Bitmap imageBmp = BitmapFactory.decodeFile(m.mFinalUri.getPath());
			m.height = imageBmp.getHeight() + "";
			m.width = imageBmp.getWidth() +"";
			
			
			m.mFinalThumbUri = Uri.parse(ImageFileHelper.createJpgFile("Fernway/FernwayFiles","IMG_THUMB_" +m.mFinalUri.getLastPathSegment()).getPath());
			if (m.mediaType.startsWith("image"))
				m.mFinalSmallImageUri = Uri.parse(ImageFileHelper.createWebpFile("Fernway/FernwayFiles","IMG_SMALL_" +m.mFinalUri.getLastPathSegment()).getPath());
			
			Bitmap scaledBitmap = null;
			
			// Scales to width 500 keeping the aspect ratio: 2000x1500 gives scale 0.25 and a
			// 500x375 thumbnail.
			float scale = 500.0F / imageBmp.getWidth();
			
			int newWidth =  500;
			int newHeight = (int) (imageBmp.getHeight() * scale);

			scaledBitmap = ThumbnailUtils.extractThumbnail(imageBmp,newWidth,newHeight);
			
			m.thumbWidth = newWidth;
			m.thumbHeight = newHeight;
			
			out = new FileOutputStream(m.mFinalThumbUri.getPath());
			
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			
			if (m.mediaType.startsWith("image"))  
			{
				out = new FileOutputStream(m.mFinalSmallImageUri.getPath());
				// As above, this WEBP stream is closed by the finally block.
				scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 0, out);								
			}
			
			scaledBitmap.recycle();

		} catch (Exception ce) {			
			
			ErrorReporter.report(ce);
			
		} finally
		{
			try {
				
				if (out != null)
					out.close();
					
			} catch (Exception e1) {
				// ignored
			}
		}
	}
}
