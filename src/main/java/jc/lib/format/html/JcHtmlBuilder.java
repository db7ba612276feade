/*
 * Builds an HTML document by appending strings to one StringBuilder, and writes the doctype, html,
 * head and body opening markup automatically as content arrives. Almost every writer first calls
 * startHead or startBody. Those go through completeDocumentTo, which steps the ELocation stage
 * forward one at a time and emits the opening markup for each stage it passes. toString closes
 * body and html, then passes the text through the SCRIPT manager. The static get* helpers only
 * return markup strings and never touch the buffer. All text, titles and attribute values are
 * concatenated exactly as given, with no escaping.
 */
package jc.lib.format.html;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import jc.lib.collection.tree.JcTreeListItem;
import jc.lib.collection.tree.JcUTree;
import jc.lib.container.collection.array.JcArrayList;
import jc.lib.format.html.enums.TableCellAlign;
import jc.lib.io.textencoded.javascript.JcJavaScriptManager;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.JcUArray;
import jc.lib.lang.JcULambda;
import jc.lib.lang.JcUObject;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;

public class JcHtmlBuilder {

	/**
	 * Maps each constant to the literal value written into an anchor's target attribute by
	 * addAnchor.
	 */
	public static enum EAnchorTargetType {
		SELF("_self"), BLANK("_blank"), PARENT("_parent"), TOP("_top");

		public final String HtmlString;

		EAnchorTargetType(String pHtmlString) {
			this.HtmlString = pHtmlString;
		}
	}

	/**
	 * The toString override replaces underscores with hyphens, so datetime_local prints as
	 * datetime-local in the type attribute written by getInput and addButtonStart.
	 */
	public static enum EInputType {
		button,
		checkbox,
		color,
		date,
		datetime_local,
		email,
		file,
		hidden,
		image,
		month,
		number,
		password,
		radio,
		range,
		reset,
		search,
		submit,
		tel,
		text,
		time,
		url,
		week;

		@Override
		public String toString() {
			return super.toString().replace('_', '-');
		}
	}

	/**
	 * toString applies this manager's insertInto to the finished markup; what it inserts, and
	 * where, is decided by that class.
	 */
	public final JcJavaScriptManager SCRIPT	= new JcJavaScriptManager();
	/**
	 * Holds the whole document. Every writer appends here, replace edits it in place, and
	 * getStringBuilder exposes it directly, which bypasses location tracking.
	 */
	private final StringBuilder		  mSB		= new StringBuilder();
	/**
	 * When false, completeDocumentTo returns at once, so no doctype, head or body markup is
	 * generated and only the caller's own text is output, as in main.
	 */
	private final boolean			  mLocationControl;
	/**
	 * Starts at $INVALID$, so the first startHead or startBody also writes the doctype and html
	 * tag. It only ever moves forward.
	 */
	private ELocation				  mLocation	= ELocation.$INVALID$;
	/**
	 * Set by addMetaCharset. Entering BODY checks it, so a UTF-8 charset meta is added only when
	 * none was written.
	 */
	private boolean					  mHasEncodingSet;

	public JcHtmlBuilder(boolean pLocationControl) {
		this.mHasEncodingSet = false;
		this.mLocationControl = pLocationControl;
	}

	public JcHtmlBuilder() {
		this(true);
	}

	/**
	 * Null is ignored rather than appended as the text "null", which lets addLine() and
	 * addTableCell() pass null for empty content. There is no location check, so the text goes
	 * wherever the buffer currently ends.
	 */
	public JcHtmlBuilder add(String pString) {
		if (pString != null) {
			this.mSB.append(pString);
		}
		return this;
	}

	/**
	 * Each newline becomes a br tag followed by the newline, so "a\nb" becomes "a<br />\nb". A
	 * null argument throws NullPointerException from replace.
	 */
	public JcHtmlBuilder addText(String pString) {
		startBody();
		add(pString.replace("\n", "<br />\n"));
		return this;
	}

	// META TAGS
	public JcHtmlBuilder addMetaCharset(String pCharset) {
		// With location control on, this throws IllegalStateException once the body has started.
		// Marking the charset here stops enterLocation(BODY) from adding a second one.
		startHead();
		add("\t\t<meta charset='" + pCharset + "' />\n");
		this.mHasEncodingSet = true;
		return this;
	}

