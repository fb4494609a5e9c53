/*
 * Drives the Files, Local Domains and Local Users menus end to end. Each test loads lists through
 * the chooser, checks the rows each table shows, edits the text through the Add or Edit dialog,
 * saves, deletes the selected row and clears. Both rules run for every test, so each test starts
 * the program afresh with a new temporary folder.
 */
package com;

import static org.junit.Assert.assertEquals;

import com.mineto.DomainsListPan;
import com.mineto.FileListPan;
import com.mineto.UserGroupPan;
import com.selbenor.TextEditDialog;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Rule
    public Gui gui = new Gui();

    /**
     * Takes the first JTable inside the first panel of the given class in the frame.
     */
    private JTable table(Class<? extends Container> panel) {
        return Gui.all(Gui.all(gui.frame, panel).get(0), JTable.class).get(0);
    }

    /** The table's rows, cells joined by '|', sorted. */
    private static List<String> rows(JTable table) throws Exception {
        List<String> res = Gui.rows(table, 0);
        Collections.sort(res);
        return res;
    }

    private static List<String> sortedLines(File f) throws Exception {
        // Lines are compared sorted; split drops trailing empty strings, so a final newline adds
        // no empty line.
        List<String> lines = new ArrayList<String>(List.of(Gui.read(f).split("\n")));
        Collections.sort(lines);
        return lines;
    }

    /** Opens Add or Edit, checks the text it shows, types the new text and closes on the button. */
    private void edit(String menu, String shown, String typed, String button) throws Exception {
        // open() returns at once, so the modal dialog can be found and answered from the test
        // thread.
        gui.open(menu, "Add or Edit");
        TextEditDialog dlg = Gui.await(TextEditDialog.class);
        JTextArea text = Gui.all(dlg, JTextArea.class).get(0);
        assertEquals(shown, Gui.edt(() -> text.getText()));
        Gui.edt(() -> text.setText(typed));
        Gui.press(dlg, button);
    }

    private void deleteFirstRow(String menu, JTable table) throws Exception {
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        gui.run(menu, "Delete");
    }

    @Test
    public void filesLoadSeveralDeleteAndClear() throws Exception {
        JTable files = table(FileListPan.class);
        gui.open("Files", "Load");
        Gui.choose(Gui.write(dir.getRoot(), "a.log", ""), Gui.write(dir.getRoot(), "b.log", ""));
        gui.open("Files", "Load");
        Gui.choose(Gui.write(dir.getRoot(), "c.log", ""));
        // Loads append: the second chooser adds c.log after a.log and b.log, and every file starts
        // checked.
        assertEquals(List.of("1|true|a.log", "2|true|b.log", "3|true|c.log"), rows(files));
        deleteFirstRow("Files", files);
        assertEquals(List.of("2|true|b.log", "3|true|c.log"), rows(files));
        gui.run("Files", "Clear");
        assertEquals(List.of(), rows(files));
    }

    @Test
    public void localDomainsLoadEditSaveDeleteAndClear() throws Exception {
        JTable domains = table(DomainsListPan.class);
        gui.open("Local Domains", "Load");
        Gui.choose(Gui.write(dir.getRoot(), "domains.txt", "a.com\nb\n\nb.com\na.com\n"));
        // Blank lines and the entry b are dropped, and the repeated a.com is listed once.
        assertEquals(List.of("true|a.com", "true|b.com"), rows(domains));

        // The dialog shows the loaded text without the blank line and b but with the duplicate; OK
        // replaces the table with the typed domains.
        edit("Local Domains", "a.com\nb.com\na.com\n", "c.com\nd.com", "OK");
        assertEquals(List.of("true|c.com", "true|d.com"), rows(domains));
        // Close discards the typed text, and the next open shows the text last accepted.
        edit("Local Domains", "c.com\nd.com", "x.org", "Close");
        assertEquals(List.of("true|c.com", "true|d.com"), rows(domains));

        File saved = new File(dir.getRoot(), "saved.txt");
        gui.open("Local Domains", "Save");
        Gui.choose(saved);
        assertEquals(List.of("c.com", "d.com"), sortedLines(saved));

        deleteFirstRow("Local Domains", domains);
        assertEquals(1, rows(domains).size());
        gui.run("Local Domains", "Clear");
        assertEquals(List.of(), rows(domains));
    }

    @Test
    public void localUsersLoadEditSaveDeleteAndClear() throws Exception {
        JTable users = table(UserGroupPan.class);
        JTable domains = table(DomainsListPan.class);
        File list = Gui.write(dir.getRoot(), "users.txt", "alice@a.com\nbo@b\nnoseparator\nbob@b.com\n");
        gui.open("Local Users", "Load");
        Gui.choose(list);
        assertEquals(List.of("true|a.com|alice", "true|b.com|bob"), rows(users));
        // Loading users also fills Local Domains with their domains, while bo@b and noseparator
        // give no rows.
        assertEquals(List.of("true|a.com", "true|b.com"), rows(domains));

        edit("Local Users", "alice@a.com\nbob@b.com\n", "\ncarol@c.org", "OK");
        // OK replaces both lists: only carol's row remains, and the domain list follows it.
        assertEquals(List.of("true|c.org|carol"), rows(users));
        assertEquals(List.of("true|c.org"), rows(domains));
        // The shown text is the text last accepted, leading blank line included.
        edit("Local Users", "\ncarol@c.org", "dan@d.net", "Close");
        assertEquals(List.of("true|c.org|carol"), rows(users));

        File saved = new File(dir.getRoot(), "saved.txt");
        gui.open("Local Users", "Save");
        Gui.choose(saved);
        // Saving writes one user@domain line per row, each ending in a newline.
        assertEquals("carol@c.org\n", Gui.read(saved));

        gui.open("Local Users", "Load");
        Gui.choose(list);
        // Loads append here too: carol stays and alice and bob are added, giving three rows.
        assertEquals(3, rows(users).size());
        deleteFirstRow("Local Users", users);
        assertEquals(2, rows(users).size());
        gui.run("Local Users", "Clear");
        assertEquals(List.of(), rows(users));
    }
}
