/*
 * Pins down the exact text JcHtmlBuilder produces: the document skeleton with title, charset meta
 * and script block, table rows driven by inline option markers, form inputs, select lists and an
 * indented tree select. A builder made with false has no skeleton, so its toString holds only the
 * added markup. Once toString has built the document, adding more content throws
 * IllegalStateException.
 */
package jc.lib.format.html;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.format.html.JcHtmlBuilder.ETdOption;
import jc.lib.format.html.enums.TableCellAlign;

class JcHtmlBuilderTest {

	@Test
	void documentSkeletonWithScripts() {
		final JcHtmlBuilder h = new JcHtmlBuilder();
		h.addMetaTitle("T");
		h.addH1("Hi").addText("a\nb");
		h.SCRIPT.addScript("f()");
		final String s = h.toString();
		// In the head the title comes first, then the default utf-8 charset meta, then the scripts
		// section; the newline in "a\nb" becomes "<br />" followed by a newline.
		assertEquals("<!DOCTYPE html>\n<html>\n\t<head>\n\t\t<title>T</title>\n\t\t<meta charset='utf-8' />\n\t\t<!-- scripts -->\n\t\t<script>f()</script>\n\t</head>\n\t<body>\n\n"
				+ "<h1>Hi</h1>\na<br />\nb\n\t</body>\n</html>\n", s);
		assertThrows(IllegalStateException.class, () -> h.addB("late"));
		assertTrue(new JcHtmlBuilder().addText("t").toString().matches("(?s)<!DOCTYPE html>.*<body>\\s*t\\s*</body>.*"));

		// Adding a charset must replace the default one rather than add a second: split on
		// "charset" gives one more part than there are occurrences, so the count must be exactly
		// one for utf-8 and for iso-8859-1.
		final String once = new JcHtmlBuilder().addMetaCharset_utf8().addB("x").toString();
		assertEquals(1, once.split("charset").length - 1);
		final String iso = new JcHtmlBuilder().addMetaCharset("iso-8859-1").addB("x").toString();
		assertEquals(1, iso.split("charset").length - 1, iso);
		// Replacing text that does not occur leaves the content as it was.
		assertEquals("x", new JcHtmlBuilder(false).add("x").replace("nope", "y").toString());
	}

	@Test
	void tableRowOptions() {
		final JcHtmlBuilder h = new JcHtmlBuilder(false);
		// Arguments are read left to right: the alignment applies to the cell "a" only, COLSPAN
		// takes the following 2 as its value, RAW inserts the following string as a finished cell,
		// and the plain "c" becomes "<td >" with a space.
		h.addTableRow(TableCellAlign.right, "a", ETdOption.COLSPAN, 2, "b", ETdOption.RAW, "<td>r</td>", "c");
		assertEquals("\t<tr>\n\t\t<td align='right'>a</td>\n\t\t<td COLSPAN='2'>b</td>\n\t\t<td>r</td>\n\t\t<td >c</td>\n\t</tr>\n", h.toString());
	}

	@Test
	void formsAndInputs() {
		final JcHtmlBuilder h = new JcHtmlBuilder(false);
		h.addForm("/go").addInput_Text("n", "v").addInput_Submit("Go").addFormEnd();
		assertEquals("<form action='/go' method='POST'>\n\t<input type='text' name='n' value='v'>\n\t<input type='submit' value='Go'>\n</form>\n", h.toString());
		// A true flag adds the bare checked attribute; a null date value leaves out the value
		// attribute.
		assertEquals("<input type='checkbox' name='c' value='true' checked>", JcHtmlBuilder.getInput_Checkbox("c", true));
		assertEquals("<input type='datetime-local' name='d'>", JcHtmlBuilder.getInput_Text_DateTime("d", null));
		// The two lambdas give each option's value and label, the option whose value equals "b" is
		// marked selected, and 1 becomes the size attribute.
		assertEquals("<select name='l' size='1'>\n\t<option value='a'>A</option>\n\t<option value='b' selected>B</option>\n</select>\n",
				JcHtmlBuilder.getInput_List("l", 1, new String[] { "a", "b" }, s -> s, String::toUpperCase, "b"));
	}

	@Test
	void treeInputOrderAndDepth() {
		// The child "r/x/y" is listed before its parents, yet the output puts each child after its
		// parent; the roots keep their input order, "s" before "r". The parent function returns
		// the part before the last slash, or null for a root, and each level of depth adds one "-"
		// before the label, giving "-x" and "--y".
		final List<String> items = List.of("r/x/y", "s", "r", "r/x");
		final String s = JcHtmlBuilder.getInput_Tree("t", 4, items, v -> v, v -> v.substring(v.lastIndexOf('/') + 1), "r/x",
				v -> v.contains("/") ? v.substring(0, v.lastIndexOf('/')) : null, "-", 0);
		assertEquals("<select name='t' size='4'>\n\t<option value='s'>s</option>\n\t<option value='r'>r</option>\n\t<option value='r/x' selected>-x</option>\n"
				+ "\t<option value='r/x/y'>--y</option>\n</select>\n", s);
	}

	@Test
	void mainReplacesFirstMatch() {
		// main's printed output is compared after trimming the surrounding whitespace and line
		// breaks.
		assertEquals("Bier bevorzugt Schnaps und Wein!", JcTestOut.capture(() -> JcHtmlBuilder.main(new String[0])).trim());
	}
}