	public JcHtmlBuilder addMetaCharset_utf8() {
		// addMetaCharset calls startHead again, but by then the location is already HEAD and that
		// call does nothing.
		startHead();
		addMetaCharset("utf-8");
		return this;
	}

	/**
	 * @param pInitialScale
	 *            1.0 to start zoomed at 100%
	 * @param pUserScalable
	 *            true to allow user to zoom (pinching fingers)
	 */
	public JcHtmlBuilder addMetaViewport(Float pInitialScale, Float pMinimumScale, Float pMaximumScale, Boolean pUserScalable) {
		// Each non-null value is appended with a trailing comma, and null ones are omitted.
		// Example: (1.0, null, 2.0, true) gives content 'width=device-width,  initial-scale=1.0,
		// maximum-scale=2.0, user-scalable=true,'.
		startHead();
		add("\t\t<meta content='width=device-width, ");
		if (pInitialScale != null) add(" initial-scale=" + pInitialScale + ",");
		if (pMinimumScale != null) add(" minimum-scale=" + pMinimumScale + ",");
		if (pMaximumScale != null) add(" maximum-scale=" + pMaximumScale + ",");
		if (pUserScalable != null) add(" user-scalable=" + pUserScalable + ",");
		add("' name='viewport' />\n");
		return this;
	}

	public JcHtmlBuilder addMetaViewport() {
		startHead();
		// Starts at 100% zoom, sets no minimum or maximum, and allows user zoom.
		return addMetaViewport(1f, null, null, true);
	}

	public JcHtmlBuilder addMetaTitle(String pTitle) {
		startHead();
		add("\t\t<title>" + pTitle + "</title>\n");
		return this;
	}

	public void addMetaStyle(String pStyles) {
		startHead();
		// The stylesheet lands inside head, so this must be called before any body content when
		// location control is on.
		add("\t\t<style>\n" + pStyles + "\n" +
				"\t\t</style>\n");
	}

	public void addMetaStyle_borderCollapse() {
		addMetaStyle("table {border:1px solid black; border-collapse:collapse; }");
	}

	public void addMetaRedirect(String pURL, int pWaitSeconds) {
		startHead();
		// Example: ("/x", 3) gives content='3; url=/x'. The tag is written without indentation or
		// a newline.
		add("<meta http-equiv='refresh' content='" + pWaitSeconds + "; url=" + pURL + "' />");
	}

	// CONTENT

	public JcHtmlBuilder addAnchor(String pLink, String pText, EAnchorTargetType pTarget) {
		startBody();
		// A null target yields a null option, which compileOptions skips, so no target attribute
		// is written.
		String targetValue = pTarget == null ? null : "target='" + pTarget.HtmlString + "'";
		add(getAnchor(pLink, pText, targetValue) + "\n");
		return this;
	}

	public JcHtmlBuilder addAnchor(String pLink, String pText) {
		startBody();
		add(getAnchor(pLink, pText) + "\n");
		return this;
	}

	public static String getAnchor(String pLink, String pText, String... pOptions) {
		// Example: ("a.html", "A", "target='_blank'") gives <a href='a.html'
		// target='_blank'>A</a>; the leading space before each option comes from compileOptions.
		return "<a href='" + pLink + "'" + compileOptions(pOptions) + ">" + pText + "</a>";
	}

	public static String getAnchor(String pLink, String pText, boolean pNewWindow) {
		// When false, an empty option is passed and compileOptions still prefixes a space, giving
		// <a href='x' >text</a>.
		String target = pNewWindow ? "target='_blank'" : "";
		return getAnchor(pLink, pText, target);
	}

	public static String getAnchor(String pLink, String pText) {
		return getAnchor(pLink, pText, false);
	}

	public JcHtmlBuilder addB(String pString) {
		startBody();
		add("<b>" + pString + "</b>\n");
		return this;
	}

	public JcHtmlBuilder addBR() {
		startBody();
		add("<br />\n");
		return this;
	}

	public JcHtmlBuilder addH1(String pString) {
		startBody();
		add("<h1>" + pString + "</h1>\n");
		return this;
	}

	public JcHtmlBuilder addH2(String pString) {
		startBody();
		add("<h2>" + pString + "</h2>\n");
		return this;
	}

