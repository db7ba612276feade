/*
 * Runs the single-thread app in a child JVM under a memory limit and checks its printed report.
 * The report covers the Java version and home, a held thread count above 100, and a final ending
 * line.
 */
package test.threading.singlethreadapp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SingleThreadAppTest {

	@Test
	void startsThreadsUntilRefusedAndEnds(@TempDir final Path pDir) throws Exception {
		final String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		final File out = pDir.resolve("out.txt").toFile();
		// prlimit caps the child's address space; with a 64 MB heap and 256 KB thread stacks,
		// thread creation is eventually refused.
		final Process p = new ProcessBuilder("prlimit", "--as=3000000000", java, "-Xmx64m", "-Xss256k", "-cp", "target/classes", SingleThreadApp.class.getName()) //
				.redirectErrorStream(true).redirectOutput(out).start();
		try {
			assertTrue(p.waitFor(45, TimeUnit.SECONDS), "still running");
		} finally {
			// Kills the child if it is still alive, so a hang never outlives the test.
			p.destroyForcibly();
		}
		final String s = Files.readString(out.toPath());
		assertEquals(0, p.exitValue(), s);
		assertTrue(s.startsWith("ThreadHog.main() starting...\nJava version:\t" + System.getProperty("java.version") + "\n"), s);
		assertTrue(s.contains("\nJava home:\t" + System.getProperty("java.home") + "\n"), s);
		final Matcher m = Pattern.compile("\nHolding (\\d+) threads\\.\\.\\. \n").matcher(s);
		assertTrue(m.find(), s);
		// The app must have started and held more than 100 threads before it was refused.
		assertTrue(Integer.parseInt(m.group(1)) > 100, m.group());
		assertTrue(s.contains("Started thread 100\n"), s);
		assertTrue(s.trim().endsWith("ThreadHog.main() ending..."), s);
	}

}
