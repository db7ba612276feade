/*
 * Collects runtime facts from system properties and Runtime into one printable text report.
 */
package jc.lib.java.environment;

public final class JcEnvironmentJRE {

	private JcEnvironmentJRE() {}

	/** Java version, vendor, home, VM, OS, processors and memory, one a line */
	public static String getAllInfos() {
		final Runtime rt = Runtime.getRuntime();
		final StringBuilder sb = new StringBuilder();
		// Each line is "label:\tvalue"; a missing property prints as "null" through string
		// concatenation.
		sb.append("Java version:\t" + System.getProperty("java.version") + "\n");
		sb.append("Java vendor:\t" + System.getProperty("java.vendor") + "\n");
		sb.append("Java home:\t" + System.getProperty("java.home") + "\n");
		sb.append("Java VM:\t" + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version") + "\n");
		sb.append("OS:\t" + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")\n");
		sb.append("Processors:\t" + rt.availableProcessors() + "\n");
		// The figures are raw byte counts; maxMemory gives Long.MAX_VALUE when there is no limit.
		// Free memory is part of total memory, and the last line has no trailing newline.
		sb.append("Max memory:\t" + rt.maxMemory() + " bytes\n");
		sb.append("Total memory:\t" + rt.totalMemory() + " bytes\n");
		sb.append("Free memory:\t" + rt.freeMemory() + " bytes");
		return sb.toString();
	}

}