	public JcHtmlBuilder addH3(String pString) {
		startBody();
		add("<h3>" + pString + "</h3>\n");
		return this;
	}

	public JcHtmlBuilder addH4(String pString) {
		startBody();
		add("<h4>" + pString + "</h4>\n");
		return this;
	}

	public JcHtmlBuilder addLine(String pString) {
		startBody();
		add(pString);
		// addLine() passes null here, which add drops, so only the br is written.
		addBR();
		return this;
	}

	public JcHtmlBuilder addLine() {
		return addLine(null);
	}

	public JcHtmlBuilder addRed(String pString) {
		startBody();
		// The colour attribute reaches the tag through trimOptions inside addFont.
		addFont(pString, "color='red'");
		return this;
	}

	public JcHtmlBuilder addGreen(String pString) {
		startBody();
		addFont(pString, "color='green'");
		return this;
	}

	public JcHtmlBuilder addBlue(String pString) {
		startBody();
		addFont(pString, "color='blue'");
		return this;
	}

	public JcHtmlBuilder addNBSP() {
		startBody();
		// No trailing newline is added, so the entity sits inline between adjacent text.
		add("&nbsp");
		return this;
	}

	public JcHtmlBuilder addP(String pString, String... pOptions) {
		startBody();
		// The options become attributes on the opening p tag. addPEnd does not call startBody,
		// because the paragraph is already open in the body.
		addPStart(pOptions);
		add(pString);
		addPEnd();
		return this;
	}

	public JcHtmlBuilder addPStart(String... pOptions) {
		startBody();
		add("<p" + compileOptions(pOptions) + ">");
		return this;
	}

	public JcHtmlBuilder addPEnd() {
		add("</p>\n");
		return this;
	}

	public JcHtmlBuilder addFont(String pText, String pOptions) {
		startBody();
		add("<font" + trimOptions(pOptions) + ">" + pText + "</font>\n");
		return this;
	}

	public static String trimOptions(String pOptions) {
		// Options that JcUString.isValid rejects give an empty string. Otherwise the result is one
		// leading space plus the trimmed text, so "  color='red' " becomes " color='red'".
		return JcUString.isValid(pOptions) ? " " + pOptions.trim() : "";
	}

	public JcHtmlBuilder addCode(String pString) {
		startBody();
		add("<code>" + pString + "</code>\n");
		return this;
	}

	public JcHtmlBuilder addCode_oInline(String pString) {
		startBody();
		add("<code class='inlinecode'>" + pString + "</code>\n");
		return this;
	}

	public JcHtmlBuilder addCode_oBlock(String pString) {
		startBody();
		add("<code class='codeblock'>" + pString + "</code>\n");
		return this;
	}

	public JcHtmlBuilder addCode_noWrap(String pString) {
		startBody();
		add("<pre><code>" + pString + "</code></pre>\n");
		return this;
	}

	public JcHtmlBuilder addPre(String pString) {
		startBody();
		add("<pre>" + pString + "</pre>\n");
		return this;
	}

	public JcHtmlBuilder addSamp(String pString) {
		startBody();
		add("<samp>" + pString + "</samp>\n");
		return this;
	}

	public JcHtmlBuilder addTableStart(String... pOptions) {
		startBody();
		// The literal space after "table" is followed by compileOptions' own leading space, so
		// with no options the tag is "<table >".
		add("<table " + compileOptions(pOptions) + ">\n");
		return this;
	}

	public JcHtmlBuilder addTableEnd() {
		startBody();
		add("</table>\n");
		return this;
	}

	public JcHtmlBuilder addTableHeader(String... pTitles) {
		// Writes one header row containing a centred bold th for each title, in order; zero titles
		// give an empty tr.
		addTableHeaderStart();
		for (final String title : pTitles) {
			addTableHeaderCell(title);
		}
		addTableHeaderEnd();
		return this;
	}

	public JcHtmlBuilder addTableHeaderStart(String... pOptions) {
		startBody();
		add("\t<tr" + compileOptions(pOptions) + ">\n");
		return this;
	}

	public JcHtmlBuilder addTableHeaderCell(String pText, String... pCellOptions) {
		// No startBody call here, because callers open the row first with addTableHeaderStart.
		add("\t\t<th align='center' " + compileOptions(pCellOptions) + "><b>" + pText + "</b></th>\n");
		return this;
	}

