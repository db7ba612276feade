/*
 * Static helpers that build TLS server and client sockets in three ways. The first uses the JVM
 * default factories, which take their key store from the javax.net.ssl system properties that
 * setUp fills in. The second uses an SSLContext whose trust manager accepts any peer certificate
 * chain. The third uses a context loaded from a JKS key store that also supplies the trust
 * anchors. The anon_ group adds a socket's supported anonymous cipher suites to its enabled list.
 * setUp has to run before these properties are read for the located key store to be used.
 */
package jc.lib.io.net.sockets.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ServerSocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class JcUSsl {
	
	/**
	 * Bare file name that getFileName looks for under each of its relative directories.
	 */
	final static String FILENAME= "jcSrvKeyStore";
	
	//Test
	public static void main(String[] args) throws IOException {
		// Only runs setUp, so starting the class just locates the key store, sets the properties
		// and prints every path it tries.
		JcUSsl.setUp(); // use helper function
	}

	/**
	 * Fails with FileNotFoundException before touching any property when no key store is found, so
	 * the properties are either all set or left as they were.
	 */
	public static void setUp() throws IOException {
		final File file = getFileName();
		if (file == null) throw new FileNotFoundException(FILENAME+" could not be found!");
		System.out.println("	=>Key found: "+file);
		// The canonical path is stored because getFileName returns a relative File, and the
		// property must keep pointing at the same file if the working directory later changes.
		System.setProperty("javax.net.ssl.keyStore",file.getCanonicalPath()); //Pfad zu eurem OpenSSL Keystore
		System.setProperty("javax.net.ssl.keyStorePassword","<keystore-password>"); //Passwort des Keystores
		System.setProperty("sun.security.ssl.allowUnsafeRenegotiation","false");
	}

	/**
	 * The default factory takes its key material from the javax.net.ssl properties, so without
	 * setUp (or equivalent properties) the socket has no server key to present.
	 */
	public static SSLServerSocket createServerSocket(int pPort) throws IOException {
		final SSLServerSocketFactory sslServerSocketFactory = (SSLServerSocketFactory) SSLServerSocketFactory.getDefault();
		return (SSLServerSocket) sslServerSocketFactory.createServerSocket(pPort);
	}
	
	/**
	 * Builds a fresh context on each call, reading the key store properties at that moment.
	 */
	public static SSLServerSocket createServerSocket_allTrusting(int pPort) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		final SSLServerSocketFactory sslServerSocketFactory = createAllTrustingSslServerSocketFactory();
		return (SSLServerSocket) sslServerSocketFactory.createServerSocket(pPort);
	}
	

	/**
	 * Tries each prefix in order against the working directory and returns the first existing
	 * file, or null if none exists. For example, "jcSrvKeyStore" in the working directory wins
	 * over "key/jcSrvKeyStore". Each attempt prints its absolute path and true or false.
	 */
	private static File getFileName() {
		final String[] locations= {"", "key/", "../key/", "../JcLib_Info/key/","../../JcLib_Info/key/",  "lololol/rofl"}; 
		for (final String loc : locations) {
			final String filename= loc+FILENAME;
			final File file = new File(filename);
			System.out.print("	Looking for "+file.getAbsolutePath()+"... ");
			System.out.println(file.exists());
			if (file.exists()) return file;
		}
		return null;
	}

	/**
	 * Connections that are not HTTPS are returned from untouched. For HTTPS, only this connection
	 * gets the new factory; the JVM-wide default is unchanged.
	 */
	public static void setAllTrustingCertificateManager(URLConnection pUrlConnection) throws NoSuchAlgorithmException, KeyManagementException {
		if (!(pUrlConnection instanceof HttpsURLConnection)) return;
		final SSLSocketFactory sslSocketFactory = createAllTrustingSslSocketFactory();
		((HttpsURLConnection)pUrlConnection).setSSLSocketFactory(sslSocketFactory);
	}

	/**
	 * Both checks return without throwing, so any certificate chain, including an empty one, is
	 * accepted, and no issuers are advertised. The key managers come from the store named by
	 * javax.net.ssl.keyStore at call time. When that property is unset, an empty store is used and
	 * the context has no key entries of its own. A missing password property becomes an empty
	 * password.
	 */
	public static SSLContext createAllTrustingSslContext() throws KeyManagementException, NoSuchAlgorithmException {
		final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
			@Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
			@Override public void checkClientTrusted(X509Certificate[] certs, String authType) {}
			@Override public void checkServerTrusted(X509Certificate[] certs, String authType) {}
		} };

		final SSLContext sslContext = SSLContext.getInstance("SSL");
		final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		try { // the key store that setUp names, if any
			final String keyStoreFile = System.getProperty("javax.net.ssl.keyStore");
			final char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
			final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			// KeyStore.load(null, null) initialises an empty store; the try-with-resources closes
			// the file even when loading fails.
			if (keyStoreFile == null) ks.load(null, null); else try (FileInputStream in = new FileInputStream(keyStoreFile)) { ks.load(in, password); }
			kmf.init(ks, password);
		} catch (IOException | GeneralSecurityException e) {
			// IO and other security failures are wrapped so callers only deal with the two
			// declared checked exceptions.
			throw new KeyManagementException(e);
		}
		sslContext.init(kmf.getKeyManagers(), trustAllCerts, new SecureRandom());
		return sslContext;
	}

	/**
	 * Each call builds a new context and re-reads the key store properties.
	 */
	public static SSLSocketFactory createAllTrustingSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		return createAllTrustingSslContext().getSocketFactory();
	}
	
	public static SSLServerSocketFactory createAllTrustingSslServerSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		return createAllTrustingSslContext().getServerSocketFactory();
	}

	/**
	 * The socket is unconnected; the caller must call connect before any I/O.
	 */
	public static SSLSocket createAllTrustingSslSocket() throws KeyManagementException, NoSuchAlgorithmException, IOException {
		final SSLSocketFactory fac = createAllTrustingSslSocketFactory();
		return (SSLSocket) fac.createSocket();
	}

	/**
	 * The read timeout is set after connecting and governs later reads. Java treats 0 for either
	 * timeout as waiting indefinitely.
	 */
	public static SSLSocket createAllTrustingSslSocket(InetSocketAddress pAddress, int pConnectTimeoutMs, int pReadTimeoutMs) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		final SSLSocket sock = createAllTrustingSslSocket();
		sock.connect(pAddress, pConnectTimeoutMs);
		sock.setSoTimeout(pReadTimeoutMs);
		return sock;
	}

	public static SSLSocket createAllTrustingSslSocket(InetAddress pAddress, int pPort, int pConnectTimeoutMs, int pReadTimeoutMs) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		final InetSocketAddress isa = new InetSocketAddress(pAddress, pPort);
		return createAllTrustingSslSocket(isa, pConnectTimeoutMs, pReadTimeoutMs);
	}
	public static SSLSocket createAllTrustingSslSocket(InetAddress pAddress, int pPort) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		// Defaults to a 20000 ms connect timeout and a 10000 ms read timeout.
		return createAllTrustingSslSocket(pAddress, pPort, 20000, 10000);
	}

	public static SSLSocket createAllTrustingSslSocket(String pHost, int pPort, int pConnectTimeoutMs, int pReadTimeoutMs) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		// The host name is resolved before any connection attempt, so an unknown host fails with
		// UnknownHostException, which is an IOException.
		return createAllTrustingSslSocket(InetAddress.getByName(pHost), pPort, pConnectTimeoutMs, pReadTimeoutMs);
	}
	public static SSLSocket createAllTrustingSslSocket(String pHost, int pPort) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		return createAllTrustingSslSocket(InetAddress.getByName(pHost), pPort);
	}
	
	/**
	 * Has an effect only if it is set before the JSSE debug setting is first read in this JVM.
	 */
	public static void enableSslDebugMessages() {
		System.setProperty("javax.net.debug","ssl");
	}
	

	/**
	 * Loads the JKS file "keystoreFile" relative to the working directory and uses that one store
	 * both for the local key and as the trust anchors. Peers are therefore accepted only if their
	 * chain leads to a certificate held in this store.
	 */
	public static SSLContext realSSLContext() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, UnrecoverableKeyException, KeyManagementException {
		// First initialize the key and trust material
		final KeyStore ks = KeyStore.getInstance("JKS");
		final char[] password = System.getProperty("jc.lib.ssl.keystorePassword", "keystorePassword").toCharArray(); // a setting, the built-in password by default
		// A missing file surfaces as FileNotFoundException, and a wrong password as an IOException
		// from load.
		try (FileInputStream in = new FileInputStream("keystoreFile")) { ks.load(in, password); }

		// KeyManagers decide which key material to use
		final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);

		// TrustManagers decide whether to allow connections
		final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		tmf.init(ks);

		// Get SSL context 
		final SSLContext sc = SSLContext.getInstance("TLS");
		// A null SecureRandom makes the context use its provider's default source.
		sc.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return sc;
	}
	
	/**
	 * Loads the key store and builds a new context on every call.
	 */
	public static SSLServerSocket realSSLContext_server(int pPort) throws UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException {
		final SSLContext sc = realSSLContext();
		final SSLServerSocketFactory ssf = sc.getServerSocketFactory();
		return (SSLServerSocket) ssf.createServerSocket(pPort);
	}
	/**
	 * createSocket(address, port) connects at once and sets no connect or read timeout.
	 */
	public static SSLSocket realSSLContext_client(InetAddress pAddress, int pPort) throws UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException {
		final SSLContext sc = realSSLContext();
		final SSLSocketFactory ssf = sc.getSocketFactory();
		return (SSLSocket) ssf.createSocket(pAddress, pPort);
	}
	
	 // returns the enabled cipher suites plus all supported anonymous ("_anon_") suites
	 public static String[] anon_getAnonCyphers(String[] pSupportedCipherSuites, String[] pEnabledCipherSuites) {
		// The scratch array is sized for the case where every supported suite matches; count marks
		// how much of it is filled. Example: 10 supported suites with 2 anonymous ones and 5
		// enabled give a 7-element result, the 5 enabled suites first and then the 2 anonymous
		// ones. A suite that is already enabled and anonymous is appended again, so it appears
		// twice.
		final String[] anonCipherSuitesSupported = new String[pSupportedCipherSuites.length];
		 int count = 0;
		 // A suite qualifies only if "_anon_" occurs after its first character.
		 for (int i = 0; i < pSupportedCipherSuites.length; i++) {if (pSupportedCipherSuites[i].indexOf("_anon_") > 0) {
			anonCipherSuitesSupported[count++] = pSupportedCipherSuites[i];
		 }	
		 } 
		
		 final String[] newEnabled = new String[pEnabledCipherSuites.length + count];
		 System.arraycopy(pEnabledCipherSuites, 0, newEnabled, 0, pEnabledCipherSuites.length);
		 System.arraycopy(anonCipherSuitesSupported, 0, newEnabled, pEnabledCipherSuites.length, count);
		 return newEnabled;
	}
	 
	 public static String[] anon_getAnonCyphers(SSLSocket pSocket) { return anon_getAnonCyphers( pSocket.getSupportedCipherSuites(), pSocket.getEnabledCipherSuites() );}
	 public static String[] anon_getAnonCyphers(SSLServerSocket pSocket) {return anon_getAnonCyphers( pSocket.getSupportedCipherSuites(), pSocket.getEnabledCipherSuites() );}

	 /**
	  * Replaces the enabled list in place and returns the same socket so calls can be chained.
	  */
	 public static SSLSocket anon_enableCyphers(SSLSocket pSocket) {
		 pSocket.setEnabledCipherSuites(anon_getAnonCyphers(pSocket));
		 return pSocket;
	 }
	 public static SSLServerSocket anon_enableCyphers(SSLServerSocket pSocket) {
		 pSocket.setEnabledCipherSuites(anon_getAnonCyphers(pSocket));
		 return pSocket;
	 }

	 public static SSLSocket anon_createClientSocket(InetAddress pHost, int pPort) throws UnknownHostException, IOException {
		 // The default factory connects here. The suites are changed afterwards but before the
		 // handshake, which starts at the first I/O or at startHandshake.
		 final SSLSocket client =  (SSLSocket) SSLSocketFactory.getDefault().createSocket( pHost , pPort );	
		 anon_enableCyphers(client);
		 return client;
	 }
	 public static SSLSocket anon_createClientSocket(String pHost, int pPort) throws UnknownHostException, IOException { return anon_createClientSocket( InetAddress.getByName(pHost) , pPort);	}

	 public static SSLServerSocket anon_createServerSocket(int pPort) throws UnknownHostException, IOException {
		 final ServerSocketFactory sf = SSLServerSocketFactory.getDefault();
		 // Sockets accepted from this server socket inherit its enabled suites, so they also offer
		 // the anonymous ones.
		 final SSLServerSocket socket = (SSLServerSocket)sf.createServerSocket(pPort);
		 anon_enableCyphers(socket);
		 return socket;
	 }

}
