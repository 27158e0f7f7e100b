/*
 * Declares the operations a camera wrapper offers: get the Camera, set a focus area, release it.
 */
package com.bridania.master.camera;

import android.graphics.Rect;
import android.hardware.Camera;

public interface CameraController{

    public Camera getCamera();

    public void setFocusArea(Rect focusRect);

    public void release();
}
