package com;

import com.common.ToolButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * Starts the program as a user does and drives it through its menus, buttons, choosers and
 * dialogs, as a rule around each test. Modal dialogs are opened with open() and answered from the
 * test thread.
 */
public class Gui extends ExternalResource {
    public JFrame frame;

    @Override
    protected void before() throws Exception {
        SwingUtilities.invokeAndWait(() -> MailChecker.main(new String[0]));
        frame = MailChecker.getFrame();
    }

    @Override
    protected void after() {
        frame.dispose();
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> res = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                res.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return res.get();
    }

    public JMenuItem item(String menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu m = frame.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j).getText().equals(item)) return m.getItem(j);
            }
        }
        throw new AssertionError(menu + " > " + item);
    }

    /** Runs a menu item that opens no modal dialog and waits for the run it starts. */
    public void run(String menu, String item) throws Exception {
        edt(() -> item(menu, item).doClick());
        awaitWorkers();
    }

    /** Runs a menu item whose modal dialog is answered afterwards. */
    public void open(String menu, String item) {
        SwingUtilities.invokeLater(() -> item(menu, item).doClick());
    }

    public static void awaitWorkers() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ExecThread || t instanceof ProcessThread) t.join();
        }
    }

    /** Waits for a showing window that is or holds a component of the type. */
    public static <T> T await(Class<T> type) throws Exception {
        for (int n = 0; n < 200; n++) {
            for (Window w : Window.getWindows()) {
                List<T> found = w.isShowing() ? all(w, type) : new ArrayList<T>();
                if (!found.isEmpty()) return found.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Answers the file chooser that is showing. The empty call after it, like the one after
     * press, returns once the action that opened or closed the dialog has gone on.
     */
    public static void choose(File... files) throws Exception {
        JFileChooser chooser = await(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
        edt(() -> { });
    }

    /** Clicks the ToolButton with this text, as the mouse does; a dialog it opens is answered later. */
    public static void press(Container root, String text) throws Exception {
        for (ToolButton b : all(root, ToolButton.class)) {
            if (b.getText().trim().equals(text)) {
                SwingUtilities.invokeLater(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
                edt(() -> { });
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The table's rows from column 'from' on, cells joined by '|'. */
    public static List<String> rows(JTable table, int from) throws Exception {
        return edt(() -> {
            List<String> res = new ArrayList<String>();
            for (int r = 0; r < table.getRowCount(); r++) {
                List<String> cells = new ArrayList<String>();
                for (int c = from; c < table.getColumnCount(); c++) {
                    cells.add(String.valueOf(table.getValueAt(r, c)));
                }
                res.add(String.join("|", cells));
            }
            return res;
        });
    }

    public static <T> List<T> all(Component root, Class<T> type) {
        List<T> res = new ArrayList<T>();
        if (type.isInstance(root)) res.add(type.cast(root));
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) res.addAll(all(c, type));
        }
        return res;
    }

    public static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }
}
