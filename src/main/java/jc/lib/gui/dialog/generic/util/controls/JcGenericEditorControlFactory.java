/*
 * Keeps an ordered registry of control managers that build editor controls for reflected fields
 * and pass change notices to them. Two default managers register in the static initializer.
 * createControl asks each manager in list order and returns the first non-null control, and throws
 * JcXImplementationError when no manager answers. controlChanged, by contrast, forwards each
 * change to every manager. The first createControl call also prints the registered manager class
 * names, once.
 */
package jc.lib.gui.dialog.generic.util.controls;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;

import jc.lib.gui.dialog.generic.JcGenericEditorPanel;
import jc.lib.gui.dialog.generic.util.controls.instantiators.JcGenericEditorControlInstantiator_JC;
import jc.lib.gui.dialog.generic.util.controls.instantiators.JcGenericEditorControlInstantiator_Java;
import jc.lib.java.lang.exceptions.implementation.JcXImplementationError;

public class JcGenericEditorControlFactory {

    /**
     * Managers in lookup order, with the most recently added one first.
     */
    private static final ArrayList<JcGenericEditorControlManagerIf> sList = new ArrayList<>();
    static {/*register default instantiators*/
	addInstantiator(new JcGenericEditorControlInstantiator_Java());
	addInstantiator(new JcGenericEditorControlInstantiator_JC());
    }

    public static void addInstantiator(JcGenericEditorControlManagerIf pInstantiator) {
	// Inserting at the front lets a later registration override earlier ones. After the static
	// block, the JC instantiator is asked before the Java one.
	sList.add(0, pInstantiator);
    }

    public static <T> JcGenericEditorControlIf<T> createControl(JcGenericEditorPanel<T> pParent, Field pField) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
	checkAndDisplayManagers();
	return createControlFromManagers(pParent, pField);
    }

    private static <T> JcGenericEditorControlIf<T> createControlFromManagers(JcGenericEditorPanel<T> pParent, Field pField) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
	for (final JcGenericEditorControlManagerIf inst : sList) {
	    JcGenericEditorControlIf<T> ret = inst.createControl(pParent, pField);
	    // A null result means this manager does not handle the field, so the search moves on to
	    // the next manager.
	    if (ret != null) return ret;
	}
	throw new JcXImplementationError("Control for field '" + pField + "' cannot be created. Instantiator missing. Add a custom one to '" + JcGenericEditorControlFactory.class + "'!");
    }

    public static <T> void controlChanged(JcGenericEditorPanel<T> pJcGenericEditorPanel, JcGenericEditorControlIf<T> pControl) {
	// There is no early exit: every manager sees each change, whether or not it created the
	// control.
	for (final JcGenericEditorControlManagerIf cm : sList)
	    cm.controlChanged(pJcGenericEditorPanel, pControl);
    }

    private static boolean sManagersDisplayed = false;

    private static void checkAndDisplayManagers() {
	if (sManagersDisplayed) return;
	sManagersDisplayed = true;
	System.out.println("JcGenericEditorControlFactory.checkAndDisplayManagers() listing registered managers:");
	// Walking backwards prints the managers in registration order, which is the reverse of the
	// lookup order.
	for (int i = sList.size() - 1; i >= 0; i--) {
	    final JcGenericEditorControlManagerIf inst = sList.get(i);
	    System.out.println("\t" + inst.getClass().getName());
	}
    }

}
