package jc.lib.lang.exception.handling;

/** How JcUExceptionHandler.handleException deals with a Throwable. */
public enum JcEExceptionHandling {
	/**
	 * Reordering the constants changes their ordinal() values, so keep this order if anything
	 * stores or compares them.
	 */
	EXIT
	, LOG_EXIT
	, LOG_UI_EXIT
	, TRACE_UI
	, UI
	, TRACE
	, SYSOUT
	, SYSERR
	, IGNORE
	, THROW
	;
}
