/*
 * Shows one year as an eight-column grid: a month label column and Monday-to-Sunday toggle buttons
 * under a row of weekday names. Buttons are stored per day so getSelectedDays can read them back,
 * and showDialog wraps the panel in a scroll pane inside an OK/Cancel dialog.
 */
package jc.lib.gui.window.dialog.date;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import jc.lib.lang.date.JcDay;

/** One whole year, a week a row (Monday to Sunday), each day a toggle button. */
public class JcCDateChooserFullYearWeeklyPanel extends JPanel {

	private static final long serialVersionUID = -4437716316154734212L;

	private final LinkedHashMap<JcDay, JToggleButton> mButtons = new LinkedHashMap<>();

	/** @param pSingleSelection true: at most one day can be toggled on; false: any number of days */
	public JcCDateChooserFullYearWeeklyPanel(final int pYear, final Collection<JcDay> pSelected, final boolean pSingleSelection) {
		// Zero rows lets rows grow as needed; the 8 columns are the month label plus 7 days.
		setLayout(new GridLayout(0, 8, 1, 1));
		add(new JLabel());
		for (final DayOfWeek dow : DayOfWeek.values()) {
			add(new JLabel(dow.getDisplayName(TextStyle.SHORT, Locale.getDefault()), JLabel.CENTER));
		}
		// When pSelected holds several days, the ButtonGroup keeps only the first one added
		// selected.
		final ButtonGroup group = pSingleSelection ? new ButtonGroup() : null;
		// Starts on the Monday of Jan 1's week: for 2021, whose Jan 1 is a Friday, that is
		// 2020-12-28.
		LocalDate date = LocalDate.of(pYear, 1, 1).with(DayOfWeek.MONDAY);
		// Each pass fills one week row; the last row may spill into the next year, which ends the
		// loop.
		while (date.getYear() <= pYear) {
			final JLabel gMonth = new JLabel();
			add(gMonth);
			for (int i = 0; i < 7; i++, date = date.plusDays(1)) {
				// Days outside pYear become empty labels so the columns stay aligned with the
				// weekdays.
				if (date.getYear() != pYear) {
					add(new JLabel());
					continue;
				}
				if (date.getDayOfMonth() == 1) gMonth.setText(date.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()));
				final JcDay day = new JcDay(pYear, date.getMonthValue(), date.getDayOfMonth());
				// pSelected must not be null; the lookup uses JcDay.equals and hashCode.
				final JToggleButton btn = new JToggleButton(String.valueOf(date.getDayOfMonth()), pSelected.contains(day));
				btn.setMargin(new Insets(1, 1, 1, 1));
				if (group != null) group.add(btn);
				mButtons.put(day, btn);
				add(btn);
			}
		}
	}

	/** @return the days toggled on */
	public TreeSet<JcDay> getSelectedDays() {
		final TreeSet<JcDay> ret = new TreeSet<>();
		for (final Map.Entry<JcDay, JToggleButton> e : mButtons.entrySet()) {
			if (e.getValue().isSelected()) ret.add(e.getKey());
		}
		return ret;
	}

	/** @return the days toggled on when OK is pressed, null on Cancel */
	public static TreeSet<JcDay> showDialog(final Component pParent, final int pYear, final Collection<JcDay> pSelected, final boolean pSingleSelection) {
		final JcCDateChooserFullYearWeeklyPanel pan = new JcCDateChooserFullYearWeeklyPanel(pYear, pSelected, pSingleSelection);
		final JScrollPane gScroll = new JScrollPane(pan);
		gScroll.getVerticalScrollBar().setUnitIncrement(16);
		// The 30 extra pixels leave room for the vertical scroll bar.
		gScroll.setPreferredSize(new Dimension(pan.getPreferredSize().width + 30, 600));
		final int ans = JOptionPane.showConfirmDialog(pParent, gScroll, String.valueOf(pYear), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// OK with nothing toggled returns an empty set, not null.
		if (ans != JOptionPane.OK_OPTION) return null;
		return pan.getSelectedDays();
	}
}
