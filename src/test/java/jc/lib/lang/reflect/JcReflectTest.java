/*
 * Tests JcClassName's parsing of dotted names and zip entry paths, the console output of its main,
 * and JcFieldAccess, which opens a private field for reading inside a try block and restores
 * access when closed.
 */
package jc.lib.lang.reflect;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcReflectTest {

	@Test
	void classNameParts() {
		// The ".class" suffix is dropped and slashes become dots.
		final JcClassName cn = JcClassName.fromZipEntry(new ZipEntry("a/b/C.class"));
		assertEquals(new JcClassName("a.b.C"), cn);
		assertEquals("C", cn.getNameOnly());
		assertEquals("a.b", cn.getPackageOnly());
		assertEquals("a", cn.getParent().getParent().toString());
		// Parent chain: a.b.C becomes a.b, then a, then null.
		assertNull(cn.getParent().getParent().getParent());
		assertNotEquals(cn, JcClassName.fromString("a.b.D"));
		assertThrows(IllegalArgumentException.class, () -> new JcClassName(" "));
		assertThrows(IllegalArgumentException.class, () -> new JcClassName(null));
	}

	@Test
	void classNameMain() {
		final String s = JcTestOut.capture(() -> JcClassName.main(new String[0]));
		assertTrue(s.startsWith("Tesing 'spass.test.Bier'...\n\tspass.test.Bier\n\tBier\n\tspass.test\n"), s);
		assertTrue(s.contains("\tERROR: classname is invalid, got [null]\n"), s);
		assertTrue(s.contains("1 == 2:\tfalse\n") && s.contains("3 == 1:\ttrue\n"), s);
		assertTrue(s.endsWith("All done.\n"), s);
	}

	@SuppressWarnings("deprecation")
	@Test
	void fieldAccessOpensAndRestores() throws Exception {
		final JcClassName cn = new JcClassName("x.Y");
		final Field f = JcClassName.class.getDeclaredField("mCN");
		try (JcFieldAccess a = new JcFieldAccess(f)) {
			assertEquals("x.Y", a.getField().get(cn));
		}
		// After close, the field is closed to reflective reads again.
		assertThrows(IllegalAccessException.class, () -> f.get(cn));
		f.setAccessible(true);
		// A field that was already accessible stays accessible after close, so close restores the
		// earlier state rather than always locking the field.
		new JcFieldAccess(f).close();
		assertTrue(f.isAccessible());
	}
}