	public JcHtmlBuilder addTableHeaderEnd() {
		add("\t</tr>\n");
		return this;
	}

	/**
	 * Markers for addTableRow. Each one consumes the argument that follows it.
	 */
	public enum ETdOption {
		COLSPAN, ROWSPAN, RAW
	}

	public JcHtmlBuilder addTableRow(String[] pOptions, Object... pValues) {
		// Values are read left to right. A TableCellAlign, or a COLSPAN/ROWSPAN pair, adds an
		// attribute for the next plain value only; the collected options are cleared after that
		// cell is written. RAW writes the following value as literal row markup without a td. Any
		// other value becomes a cell through string concatenation, so null becomes "null". Each
		// marker must be followed by a value, or indexing past the array throws.
		addTableRowStart(pOptions);
		final StringBuilder options = new StringBuilder();
		for (int i = 0; i < pValues.length; i++) {
			final Object o = pValues[i];
			if (o instanceof TableCellAlign) {
				options.append("align='" + o + "'");
			} else if (o instanceof ETdOption) {
				final ETdOption tdo = (ETdOption) o;
				switch (tdo) {
				case COLSPAN:
				case ROWSPAN:
					// Example: (COLSPAN, 2, "x") writes <td COLSPAN='2'>x</td>. The enum name is
					// printed as is, and i skips the consumed value.
					options.append(o + "='" + pValues[i + 1] + "'");
					i++;
					break;
				case RAW:
					add("\t\t" + pValues[i + 1] + "\n");
					i++;
					break;
				default:
					throw new JcXNotImplementedCaseException(tdo);
				}
			} else {
				this.addTableCell(o + "", options.toString());
				options.setLength(0);
			}
		}
		addTableRowEnd();
		return this;
	}

	public JcHtmlBuilder addTableRow(Object... pValues) {
		// A null options array makes compileOptions return "", so the tr has no attributes.
		return addTableRow(null, pValues);
	}

	public JcHtmlBuilder addTableRow_(String pRowOptions, String pCellOptions, String pContent) {
		// The single row-options string is passed as a one-element varargs array.
		addTableRowStart(pRowOptions);
		addTableCell(pContent, pCellOptions);
		addTableRowEnd();
		return this;
	}

	public JcHtmlBuilder addTableRowStart(String... pOptions) {
		startBody();
		final String o = compileOptions(pOptions);
		add("\t<tr" + o + ">\n");
		return this;
	}

	public JcHtmlBuilder addTableRowEnd() {
		startBody();
		add("\t</tr>\n");
		return this;
	}

	public JcHtmlBuilder addTableCellStart(String... pOptions) {
		startBody();
		final String o = compileOptions(pOptions);
		add("\t\t<td" + o + ">");
		return this;
	}

	public JcHtmlBuilder addTableCellEnd() {
		startBody();
		add("</td>\n");
		return this;
	}

	public JcHtmlBuilder addTableCell(String pContent, String... pOptions) {
		addTableCellStart(pOptions);
		// Null content leaves the cell empty, because add skips null.
		add(pContent);
		return addTableCellEnd();
	}

	public JcHtmlBuilder addTableCell() {
		return addTableCell(null);
	}

	public JcHtmlBuilder addTableCell_title(String pContent) {
		final String cont = "<b>" + pContent + "</b>";
		final String opt = "align='center'";
		return addTableCell(cont, opt);
	}

	public JcHtmlBuilder addTableCell_centered(String pContent) {
		return addTableCell(pContent, "align='center'");
	}

	public static String compileOptions(String... pOptions) {
		// Each non-null option is appended after one space, and nothing else is added; a null or
		// empty array returns "". Example: ("a='1'", null, "b") gives " a='1' b".
		if (pOptions != null && pOptions.length >= 1) {
			String link = "";
			for (final String o : pOptions) {
				if (o != null) {
					link += " " + o;
				}
			}
			return link;
		} else {
			return "";
		}
	}

	public static String getInput(EInputType pType, String pName, String pValue, String... pOptions) {
		// A null type, name or value omits that attribute entirely, whereas an empty string writes
		// an empty attribute.
		final String type = pType == null ? "" : " type='" + pType + "'";
		final String name = pName == null ? "" : " name='" + pName + "'";
		final String value = pValue == null ? "" : " value='" + pValue + "'";
		return "<input" + type + name + value + compileOptions(pOptions) + ">";
	}

