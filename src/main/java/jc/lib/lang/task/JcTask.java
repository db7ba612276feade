/*
 * Runs a lambda as a task with a rerun count and a per-run error budget, reporting each phase as a
 * JcTaskEvent on the owning queue's EVENT_UPDATE. run makes mRunTimes + 1 passes, and each pass
 * calls runInternal, which retries the lambda until it succeeds or the budget drops below zero.
 * The setters return this so they can be chained after the constructor.
 */
package jc.lib.lang.task;

import jc.lib.java.lang.process.JcEProcessStatus;
import jc.lib.lang.JcULambda;

/**
 * A single runable item. contains name,lambda,complexity and handling options such as repoeating
 */
public class JcTask {

	public final String						Name;
	public final int						Complexity;
	public final JcULambda.JcLambda_Ex		Lambda;
	private int								mRunTimes;
	private int								mAllowErrors;
	private boolean							mSuppressErrors;

	public JcTask(String pName, int pComplexity, JcULambda.JcLambda_Ex pLambda) {
		Name = pName;
		Complexity = pComplexity;
		Lambda = pLambda;
	}

	public JcTask repeat(int pTimes) {
		mRunTimes = pTimes;
		return this;
	}

	public JcTask allowErrors(int pTimes) {
		mAllowErrors = pTimes;
		return this;
	}

	public JcTask suppressErrors(boolean pSuppress) {
		mSuppressErrors = pSuppress;
		return this;
	}

	public void run(JcTaskQueue oTaskQueue) throws Exception {
		// The bound is inclusive, so the default repeat(0) gives one pass, and repeat(2) gives
		// three passes with runsLeft 2, 1, 0.
		for (int i = 0; i <= mRunTimes; i++) {
			try {
				final int runsLeft = mRunTimes - i;
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.INITIALIZING, null, 0, null, runsLeft, mAllowErrors));
				runInternal(oTaskQueue, runsLeft);
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.COMPLETED, null, 0, null, runsLeft, 0));
			} catch (Exception e) {
				// A failed pass is reported as ERROR and the loop goes on with the next pass
				// instead of ending.
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.ERROR, null, 0, e, 0, 0));
			}
		}

	}

	private void runInternal(JcTaskQueue oTaskQueue, final int pRunsLeft) throws Exception {
		// The budget restarts from mAllowErrors on every pass, so the lambda runs at most
		// mAllowErrors + 1 times per pass; with allowErrors(1), the first failure leaves 0 and
		// retries, and the second leaves -1 and gives up.
		int errorsAllowed = mAllowErrors;
		while (true) {
			try {
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.RUNNING, null, 0, null, pRunsLeft, errorsAllowed));
				Lambda.run();
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.OUTSTREAM_RECEIVED, null, 0, null, pRunsLeft, errorsAllowed));
				return;
			} catch (Exception e) {
				errorsAllowed--;
				oTaskQueue.EVENT_UPDATE.trigger(new JcTaskEvent(oTaskQueue, this, JcEProcessStatus.ERRSTREAM_RECEIVED, null, 0, e, pRunsLeft, errorsAllowed));
				if (errorsAllowed < 0) {
					if (mSuppressErrors) {
						// Returning normally lets run report COMPLETED for this pass even though
						// the lambda never succeeded.
						return;
					} else {
						throw e;
					}

				}
			}
		}
	}

}
