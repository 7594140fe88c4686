/*
 * Holds the state of one upload run: the Gather record, the upload input, the per-file tasks keyed
 * by int, the total byte count, and the cancelling and submitted flags. reset clears all of these
 * except the Gather, so the same record can be uploaded again. dispatchResult reads the task
 * statuses and calls exactly one listener callback.
 */
package com.fr.gather_1.biz.bean;

import android.util.SparseArray;

import com.fr.gather_1.global.bean.FileUploadTask;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.lib.comm.entity.Gather;

/** 
 * @Description:上传信息 任务状态
 */
public class UploadTaskState {

	/**
	 * Callbacks for dispatchResult; each call to it fires exactly one of these three.
	 */
	public interface UploadStatusListener {
		void onSuccess();

		void onFailure();

		void onUnfinished();
	}

	/** 采集记录 */
	private Gather gather;
	/** 上传输入 */
	private UploadBusinessInputBean uploadInput;
	/** 任务组 */
	private SparseArray<FileUploadTask> tasks;
	/** 上传总字节数 */
	private long totalBytes;
	/** 是否中止中 */
	private boolean cancelling;
	/** 是否已提交 */
	private boolean submitted;

	public void setGather(Gather gather) {
		this.gather = gather;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public Gather getGather() {
		return gather;
	}

	public UploadBusinessInputBean getUploadInput() {
		return uploadInput;
	}

	/**
	 * 重置上传状态（不含采集记录）
	 */
	public void reset() {
		setUploadInput(null);
		setTasks(null);
		setTotalBytes(0);
		setCancelling(false);
		setSubmitted(false);
	}

	public boolean isCancelling() {
		return cancelling;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setUploadInput(UploadBusinessInputBean uploadInput) {
		this.uploadInput = uploadInput;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	public SparseArray<FileUploadTask> getTasks() {
		return tasks;
	}

	public void setTasks(SparseArray<FileUploadTask> tasks) {
		this.tasks = tasks;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setCancelling(boolean cancelling) {
		this.cancelling = cancelling;
	}

	/**
	 * Counts tasks whose status is SUCCESS or FAIL; any other status counts as neither. tasks must
	 * be set first, because reset leaves it null.
	 */
	public void dispatchResult(UploadStatusListener listener) {

		int successCount = 0;
		int failCount = 0;

		for (int i = 0; i < tasks.size(); i++) {

			FileUploadTask task = tasks.valueAt(i);

			if (task.getStatus() == FileUploadTask.STATUS.SUCCESS) {
				successCount++;
			} else if (task.getStatus() == FileUploadTask.STATUS.FAIL) {
				failCount++;
			}
		}

		// All tasks are done only when the two counts add up to the size. For example, with 3
		// tasks, 2 SUCCESS and 1 FAIL give onFailure, while 2 SUCCESS and 1 other status give
		// onUnfinished. An empty array gives 0 == 0 and so onSuccess.
		if (successCount + failCount == tasks.size()) {
			if (failCount == 0) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		} else {
			listener.onUnfinished();
		}
	}

}
