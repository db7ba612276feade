/*
 * Checks that TLS server and client sockets can be built from key stores that are looked up in the
 * process's working folder. The test uses the JDK keytool to create two JKS key stores in a
 * temporary folder. It then starts Child in a new JVM with that folder as its working directory,
 * so relative store names resolve there. Child calls JcUSsl.main, then opens two loopback server
 * sockets, exchanges one byte with a matching client on each, and prints "SSL OK". The parent
 * reads the child's merged output from the file "out" and checks the exit code and the printed
 * markers.
 */
package jc.lib.io.net.sockets.server;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JcUSslTest {

	/** runs in a child JVM whose working folder holds the key stores */
	static class Child {
		public static void main(final String[] pArgs) throws Exception {
			JcUSsl.main(pArgs);
			try (SSLServerSocket s = JcUSsl.createServerSocket_allTrusting(0)) {
				s.setNeedClientAuth(true); // TLS 1.2 asks for a client certificate from the issuers the server accepts
				s.setEnabledProtocols(new String[] { "TLSv1.2" });
				// Port 0 lets the system pick a free port, which the client reads back through
				// getLocalPort.
				exchange(s, JcUSsl.createAllTrustingSslSocket("127.0.0.1", s.getLocalPort()));
				final String[] en = s.getEnabledCipherSuites();
				// Arrays.copyOf cuts the anon list to the enabled count, so only its leading
				// entries must match the enabled suites in order; a shorter list is padded with
				// nulls and fails the check.
				if (!Arrays.equals(en, Arrays.copyOf(JcUSsl.anon_getAnonCyphers(s), en.length))) throw new AssertionError("suites");
			}
			try (SSLServerSocket s = JcUSsl.realSSLContext_server(0)) {
				exchange(s, JcUSsl.realSSLContext_client(InetAddress.getLoopbackAddress(), s.getLocalPort()));
			}
			System.out.println("SSL OK");
		}

		private static void exchange(final ServerSocket pServer, final Socket pClient) throws Exception {
			final Thread t = new Thread(() -> {
				try (Socket a = pServer.accept()) {
					// The server adds one to the first byte it receives, so the 41 sent becomes
					// the 42 the client expects. Errors are swallowed here, so the client's
					// timeout or assertion reports any failure.
					a.getOutputStream().write(a.getInputStream().read() + 1);
				} catch (final Exception e) { /* client fails */ }
			});
			// As a daemon thread, a blocked accept cannot keep the child JVM running.
			t.setDaemon(true);
			t.start();
			try (pClient) {
				pClient.setSoTimeout(5000);
				pClient.getOutputStream().write(41);
				if (pClient.getInputStream().read() != 42) throw new AssertionError("echo");
			}
		}
	}

	private static int run(final Path pDir, final String... pCmd) throws Exception {
		final Process p = new ProcessBuilder(pCmd).directory(pDir.toFile()).redirectErrorStream(true).redirectOutput(pDir.resolve("out").toFile()).start();
		// If the process is still running after 30 seconds, it is killed and -1 is returned, which
		// fails the exit-code assertions.
		if (p.waitFor(30, TimeUnit.SECONDS)) return p.exitValue();
		p.destroyForcibly();
		return -1;
	}

	@Test
	void socketsWithKeyStoresFromWorkingFolder(@TempDir final Path pDir) throws Exception {
		final String bin = System.getProperty("java.home") + "/bin/";
		for (final String[] ks : new String[][] { { "jcSrvKeyStore", "<keystore-password>" }, { "keystoreFile", "keystorePassword" } }) {
			assertEquals(0, run(pDir, bin + "keytool", "-genkeypair", "-alias", "srv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-storetype", "JKS", "-keystore", ks[0], "-storepass", ks[1], "-keypass", ks[1]));
		}
		final int rc = run(pDir, bin + "java", "-cp", System.getProperty("java.class.path"), Child.class.getName());
		final String out = Files.readString(pDir.resolve("out"));
		assertEquals(0, rc, out);
		// This line proves that JcUSsl.main found the jcSrvKeyStore file in the working folder.
		assertTrue(out.contains("=>Key found: jcSrvKeyStore\n"), out);
		assertTrue(out.endsWith("SSL OK\n"), out);
	}
}