	public static String getInput_Checkbox(String pName, boolean pChecked) {
		// The value is always "true". When unchecked, a null option is passed and compileOptions
		// drops it.
		return getInput(EInputType.checkbox, pName, "true", pChecked ? "checked" : null);
	}

	public static String getInput_Hidden(String pName, String pValue, String... pOptions) {
		return getInput(EInputType.hidden, pName, pValue, pOptions);
	}

	public static String getInput_Text(String pName, String pValue, String... pOptions) {
		return getInput(EInputType.text, pName, pValue, pOptions);
	}

	public static String getInput_Text_Multiline(String pName, String pValue, String... pOptions) {
		// Unlike getInput, name and value are not null-checked, so a null is written as the text
		// "null".
		return "<textarea name='" + pName + "'" + compileOptions(pOptions) + ">" + pValue + "</textarea>";
	}

	public static String getInput_Text_Locked(String pName, String pValue, String... pOptions) {
		// JcUArray.mergeInto adds the readonly attribute to the caller's options.
		return getInput(EInputType.text, pName, pValue, JcUArray.mergeInto(pOptions, "readonly"));
	}

	public static String getInput_Text_AutoFocus(String pName, String pValue, String... pOptions) {
		// autofocus focuses the field on load, and the click and focus handlers select its whole
		// value.
		final String[] options = JcUArray.mergeInto(pOptions, "autofocus", //
				"onClick='this.setSelectionRange(0, this.value.length)'", //
				"onFocus='this.setSelectionRange(0, this.value.length)'" //
		);
		return getInput(EInputType.text, pName, pValue, options);
	}

	public static String getInput_Password(String pName, String pValue) {
		return getInput(EInputType.password, pName, pValue);
	}

	public static String getInput_Text_DateTime(String pName, Date pDate, String... pOptions) {
		// A null date gives a null value, so no value attribute is written; otherwise JcUDate's
		// datetime-local formatter produces the text.
		final String value = pDate == null ? null : JcUDate.createDateTimeLocalFormat().format(pDate);
		return getInput(EInputType.datetime_local, pName, value, pOptions);
	}

	public static String getInput_Submit(String pTitle) {
		// No name attribute is written for this button.
		return getInput(EInputType.submit, null, pTitle);
	}

	public static String getInput_Submit(String pName, String pValue) {
		return getInput(EInputType.submit, pName, pValue);
	}

	public static String getInput_Radio(String pName, String pValue, boolean pChecked) {
		return getInput(EInputType.radio, pName, pValue, pChecked ? "checked" : "");
	}

	public static <T> String getInput_List(String pName, int pVerticalSize, Iterable<T> pItems, JcULambda.JcLambda_TrU<T, String> pValueResolver, JcULambda.JcLambda_TrU<T, String> pTitleResolver, T pSelectedItem) {
		// Iterates the items once and maps each through the two resolvers to get its value and
		// label. Every item equal to pSelectedItem by JcUObject.equals gets the selected flag.
		// pVerticalSize becomes the size attribute.
		final StringBuilder sb = new StringBuilder();
		sb.append("<select name='" + pName + "' size='" + pVerticalSize + "'>\n");

		for (final T item : pItems) {
			final String value = pValueResolver.run(item);
			final String title = pTitleResolver.run(item);
			final String selected = JcUObject.equals(item, pSelectedItem) ? " selected" : "";
			sb.append("\t<option value='" + value + "'" + selected + ">" + title + "</option>\n");
		}

		sb.append("</select>\n");
		return sb.toString();
	}

	public static <T> String getInput_List(String pName, int pVerticalSize, T[] pItems, JcULambda.JcLambda_TrU<T, String> pValueResolver, JcULambda.JcLambda_TrU<T, String> pTitleResolver, T pSelectedItem) {
		// Wraps the array in a JcArrayList so the Iterable overload does the work.
		return getInput_List(pName, pVerticalSize, new JcArrayList<>(pItems), pValueResolver, pTitleResolver, pSelectedItem);
	}

