/*
 * Builds two small string lists, prints them and then each delta entry between them in short form.
 * It then builds an HTML page with a heading and a one-column table, adds one row for each item of
 * the second list, and prints the page.
 */
import jc.lib.collection.iterable.JcListDelta;
import jc.lib.collection.list.JcList;
import jc.lib.container.iterable.JcUIterable;
import jc.lib.format.html.JcHtmlBuilder;

/** A few of jc.lib's features. Run after the build: java -cp target/classes examples/Example.java */
public class Example {
	public static void main(final String[] args) {
		final JcList<String> before = new JcList<>();
		before.addItem("apple");
		before.addItem("pear");
		final JcList<String> after = new JcList<>();
		after.addItem("pear");
		after.addItem("plum");
		System.out.println("before: " + before + ", after: " + after);
		for (final JcListDelta<String> delta : JcUIterable.getDelta(before, after)) {
			System.out.println("delta: " + delta.toShortString());
		}

		final JcHtmlBuilder html = new JcHtmlBuilder();
		html.addH1("Fruit");
		html.addTableStart();
		html.addTableHeader("Name");
		for (final String fruit : after) {
			html.addTableRow(fruit);
		}
		html.addTableEnd();
		System.out.println(html);
	}
}
