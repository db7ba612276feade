/*
 * Approximates sine and cosine by lookup in two tables filled once in a static block, one slot per
 * step of 2π/6283, roughly 0.001 radian.
 */
package jc.lib.math;

public class JcUFastSinCos {
	
	private final static int 		ACCURACY 	= 1000;
	private final static double 	ROUND 		= 2.0 * Math.PI;
	private final static int 		SLOTS 		= (int)(ROUND * ACCURACY);
	
	
	private final static double[] FAST_SLOTS_SIN 	= new double[SLOTS+1];
	private final static double[] FAST_SLOTS_COS 	= new double[SLOTS+1];
	static {
		final double DARC = ROUND / ACCURACY;

		for (int i=0; i<FAST_SLOTS_SIN.length; i++) {
			double arc = (i * ROUND) / SLOTS;
			int arcIndex = (int)(arc * ACCURACY);
			FAST_SLOTS_SIN[arcIndex]= Math.sin(arc);
			FAST_SLOTS_COS[arcIndex]= Math.cos(arc);
			arc += DARC;				
		}
	}
	
	public static double sin(double pArc) {
		// The % keeps pArc's sign and floorMod wraps negatives: -1.0 becomes -1000, which becomes
		// slot 5283.
		final int arcIndex = Math.floorMod((int)(pArc % ROUND * ACCURACY), SLOTS);
		return FAST_SLOTS_SIN[arcIndex];
	}	
	public static double cos(double pArc) {
		final int arcIndex = Math.floorMod((int)(pArc % ROUND * ACCURACY), SLOTS);
		return FAST_SLOTS_COS[arcIndex];
	}
	
	

}
