package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

/**
 * Callbacks from a JcUThread about running, ending and exceptions. JcThreadAdapter provides empty
 * defaults.
 */
public interface JcThreadListenerIf {

	/**
	 * Thread can go into strange states with "running" - Be prepared for this function to be called without any special boundaries :)
	 * 
	 * @param pSource
	 */
	public void iJcThread_running(JcUThread pSource);

	/**
	 * Thread can go into strange states with "ended" - Be prepared for this function to be called without any special boundaries :)
	 * 
	 * @param pSource
	 */
	public void iJcThread_ended(JcUThread pSource);

	/**
	 * @param pSource
	 * @param pException
	 */
	public void iJcThread_exception(final JcUThread pSource, final Exception pException);

}
