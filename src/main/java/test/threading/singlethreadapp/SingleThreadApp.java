/*
 * Starts daemon threads in an endless loop until creating or starting one throws, then reports the
 * count and waits a few seconds before main returns. Each thread sleeps in a loop, so all stay
 * alive, but as daemons they do not keep the JVM running once main ends.
 */
package test.threading.singlethreadapp;

import jc.lib.java.environment.JcEnvironmentJRE;

/**
 * Keeps starting sleeping daemon threads until thread creation fails.
 */
public class SingleThreadApp {

	public static void main(String[] args) {
		System.out.println( "ThreadHog.main() starting..." );
		System.out.println(JcEnvironmentJRE.getAllInfos());

		int LIVE_MS_AFTER_ERROR = 3000;
		int	counter = 0;
		
		try {
			for (;;) {
				// Pauses 5 ms before every hundredth thread, starting with the first while counter
				// is still 0.
				if (counter % 100 == 0) {
					Thread.sleep( 5 );
				}
				counter++;
	
				final int index = counter;
				final Thread t = new Thread(() -> runLoop(index));
				t.setDaemon( true );
				t.setName( "Hog #" + index );
						
				t.start();
				if (counter % 100 == 0) {
					System.out.println( "Started thread " + index );
				}
			}
		} catch (final Throwable e) {
			// Outofmemory...
			System.err.println( "ERROR IN MAIN!!!" );
			// Throwable is caught, so an Error raised by thread creation ends the loop instead of
			// main.
			e.printStackTrace();
		}
				
		// counter also includes the thread whose creation or start threw, since it is incremented
		// first.
		System.out.println( "Holding " + counter + " threads... " );
		System.out.println( "Starting shutdown in " + LIVE_MS_AFTER_ERROR + "ms ..." );
		try {
			Thread.sleep( LIVE_MS_AFTER_ERROR );
		} catch (final InterruptedException e) {
		}
		System.out.println( "ThreadHog.main() ending..." );
	}

	/**
	 * @param pIndex
	 */
	private static void runLoop(final int pIndex) {
		for (;;) {
			try {					
				Thread.sleep( 1000 );
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			// Only threads whose index is a multiple of 1000 print a dot each second; multiples of
			// 100000 also print a line break.
			if (pIndex % 1000 == 0) System.out.print( "." );
			if (pIndex % 100000 == 0) System.out.println( );
		}
	}
}
