/*
 * Timer job that posts message code 1 to the owning WebserviceAsyncTask's handler when the timeout
 * elapses, so the handler cancels the task.
 */
package com.fr.gather_1.webservice.task;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final WebserviceAsyncTask owner;

	TimeoutTask(WebserviceAsyncTask task) {
		this.owner = task;
	}

	@Override
	public void run() {

		Message message = new Message();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
