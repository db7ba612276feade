/*
 * Wraps a non-blank dotted class name such as "java.lang.String" and splits it at the last dot
 * into a simple name and a package, with equality on the exact string. The static factories turn
 * slash paths, zip entries and serialized class descriptors into that form before constructing,
 * and the two main methods only print demo results.
 */
package jc.lib.lang.reflect;

import java.io.ObjectStreamClass;
import java.util.zip.ZipEntry;

public class JcClassName {

	public static void main(String[] args) {
		String[] tests = {
				"spass.test.Bier",
				"Schnaps",
				"",
				null,
				"more.than.all.is.*"
		};

		for (String test : tests) {
			try {
				System.out.println("Tesing '" + test + "'...");
				final JcClassName cn = new JcClassName(test);
				System.out.println("\t" + cn);
				System.out.println("\t" + cn.getNameOnly());
				System.out.println("\t" + cn.getPackageOnly());

			} catch (final Exception e) {
				System.out.println("\tERROR: " + e.getLocalizedMessage());
			}
		}

		main2();
		System.out.println("All done.");
	}

	public static void main2() {
		final String s1 = "Hello";
		final String s2 = "World";
		final String s3 = "Hello";

		final JcClassName cn1 = JcClassName.fromString("Hello");
		final JcClassName cn2 = JcClassName.fromString("World");
		final JcClassName cn3 = JcClassName.fromString("Hello");

		System.out.println("1 == 1:\t" + cn1.equals(cn1));
		System.out.println("1 == 1:\t" + cn1.equals(cn1));
		System.out.println("1 == 2:\t" + cn1.equals(cn2));
		System.out.println("2 == 1:\t" + cn2.equals(cn1));
		System.out.println("1 == 3:\t" + cn1.equals(cn3));
		System.out.println("3 == 1:\t" + cn3.equals(cn1));
	}

	public static JcClassName fromFile(String pFileName) {
		// Only slashes are converted, so an extension such as ".class" stays in the name.
		return new JcClassName(pFileName.toString().replace("/", "."));
	}

	public static JcClassName fromObjectStreamClass(ObjectStreamClass pOSC) {
		return new JcClassName(pOSC.getName());
	}

	public static JcClassName fromString(String pClassName) {
		return new JcClassName(pClassName);
	}

	public static JcClassName fromZipEntry(ZipEntry pEntry) {
		// Expects a name ending in ".class": "a/b/C.class" becomes "a.b.C", because the last six
		// characters are cut without being checked.
		final String cn1 = pEntry.getName().replace('/', '.');


		final String cn2 = cn1.substring(0, cn1.length() - ".class".length());
		return JcClassName.fromString(cn2);
	}

	private final String mCN;

	/**
	 * <pre>Holds a class name, example "java.lang.String"
	 * package names are seperated by '.'  IMPORTANT: its not a file name or path</pre>
	 **/
	public JcClassName(String pCN) {
		// Rejects null and whitespace-only input, but stores the string as given, untrimmed.
		if (pCN == null || pCN.trim().length() < 1)
			throw new IllegalArgumentException("classname is invalid, got " + ((pCN == null) ? "[null]" : ("'" + pCN + "'")));
		mCN = pCN;
	}

	public String getNameOnly() {
		final int index = mCN.lastIndexOf(".");
		// For "a.b.C" the last dot is at index 3, giving "C"; with no dot the whole name comes
		// back.
		return (index < 0 ? mCN : mCN.substring(index + 1));
	}

	public String getPackageOnly() {
		final int index = mCN.lastIndexOf(".");
		// A name with no dot gives null here, not an empty string.
		return (index < 0 ? null : mCN.substring(0, index));
	}

	public JcClassName getParent() {
		final String pkgName = getPackageOnly();
		// For "a.b.C" the parent is "a.b", its parent is "a", and the next is null.
		if (pkgName == null || pkgName.trim().length() < 1)
			return null;
		return new JcClassName(pkgName);
	}

	@Override
	public int hashCode() {
		return mCN.hashCode();
	}

	@Override
	public boolean equals(Object pObj) {
		if (!(pObj instanceof JcClassName))
			return false;
		final JcClassName other = (JcClassName) pObj;
		return mCN.equals(other.mCN);
	}

	@Override
	public String toString() {
		return mCN;
	}
}
