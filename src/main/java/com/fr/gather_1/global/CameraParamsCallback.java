/*
 * Focus-state listener for the camera screen. On focus start it reads the camera's current
 * parameters and sets them back unchanged. Focus failure is ignored.
 */
package com.fr.gather_1.global;

import android.hardware.Camera;

class CameraParamsCallback implements ACameraActivity.FocusStateListener {
	final ACameraActivity.FocusMessageHandler handler;
	final ACameraActivity activity;

	CameraParamsCallback(ACameraActivity.FocusMessageHandler handler, ACameraActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onFocusStart() {
		Camera.Parameters params = activity.camera.getParameters();
		activity.camera.setParameters(params);
	}

	@Override
	public void onFocusFailed() {
	}
}
