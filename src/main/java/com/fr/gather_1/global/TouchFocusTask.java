/*
 * Runs at focus start for a tap. It sets one focus area centred on the touch point and, when the
 * camera allows metering areas, a metering area 1.5 times as large around the same point. It then
 * applies the parameters to the camera. A focus failure does nothing here.
 */
package com.fr.gather_1.global;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

class TouchFocusTask implements ACameraActivity.FocusStateListener {
    final ACameraActivity activity;
    final MotionEvent event;

    TouchFocusTask(ACameraActivity activity, MotionEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFocusStart() {
        Camera.Parameters parameters = activity.camera.getParameters();
        Rect focusArea = activity.computeFocusRect(event.getX(), event.getY(), 1);
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // 1000 is the highest area weight the Camera API accepts.
        areas.add(new Camera.Area(focusArea, 1000));

        parameters.setFocusAreas(areas);
        if (activity.maxMeteringAreas > 0) {
            Rect meteringArea = activity.computeFocusRect(event.getX(), event.getY(), 1.5f);
            List<Camera.Area> areas2 = new ArrayList<Camera.Area>();
            areas2.add(new Camera.Area(meteringArea, 1000));
            parameters.setMeteringAreas(areas2);
        }
        activity.camera.setParameters(parameters);
    }

    @Override
    public void onFocusFailed() {
    }
}
