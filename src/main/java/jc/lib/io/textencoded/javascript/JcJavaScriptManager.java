package jc.lib.io.textencoded.javascript;

import java.util.ArrayList;

/**
 * Collects scripts and inserts them into an HTML text at the scripts marker.
 */
public class JcJavaScriptManager {
	public static final String		MARKER		= "<!-- scripts -->";

	private final ArrayList<String>	mScripts	= new ArrayList<>();

	public void addScript(final String pJavaScript) {
		mScripts.add(pJavaScript);
	}

	/**
	 * @return pHtml with the collected scripts, each in its own script element, right after the scripts marker; pHtml unchanged when no script was added or it has no marker.
	 */
	public String insertInto(final String pHtml) {
		// With no scripts, the exact input string is returned.
		if (mScripts.isEmpty()) return pHtml;
		// Only the first marker counts; any later markers stay as they are.
		final int index = pHtml.indexOf(MARKER);
		if (index < 0) return pHtml;

		final StringBuilder sb = new StringBuilder();
		for (final String script : mScripts) {
			sb.append("\n\t\t<script>" + script + "</script>");
		}
		final int end = index + MARKER.length();
		// The marker is kept, so a second call inserts the scripts again after it.
		return pHtml.substring(0, end) + sb + pHtml.substring(end);
	}
}
