/*
 * Keeps tasks in insertion order and, in start, runs them one after another on the caller's
 * thread. Every task reports through the same EVENT_UPDATE.
 */
package jc.lib.lang.task;

import java.util.ArrayList;

import jc.lib.lang.thread.event.JcEvent;

/**
 * JcTaskQueue holds tasks and runs them one after the other, reporting progress through EVENT_UPDATE.
 */
public class JcTaskQueue {

	public final JcEvent<JcTaskEvent>	EVENT_UPDATE	= new JcEvent<>();
	private final ArrayList<JcTask>		mTasks			= new ArrayList<>();
	private int							mWaitMs			= 100;
	private int 						mWaitAfterErrorMs= 100;

	public int getWaitMs() {
		return mWaitMs;
	}

	public void setWaitMs(int pWaitMs) {
		this.mWaitMs = pWaitMs;
	}

	/**
	 * Only tasks already added are changed; a task added later keeps its own setting.
	 */
	public void setMinRepeatAfterErrors(final int pRepeatAfterErrors) {
		for (final JcTask t :mTasks) {
			t.allowErrors(pRepeatAfterErrors);
		}

	}

	public int getWaitAferErrorMs() {
		return mWaitAfterErrorMs;
	}

	public void setWaitAferErrorMs(int pWaitAfterErrorMs) {
		mWaitAfterErrorMs = pWaitAfterErrorMs;
	}

	/**
	 * Duplicates are kept, so a task added twice runs twice, and remove drops only its first
	 * occurrence.
	 */
	public void add(JcTask pTask) {
		mTasks.add(pTask);
	}

	public void remove(JcTask pTask) {
		mTasks.remove(pTask);
	}

	public void start() throws Exception {
		for (JcTask jcTask : mTasks) {
			jcTask.run(this);
		}
	}

}
