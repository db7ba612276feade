package jc.lib.format.html.enums;

/**
 * Values of the HTML align attribute of a table cell; toString gives the value as written in HTML.
 */
public enum TableCellAlign {
	/**
	 * The constant names are lowercase so that name() and toString match the HTML value.
	 */
	left,
	center,
	right,
	justify;
}
