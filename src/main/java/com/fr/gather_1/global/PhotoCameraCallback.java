package com.fr.gather_1.global;

class PhotoCameraCallback implements ACameraActivity.FocusStateListener {
	final PhotoCameraActivity activity;

	PhotoCameraCallback(PhotoCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusStart() {
	}

	@Override
	public void onFocusFailed() {
		// A focus failure calls onCaptureFailed. Focus start does nothing.
		activity.onCaptureFailed();
	}
}
