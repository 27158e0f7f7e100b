/*
 * Shows a live camera preview on a SurfaceView whose Camera comes from, and is handed back to, a
 * CameraController. Surface callbacks set the order of work. Creation, or a later change if none
 * was obtained yet, fetches the camera and attaches the surface. Each change reapplies parameters
 * and restarts the preview, and destruction releases the camera and notifies the controller. On
 * the first parameter pass the view also resizes itself to the chosen picture size's aspect ratio.
 */
package com.bridania.master.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String logTag = CameraPreview.class.getSimpleName();
	
	private CameraController callback;
	
    /**
     * Null until the first parameter pass; once set, the preview and picture sizes are kept on
     * later surface changes.
     */
    private Size pictureSize;
    private Size previewSize;
    
    private Rect previewRect;
    
    private Rect viewRect;
	
    private Camera camera;
	
	@SuppressWarnings("deprecation")
	public CameraPreview(Context context, AttributeSet attrs){
		super(context, attrs);
		
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public void setCallback(CameraController callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		Log.d(logTag, "onMeasure(" + w + ", " + h + ")");
		if (viewRect == null) {
			viewRect = new Rect(0, 0, w, h);
		} 
		viewRect.set(0, 0, w, h);
		// The controller must be set before the first measure; it gets the full measured bounds on
		// every pass.
		callback.setFocusArea(viewRect);
	} 
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			camera = callback.getCamera();
		}
		
		// The Surface has been created, now tell the camera where to draw the preview.
		setPreviewDisplay(holder);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		
		// If surfaceCreated got no camera, acquisition is tried again here, and the surface is
		// attached before parameters are applied.
		if (camera == null) {
			camera = callback.getCamera();
			
			if (camera != null) {
				setPreviewDisplay(holder);
			}
		}

        if (camera != null) {
        	previewRect = new Rect(0, 0, w, h);
    		
    		applyPreviewParameters();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}
	
	 @SuppressWarnings("deprecation")
	private void applyPreviewParameters() {
		Parameters params = camera.getParameters();
		if (pictureSize == null) {
			previewSize = chooseOptimalPreviewSize(params.getSupportedPreviewSizes(), previewRect.width(), previewRect.height());
		}
		
		params.setPreviewSize(previewSize.width, previewSize.height);
		
		if (pictureSize == null) {
			pictureSize = chooseMatchingPictureSize(params.getSupportedPictureSizes(), previewSize);
			
			double previewAspectRatio = pictureSize.width / (double) pictureSize.height;
			double viewAspectRatio = previewRect.width() / (double) previewRect.height();
			
			int newWidth;
			int newHeight;
			
			// Fits the picture aspect inside the surface. Example: a 1080x1920 surface and a
			// 1920x1080 picture give a view ratio of 0.5625, below 1.778, so the view becomes 1080
			// wide and 607 tall.
			if (viewAspectRatio >= previewAspectRatio) {
				newWidth = (int) (previewRect.height() * previewAspectRatio);
				newHeight = previewRect.height();
			} else {
				newWidth = previewRect.width();
				newHeight = (int) (previewRect.width() / previewAspectRatio);
			}
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			
			// Layout is requested only when the width differs, because new layout params lay the
			// view out again and resize its surface.
			if (newWidth != layoutParams.width) {
				layoutParams.height = newHeight;
				layoutParams.width = newWidth;
				
				setLayoutParams(layoutParams);
			} 
		}
		
		if (pictureSize != null) {
			params.setPictureSize(pictureSize.width, pictureSize.height);
		}
		
        // start preview with new settings
        try {
            camera.setParameters(params);
        } catch (Exception e){
        	e.printStackTrace();
        }
        camera.startPreview();
	 }
	
	@SuppressWarnings("deprecation")
	private void setPreviewDisplay(SurfaceHolder holder) {
		try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.e(logTag, "Error while setting preview display", e);
            releaseCamera();
        }
	}
	
	private void releaseCamera() {
		if (camera != null) {
		    camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			
			callback.release();
		}
	}
	
	/**
	 * Skips sizes narrower than tall and picks the height closest to h, preferring sizes at least
	 * h tall. Example with h=1080 and heights 720, 1200, 1080 in that order: 720 is taken (diff
	 * -360), then 1200 (120), then 1080 (0). Returns null for a null list or when no size
	 * qualifies.
	 */
	private Size chooseOptimalPreviewSize(List<Size> sizes, int w, int h) {
	    if (sizes == null) {
	    	return null;
	    }
	    
	    Size optimalSize = null;
	    
	    double minDiff = Double.MAX_VALUE;
	    
	    for (Size size : sizes) {
	        double ratio = (double) size.width / size.height;
	        if (Math.abs(ratio) < 1.0) continue;
	        
	        int diff = size.height - h;
	        // Once a size at least as tall as requested is chosen, shorter ones are skipped
	        if (diff < 0 && minDiff >= 0 && minDiff != Double.MAX_VALUE) {
	        	continue;
	        }
	        
	        if (Math.abs(diff) < Math.abs(minDiff)) {
	            optimalSize = size;
	            minDiff = diff;
	        }
	    }

	    return optimalSize;
	}
	
	// Size with the aspect ratio closest to previewSize, the larger area winning ties
	private Size chooseMatchingPictureSize(List<Size> sizes, Size previewSize) {
		double aspectRatio = (double) previewSize.width / previewSize.height;
		double minDiff = Double.MAX_VALUE;
		Size optimalSize = null;
		int maxArea = Integer.MIN_VALUE;
		
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			double diff = Math.abs(ratio - aspectRatio);
			
			int area = size.width * size.height;
			// Example for a 1280x720 preview: 4000x3000 is off by 0.44, while 1920x1080 and
			// 3840x2160 both match exactly, and 3840x2160 wins on area.
			if (diff < minDiff || (diff == minDiff && area > maxArea)) {
				minDiff = diff;
				optimalSize = size;
				maxArea = area;
			}
		}
		
		return optimalSize;
	}
}
