/*
 * Turns the x and y axes of each sensor event into a rotation of 0, 90, 180 or 270 and sends it as
 * arg1 of message 2184; events whose x-y part is small against z send nothing.
 */
package com.fr.gather_1.global.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 旋转监听器
 *
 */
public class OrientationListener implements SensorEventListener {

	private Handler handler;

	public OrientationListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = -event.values[0];
		float y = -event.values[1];
		float z = -event.values[2];
		// The check below means sqrt(x²+y²) >= |z|/2; x=3, y=0, z=5 passes since 36 >= 25.
		float magnitude = x * x + y * y;
		// Don't trust the angle if the magnitude is small compared to the z
		// value
		if (magnitude * 4 >= z * z) {
			float oneEightyOverPi = 57.29577957855f;
			float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
			int orientation = 90 - Math.round(angle);
			// normalize to 0 - 359 range
			while (orientation >= 360) {
				orientation -= 360;
			}
			while (orientation < 0) {
				orientation += 360;
			}
			int rotation = 0;
			// Each bucket excludes its lower edge: 45 maps to 0, 46 to 90, and 316 back to 0.
			if (orientation > 45 && orientation <= 135) {
				rotation = 90;
			} else if (orientation > 135 && orientation <= 225) {
				rotation = 180;
			} else if (orientation > 225 && orientation <= 315) {
				rotation = 270;
			}
			handler.obtainMessage(2184, rotation, 0).sendToTarget();
		}
	}

}
