/*
 * Holds one task status change as final fields. JcTask passes its remaining passes as RerunsLeft
 * and its remaining error budget as RetriesLeft, and passes null and 0 for Message and Prograss.
 */
package jc.lib.lang.task;

import jc.lib.java.lang.process.JcEProcessStatus;

public class JcTaskEvent {

	public final JcTaskQueue	Queue;
	public final JcTask			Task;
	public final JcEProcessStatus		Status;
	public final String			Message;
	public final float			Prograss;
	public final Exception		Exception;
	public final int			RerunsLeft;
	public final int			RetriesLeft;

	public JcTaskEvent(JcTaskQueue pQueue, JcTask pTask, JcEProcessStatus pStatus, String pMessage, float pProgress, Exception pException, int pRerunsLeft, int pRetriesLeft) {
		Queue = pQueue;
		Task = pTask;
		Status = pStatus;
		Message = pMessage;
		Prograss = pProgress;
		Exception = pException;
		RerunsLeft = pRerunsLeft;
		RetriesLeft = pRetriesLeft;
	}
}
