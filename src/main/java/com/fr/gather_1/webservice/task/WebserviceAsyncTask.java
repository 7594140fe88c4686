/*
 * Runs a web service call in the background, with an optional progress dialog, an optional version
 * check first and an optional timeout. onPreExecute shows the dialog. doInBackground starts the
 * timer, runs checkVersion and calls callback.load only when the check passes. The result reaches
 * deliverResult either from onPostExecute or, on timeout, from MessageHandler. deliverResult hands
 * the data to callback.accept, then shows an update dialog or an error dialog. The activity is
 * held weakly, so no dialogs are shown once it is gone.
 */
package com.fr.gather_1.webservice.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class WebserviceAsyncTask<T> extends AsyncTask<Void, Void, T> {

	/**
	 * load runs on the background thread. accept receives the result, which is null after a
	 * timeout or a failed check; if accept returns true, the progress dialog stays open.
	 */
	public interface TaskCallback<T> {
		T load();

		boolean accept(T data);
	}

	public enum VERSION_CHECK {
		NONE, APP_VERSION_ONLY, ALL
	}

	private final WeakReference<Activity> activityRef;

	/**
	 * Built with no Looper argument, so it runs on the thread that constructs the task;
	 * TimeoutTask posts to it from the Timer thread.
	 */
	Handler handler = new MessageHandler(this);

	private String message;
	private Timer timer;
	private int timeoutMillis;
	private boolean timedOut;
	private WebserviceAsyncTask.VERSION_CHECK versionCheck;
	private WebserviceAsyncTask.TaskCallback<T> callback;
	private String errorMessage;
	private boolean showErrors = true;
	private boolean activityGone = false;
	private AppUpdater versionChecker;
	// 1：App需要更新，2：配置需要更新
	private int pendingAction = 0;

	public WebserviceAsyncTask(VERSION_CHECK versionCheck, Activity activity,
			TaskCallback<T> callback, String message, int timeout) {
		this.versionCheck = versionCheck;
		this.activityRef = new WeakReference<Activity>(activity);
		this.callback = callback;
		this.message = message;
		this.timeoutMillis = timeout;

		// A null activity marks the task as having no UI, so MessageHandler still acts on a
		// timeout even though activityRef stays empty.
		if (activity == null) {
			activityGone = true;
		}
	}

	@Override
	protected void onPostExecute(T data) {
		this.deliverResult(data);
	}

	@Override
	protected void onPreExecute() {
		if (message != null) {
			DialogHelper.getInstance().showDialog(activityRef.get(), message);
		}
	}

	@Override
	protected T doInBackground(Void... params) {
		// A zero or negative timeout schedules nothing and leaves timer null, so deliverResult has
		// no timer to cancel.
		if (timeoutMillis > 0) {
			timer = new Timer();
			timer.schedule(new TimeoutTask(this), timeoutMillis);
		}

		if (checkVersion()) {
			return callback.load();
		}

		return null;
	}

	private boolean checkVersion() {
		if (VERSION_CHECK.NONE.equals(versionCheck)) {
			return true;
		}

		versionChecker = new AppUpdater(activityRef.get());
		AppVersionOutputBean versionOutput = versionChecker.queryVersion();

		// Here errorMessage stays null, so deliverResult may fall back to the generic server
		// message if the task was not cancelled.
		if (versionOutput == null || isCancelled()) {
			return false;
		}

		if (!versionOutput.isResult()) {
			errorMessage = versionOutput.getRemark();
			return false;
		}

		// 保存配置版本号
		String token = null;
		if (versionOutput.getVersionInfo() != null) {
			token = versionOutput.getVersionInfo().getConfigVersionNo();
		}
		CacheManager.getInstance().setToken(token);

		if (versionChecker.hasNewVersion()) {
			pendingAction = 1;
			return false;
		}

		// 仅检查App版本
		if (VERSION_CHECK.APP_VERSION_ONLY.equals(versionCheck)) {
			return true;
		}

		if (versionChecker.isConfigOutdated()) {
			pendingAction = 2;
			return false;
		}

		return true;
	}

	private void deliverResult(T data) {
		if (timer != null) {
			timer.cancel();
		}

		// accept runs before the dialog is dismissed; when it returns true, the dialog is left
		// showing for the callback to close.
		boolean isPending = callback.accept(data);

		if (message != null && !isPending) {
			DialogHelper.getInstance().dismissDialog();
		}

		// Update dialogs win: returning here skips any error message, since load never ran when
		// pendingAction was set.
		if (pendingAction > 0) {
			if (pendingAction == 1) {
				versionChecker.showUpdateDialog();
			} else if (pendingAction == 2) {
				versionChecker.showConfigUpdateDialog();
			}
			return;
		}

		// Worked case: errorMessage is unset, errors are enabled, data is null, and timedOut
		// equals isCancelled(). Both are false on a normal finish and both are true after a
		// timeout, so either way the generic server-unconnected message is shown.
		if (activityRef.get() != null && errorMessage == null && showErrors
				&& data == null && timedOut == isCancelled()) {
			errorMessage = activityRef.get().getString(
					R.string.comm_msg_server_unconnected);
		}
		if (activityRef.get() != null && errorMessage != null) {
			DialogHelper.showTimedDialog(activityRef.get(), errorMessage,
					1);
		}
	}

	public void setShowErrors(boolean showErrors) {
		this.showErrors = showErrors;
	}

	// 处理超时消息
	private static class MessageHandler extends Handler {
		private final WeakReference<WebserviceAsyncTask> taskRef;

		public MessageHandler(WebserviceAsyncTask baseAsyncTask) {
			this.taskRef = new WeakReference<WebserviceAsyncTask>(
					baseAsyncTask);
		}

		@Override
		public void handleMessage(Message msg) {
			WebserviceAsyncTask task = taskRef.get();
			// Acts only on message code 1, and only while the task is still reachable and its
			// activity either exists or was never given.
			if (task != null
					&& (task.activityRef.get() != null || task.activityGone)
					&& msg.what == 1) {
				// timedOut is set before cancel(true) and deliverResult cancels the timer. A
				// cancelled AsyncTask never calls onPostExecute, so this is the only delivery.
				task.timedOut = true;
				task.cancel(true);
				task.deliverResult(null);
			}
		}
	}
}