	public static <T> String getInput_Tree(String pName, int pVerticalSize, Iterable<T> pItems, JcULambda.JcLambda_TrU<T, String> pValueResolver, JcULambda.JcLambda_TrU<T, String> pTitleResolver, T pSelectedItem,
			JcUTree.JcTreeParentResolver<T> pParentResolver, String pDepthFiller, int pDepthOffset) {
		// JcUTree.toList_tree turns the items into a list of entries, each holding an item and its
		// depth, using the parent resolver; the order comes from that method.
		final ArrayList<JcTreeListItem<T>> treeList = JcUTree.toList_tree(pItems, null, pParentResolver);
		final StringBuilder sb = new StringBuilder();
		sb.append("<select name='" + pName + "' size='" + pVerticalSize + "'>\n");

		for (final JcTreeListItem<T> i : treeList) {
			final T item = i.mItem;
			final String value = pValueResolver.run(item);
			// The label prefix comes from createString with the filler and the depth minus
			// pDepthOffset. For example, depth 3 with offset 1 passes 2.
			final String title = JcUString.createString(pDepthFiller, i.mDepth - pDepthOffset) + pTitleResolver.run(item);
			final String selected = JcUObject.equals(item, pSelectedItem) ? " selected" : "";
			sb.append("\t<option value='" + value + "'" + selected + ">" + title + "</option>\n");
		}

		sb.append("</select>\n");
		return sb.toString();
	}

	public static <T> String getInput_Tree(String pName, int pVerticalSize, Iterable<T> pItems, JcULambda.JcLambda_TrU<T, String> pValueResolver, JcULambda.JcLambda_TrU<T, String> pTitleResolver, T pSelectedItem,
			JcULambda.JcLambda_TrT<T> pParentResolver, String pDepthFiller, int pDepthOffset) {
		// Same output as the overload above, but parents are resolved with a lambda and selection
		// is compared with Objects.equals.
		final ArrayList<JcTreeListItem<T>> treeList = JcUTree.toList_tree(pItems, null, pParentResolver);
		final StringBuilder sb = new StringBuilder();
		sb.append("<select name='" + pName + "' size='" + pVerticalSize + "'>\n");

		for (final JcTreeListItem<T> i : treeList) {
			final T item = i.mItem;
			final String value = pValueResolver.run(item);
			final String title = JcUString.createString(pDepthFiller, i.mDepth - pDepthOffset) + pTitleResolver.run(item);
			final String selected = Objects.equals(item, pSelectedItem) ? " selected" : "";
			sb.append("\t<option value='" + value + "'" + selected + ">" + title + "</option>\n");
		}

		sb.append("</select>\n");
		return sb.toString();
	}

	public JcHtmlBuilder addButtonStart(EInputType pType, String pName, String pValue, String... pOptions) {
		startBody();
		// Uses the same attribute rules as getInput. Whatever is written between this call and
		// addButtonEnd becomes the button's content.
		final String type = pType == null ? "" : " type='" + pType + "'";
		final String name = pName == null ? "" : " name='" + pName + "'";
		final String value = pValue == null ? "" : " value='" + pValue + "'";
		add("<button" + type + name + value + compileOptions(pOptions) + ">");
		return this;
	}

	public JcHtmlBuilder addButtonEnd() {
		startBody();
		add("</button>\n");
		return this;
	}

	public JcHtmlBuilder addInput_Hidden(String pName, String pValue) {
		startBody();
		return add("\t" + getInput_Hidden(pName, pValue) + "\n");
	}

	public JcHtmlBuilder addInput_Text(String pName, String pValue) {
		startBody();
		return add("\t" + getInput_Text(pName, pValue) + "\n");
	}

	public JcHtmlBuilder addInput_Password(String pName, String pValue) {
		startBody();
		return add("\t" + getInput_Password(pName, pValue) + "\n");
	}

	public JcHtmlBuilder addInput_Submit(String pTitle) {
		startBody();
		return add("\t" + getInput_Submit(pTitle) + "\n");
	}

	public JcHtmlBuilder addInput_Submit(String pName, String pValue) {
		startBody();
		return add("\t" + getInput_Submit(pName, pValue) + "\n");
	}

	public JcHtmlBuilder addInput_Radio(String pName, String pValue, boolean pChecked) {
		startBody();
		return add("\t" + getInput_Radio(pName, pValue, pChecked) + "\n");
	}

