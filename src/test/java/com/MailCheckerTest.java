/*
 * Checks the main window right after start: the order of the menus and of the Main items, the
 * Clear All accelerator, and that Process starts disabled. Further tests check that About shows
 * the program name and closes on OK, and that Exit disposes the frame.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbenor.AboutDialog;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;

public class MailCheckerTest {
    @Rule
    public Gui gui = new Gui();

    @Test
    public void startShowsTheWindowWithItsMenus() throws Exception {
        assertTrue(gui.frame.isShowing());
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < gui.frame.getJMenuBar().getMenuCount(); i++) {
            menus.add(gui.frame.getJMenuBar().getMenu(i).getText());
        }
        assertEquals(List.of("Main", "Files", "Local Domains", "Local Users", "Users", "Domains"), menus);
        JMenu main = gui.frame.getJMenuBar().getMenu(0);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < main.getItemCount(); i++) {
            items.add(main.getItem(i).getText());
        }
        assertEquals(List.of("Clear All", "Load and Process", "Process", "Break", "Exit", "About"), items);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_DOWN_MASK),
                gui.item("Main", "Clear All").getAccelerator());
        assertNull(gui.item("Main", "Exit").getAccelerator());
        // Nothing has been processed yet, so Process is off.
        assertFalse(gui.item("Main", "Process").isEnabled());
    }

    @Test
    public void aboutShowsTheNameAndClosesOnItsButton() throws Exception {
        // open() is needed because the About constructor blocks until the dialog closes, so a
        // click awaited on the event thread would hang the test.
        gui.open("Main", "About");
        AboutDialog about = Gui.await(AboutDialog.class);
        assertEquals(MailChecker.APP_NAME, Gui.all(about, JLabel.class).get(0).getText());
        Gui.press(about, "OK");
        // Read on the event thread after press has let the click run.
        assertFalse(Gui.edt(() -> about.isShowing()));
    }

    @Test
    public void exitDisposesTheWindow() throws Exception {
        // Exit opens no dialog, so the click can run and be awaited on the event thread directly.
        Gui.edt(() -> gui.item("Main", "Exit").doClick());
        assertFalse(gui.frame.isDisplayable());
    }
}
