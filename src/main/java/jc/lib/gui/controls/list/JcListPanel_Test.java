/*
 * A manual demo that opens a frame with a JcCList bound to an observable list of 20 test items.
 * After two seconds it selects index 2 from a separate thread.
 */
package jc.lib.gui.controls.list;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import jc.lib.collection.list.JcObservableList;
import jc.lib.gui.panel.list.JcCList;
import jc.lib.lang.thread.JcUThread;

public class JcListPanel_Test {
	public static void main(String[] args) {
		test2();
	}
	
	private static void test2() {
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setLayout(new BorderLayout());
		f.setTitle("Test 2");
		final JcObservableList<JcListPanel_TestItem> list = new JcObservableList<>();
		final JcCList<JcListPanel_TestItem> pan = new JcCList<>(list);
		f.add(pan);
		for (int i = 0; i < 20; i++) {
			final JcListPanel_TestItem item = new JcListPanel_TestItem("peter " + i );
			list.addItem(item);
		}
		f.setBounds(200, 200, 200, 200);
		f.setVisible(true);
		// The 2000 ms sleep makes the selection change happen after the frame has been shown, off
		// the Swing event thread.
		new Thread(()->{
			JcUThread.sleep(2000);
			pan.setSelectedIndex(2);
		}).start();
	}

}