	public JcHtmlBuilder addHiddenParameter(String pParamName, String pValue) {
		startBody();
		// Unlike addInput_Hidden, no tab or newline is written around the tag.
		return add(getInput_Hidden(pParamName, pValue));
	}

	public static enum EFormSubmitType {
		GET, POST
	}

	public JcHtmlBuilder addForm(String pLinkTo, EFormSubmitType pType) {
		startBody();
		// The method attribute is the enum name, GET or POST.
		add("<form action='" + pLinkTo + "' method='" + pType + "'>\n");
		return this;
	}

	public JcHtmlBuilder addForm(String pLinkTo) {
		addForm(pLinkTo, EFormSubmitType.POST);
		return this;
	}

	public JcHtmlBuilder addFormEnd() {
		startBody();
		add("</form>\n");
		return this;
	}

	private static enum ELocation {
		$INVALID$, DOCTYPE, HTML, HEAD, BODY, END
	}

	public JcHtmlBuilder completeDocumentTo(ELocation pTo) {
		// With location control off, nothing is written and no order is enforced.
		if (!this.mLocationControl) return this;
		// Stages only move forward. For example, startHead after startBody throws, because HEAD
		// comes before BODY.
		if (this.mLocation.ordinal() > pTo.ordinal()) throw new IllegalStateException("Cannot step back in location! Current='" + this.mLocation + "' Target='" + pTo + "'");
		// Each stage in between is entered in order, so startBody from $INVALID$ writes the
		// doctype, html, the head opening and then the body opening in turn.
		while (this.mLocation.ordinal() < pTo.ordinal()) {
			final ELocation nextLocation = ELocation.values()[this.mLocation.ordinal() + 1];
			enterLocation(nextLocation);
		}
		return this;
	}

	private void enterLocation(ELocation pLocation) {
		switch (pLocation) {
		case $INVALID$:
		break;
		case DOCTYPE:
			add("<!DOCTYPE html>\n");
		break;
		case HTML:
			add("<html>\n");
		break;
		case HEAD:
			add("\t<head>\n");
		break;
		case BODY:
			// Runs while mLocation is still HEAD, since it is updated only after the switch. That
			// makes the nested startHead inside addMetaCharset_utf8 a no-op instead of a recursive
			// step.
			if (!mHasEncodingSet) {
				addMetaCharset_utf8();
			}
			add("\t\t<!-- scripts -->\n");
			add("\t</head>\n");
			add("\t<body>\n\n");
		break;
		case END:
			add("\n\t</body>\n");
			add("</html>\n");
		break;
		default:
			throw new JcXNotImplementedCaseException(pLocation);
		}
		// Recorded only after the stage's markup has been written.
		this.mLocation = pLocation;
	}

	public JcHtmlBuilder startHead() {
		return completeDocumentTo(ELocation.HEAD);
	}

	public JcHtmlBuilder startBody() {
		return completeDocumentTo(ELocation.BODY);
	}

	@Override
	public String toString() {
		// Closes body and html before returning. A second toString adds nothing more, but after
		// this any writer that calls startHead or startBody throws under location control, because
		// END is the last stage.
		completeDocumentTo(ELocation.END);
		// insertInto works on a String copy, so the buffer itself keeps only the markup and the
		// script result appears only in the returned text.
		return this.SCRIPT.insertInto(this.mSB.toString());
	}

	public JcHtmlBuilder replace(String pFind, String pInsert) {
		// Only the first occurrence is replaced, and no match leaves the buffer unchanged. In
		// main, "Bier und Schnaps und Wein!" becomes "Bier bevorzugt Schnaps und Wein!".
		final int start = this.mSB.indexOf(pFind);
		if (start < 0) return this;
		final int end = start + pFind.length();
		this.mSB.replace(start, end, pInsert);

		return this;
	}

	public StringBuilder getStringBuilder() {
		// Returns the live buffer, so edits made through it show up in later toString output.
		return this.mSB;
	}

	public static void main(String[] args) {
		// Location control is off, so the output is the raw text with no document skeleton,
		// although SCRIPT.insertInto still runs.
		final JcHtmlBuilder html = new JcHtmlBuilder(false);
		html.add("Bier und Schnaps und Wein!");
		html.replace("und", "bevorzugt");
		System.out.println(html.toString());
	}

}
