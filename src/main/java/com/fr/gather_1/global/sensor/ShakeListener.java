/*
 * Posts an empty message 2184 to the handler whenever any axis changes by more than 1.0 between
 * two consecutive sensor events.
 */
package com.fr.gather_1.global.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 传感器数值变化监听器，任一轴变化超过阈值时通知 Handler
 *
 */
public class ShakeListener implements SensorEventListener {

	private boolean init;
	private float lastX;
	private float lastY;
	private float lastZ;
	private Handler handler;

	public ShakeListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// The first event only sets the baseline and never posts.
		if (!init) {
			lastX = x;
			lastY = y;
			lastZ = z;
			init = true;
			return;
		}

		float deltaX = Math.abs(x - lastX);
		float deltaY = Math.abs(y - lastY);
		float deltaZ = Math.abs(z - lastZ);
		if (deltaX > 1.0f || deltaY > 1.0f || deltaZ > 1.0f) {
			handler.obtainMessage(2184).sendToTarget();
		}

		// The baseline moves with every event, so a slow drift below 1.0 per event never triggers;
		// for example, z going 9.0, 9.8, 10.6 posts nothing.
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
