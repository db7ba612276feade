/*
 * Starts the JcListPanel_Test demo through its main method and inspects the showing frame titled
 * "Test 2": its list must hold twenty items ending with "peter 19" and, within about six seconds,
 * select index 2. The frame is disposed on the event dispatch thread in finally, so a failed
 * assertion does not leave it open.
 */
package jc.lib.gui.controls.list;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.gui.JcSwingTestUtil;
import jc.lib.gui.panel.list.JcCList;

class JcListPanelTest {

	@Test
	void mainShowsTwentyItemsAndSelectsIndexTwo() throws Exception {
		JcListPanel_Test.main(new String[0]);
		Frame frame = null;
		try {
			for (final Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Test 2".equals(f.getTitle())) frame = f;
			}
			assertNotNull(frame);
			final JcCList<?> pan = JcSwingTestUtil.find(frame, JcCList.class, c -> true);
			final ListModel<?> model = JcSwingTestUtil.find(pan, JList.class, c -> true).getModel();
			assertEquals(20, model.getSize());
			assertEquals("peter 19", model.getElementAt(19).toString());
			// The selection may arrive after main returns, so the test polls up to 60 times, 100
			// ms apart.
			for (int i = 0; i < 60 && pan.getSelectedIndex() != 2; i++) Thread.sleep(100);
			assertEquals("peter 2", pan.getSelectedItem().toString());
		} finally {
			final Frame f = frame;
			if (f != null) SwingUtilities.invokeAndWait(f::dispose);
		}
	}
}
