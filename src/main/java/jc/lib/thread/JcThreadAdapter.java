package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

/**
 * No-op listener, so subclasses override only the callbacks they need. Exceptions are printed
 * unless that callback is overridden.
 */
public class JcThreadAdapter implements JcThreadListenerIf {

	public JcThreadAdapter() {
		// ~stub
	}

	/**
	 * @see jc.lib.thread.JcThreadListenerIf#iJcThread_running(jc.lib.lang.thread.JcUThread)
	 * @param pSource
	 */
	@Override
	public void iJcThread_running(final JcUThread pSource) {
		// ~ignore

	}

	/**
	 * @see jc.lib.thread.JcThreadListenerIf#iJcThread_ended(jc.lib.lang.thread.JcUThread)
	 * @param pSource
	 */
	@Override
	public void iJcThread_ended(final JcUThread pSource) {
		// ~ignore

	}

	/**
	 * @see jc.lib.thread.JcThreadListenerIf#iJcThread_exception(jc.lib.lang.thread.JcUThread, java.lang.Exception)
	 * @param pSource
	 * @param pException
	 */
	@Override
	public void iJcThread_exception(final JcUThread pSource, final Exception pException) {
		pException.printStackTrace();
	}

}
