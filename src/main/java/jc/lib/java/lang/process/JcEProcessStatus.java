/*
 * Lists the lifecycle states that the process readers and the wrapper report, each with a terminal
 * flag and a display colour. Only COMPLETED and ERROR count as finished.
 */
package jc.lib.java.lang.process;

import java.awt.Color;

public enum JcEProcessStatus {
	INITIALIZING(false, Color.GRAY)
	, RUNNING(false, Color.GREEN)
	, OUTSTREAM_RECEIVED(false, Color.BLUE)
	, ERRSTREAM_RECEIVED(false, Color.ORANGE)
	, COMPLETED(true, Color.GREEN)
	, ERROR(true, Color.RED)
	;
	public final boolean Finished;
	public final Color Colorr;
	private JcEProcessStatus(boolean pFinished, Color pColor) {
		this.Finished = pFinished;
		Colorr = pColor;
	}


}
