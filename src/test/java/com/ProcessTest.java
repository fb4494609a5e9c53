/*
 * Runs the log analysis end to end. Each test loads qmail logs built by session(), may add a Local
 * Domains list, and runs Load and Process or Process. It then compares the Users and Domains
 * result tables, the status labels and the menu states. Other tests cover Break during a run,
 * Clear All, repeated runs, the results filter and save, counters past int range, the lines the
 * parser keeps, and DataSave's filters used directly.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.DataSave;
import com.common.DomainBox;
import com.common.FileDomBox;
import com.common.TablePanel;
import com.common.UserFileDomBox;
import com.mineto.DomainsListPan;
import com.mineto.FileListPan;
import com.selbenor.TextEditDialog;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessTest {
    /**
     * Expected rows from column 1: domain, mailbox, then Incoming, Outgoing, LocalIn and LocalOut
     * bytes. Alice sent 2097152 outside and 1048576 to bob, bob received that 1048576, and eve
     * received 3145728 from outside.
     */
    private static final String ALICE = "a.com|alice|0.0|2097152.0|0.0|1048576.0";
    private static final String BOB = "b.com|bob|0.0|0.0|1048576.0|0.0";
    private static final String EVE = "a.com|eve|3145728.0|0.0|0.0|0.0";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Rule
    public Gui gui = new Gui();

    private TablePanel users;
    private TablePanel domains;

    @Before
    public void start() throws Exception {
        // Relies on component order: the first TablePanel is the users table and the second the
        // domains table.
        List<TablePanel> tables = Gui.all(gui.frame, TablePanel.class);
        users = tables.get(0);
        domains = tables.get(1);
    }

    /** The lines qmail logs for one delivered message, with or without the syslog prefix. */
    static String session(boolean prefix, int id, int bytes, String from, String to) {
        // With prefix, each line carries a syslog header before the qmail timestamp; without it,
        // lines start at the timestamp, and the tests use both forms.
        String t = (prefix ? "Mar  1 06:10:00 mail qmail: " : "") + "1141183800.767416 ";
        // Delivery ids are the message id plus 50000, so id 101 gets delivery 50101.
        int d = id + 50000;
        return t + "new msg " + id + "\n"
                + t + "info msg " + id + ": bytes " + bytes + " from <" + from + "> qp 46250 uid 508\n"
                + t + "starting delivery " + d + ": msg " + id + " to local " + to + "\n"
                + t + "delivery " + d + ": success: did_0+0+1/\n"
                + t + "end msg " + id + "\n";
    }

    private void addLogs(File... logs) throws Exception {
        gui.open("Files", "Load");
        Gui.choose(logs);
    }

    /** Two logs and the Local Domains a.com and b.com: one session of each of Analyzer's cases. */
    private void loadAndProcess() throws Exception {
        addLogs(Gui.write(dir.getRoot(), "one.log", session(true, 101, 1048576, "alice@a.com", "bob@b.com")
                + session(true, 102, 2097152, "alice@a.com", "carol@x.org")),
                Gui.write(dir.getRoot(), "two.log", session(false, 201, 3145728, "dan@y.net", "a.com-eve@a.com")
                        + session(false, 202, 4096, "zed@y.net", "kim@w.org")));
        gui.open("Local Domains", "Load");
        Gui.choose(Gui.write(dir.getRoot(), "domains.txt", "a.com\nb.com\n"));
        gui.run("Main", "Load and Process");
    }

    /** The rows shown, cells from column 1 joined by '|', sorted but for the totals row. */
    private static List<String> rows(TablePanel panel) throws Exception {
        List<String> res = Gui.rows(panel.getTable(), 1);
        // The totals row, marked by Total Mb, stays last and only the rows before it are sorted;
        // for an empty table end is 0.
        int end = res.isEmpty() || !res.get(res.size() - 1).contains("Total Mb") ? res.size() : res.size() - 1;
        Collections.sort(res.subList(0, end));
        return res;
    }

    private void awaitStatus(String... texts) throws Exception {
        List<String> want = List.of(texts);
        List<String> shown = null;
        // Polls up to 50 times, 100 ms apart, until the labels match; the last reading is what the
        // assertion reports.
        for (int n = 0; n < 50 && !want.equals(shown); n++) {
            Thread.sleep(100);
            shown = new ArrayList<String>();
            for (JLabel l : Gui.all(gui.frame, JLabel.class)) {
                // Status labels are told apart from other labels by their two leading spaces.
                if (l.getText().startsWith("  ")) shown.add(l.getText());
            }
        }
        assertEquals(want, shown);
    }

    private DataSave data() {
        return Gui.all(gui.frame, MailChecker.class).get(0).getDataSave();
    }

    @Test
    public void loadAndProcessCountsEachUserAndDomain() throws Exception {
        loadAndProcess();
        // Totals are in Mb of 1048576 bytes: Incoming 3145728 gives 3.0 and Outgoing 2097152 gives
        // 2.0.
        assertEquals(List.of(ALICE, EVE, BOB, "|Total Mb: |3.0|2.0|1.0|1.0"), rows(users));
        assertEquals(List.of("a.com|3145728.0|2097152.0|0.0|1048576.0", "b.com|0.0|0.0|1048576.0|0.0",
                "Total Mb: |3.0|2.0|1.0|1.0"), rows(domains));
        JTable table = users.getTable();
        // Row 3, the totals row, is painted light red, while an ordinary row keeps the table
        // background.
        assertEquals(List.of(new Color(255, 200, 200), table.getBackground()), Gui.edt(() -> List.of(
                table.prepareRenderer(table.getCellRenderer(3, 1), 3, 1).getBackground(),
                table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).getBackground())));
        // All four delivered sessions are counted, though only three users and two domains appear.
        awaitStatus("  Status: Done.", "  Seanses: 4", "  Users: 3", "  Domains: 2");
        assertTrue(gui.item("Main", "Process").isEnabled());
        assertFalse(gui.item("Main", "Break").isEnabled());
    }

    @Test
    public void processRebuildsFromTheKeptSessionsAfterUncheckingADomain() throws Exception {
        loadAndProcess();
        // Deleting every file shows that Process works from the sessions kept in memory.
        for (File f : dir.getRoot().listFiles()) {
            assertTrue(f.delete());
        }
        JTable domainList = Gui.all(Gui.all(gui.frame, DomainsListPan.class).get(0), JTable.class).get(0);
        Gui.edt(() -> {
            for (int r = 0; r < domainList.getRowCount(); r++) {
                if (domainList.getValueAt(r, 1).equals("b.com")) domainList.setValueAt(false, r, 0);
            }
        });
        gui.run("Main", "Process");
        // With b.com unchecked, alice's message to bob counts as outgoing, so 2097152 plus 1048576
        // gives 3145728, and bob drops out.
        assertEquals(List.of("a.com|alice|0.0|3145728.0|0.0|0.0", EVE, "|Total Mb: |3.0|3.0|0.0|0.0"),
                rows(users));
        assertEquals(List.of("a.com|3145728.0|3145728.0|0.0|0.0", "Total Mb: |3.0|3.0|0.0|0.0"), rows(domains));
    }

    @Test
    public void breakStopsLoadAndProcessBeforeItShowsResults() throws Exception {
        StringBuilder log = new StringBuilder();
        // 29999 sessions, enough that Break can land while the run is still going.
        for (int i = 1; i < 30000; i++) {
            log.append(session(true, i, 1000, "user" + i + "@a.com", "dest" + i + "@b.com"));
        }
        addLogs(Gui.write(dir.getRoot(), "big.log", log.toString()));
        Gui.edt(() -> gui.item("Main", "Load and Process").doClick());
        // Waits until the first session is kept, giving up after 5000 short sleeps.
        for (int n = 0; n < 5000 && data().getRawData().isEmpty(); n++) {
            Thread.sleep(1);
        }
        Gui.edt(() -> gui.item("Main", "Break").doClick());
        Gui.awaitWorkers();
        assertEquals(List.of(), rows(users));
        // A broken run shows no rows and keeps no sessions, which leaves Process disabled.
        assertTrue(data().getRawData().isEmpty());
        assertNotEquals("  Status: Done.", Gui.all(gui.frame, JLabel.class).get(0).getText());
        assertFalse(gui.item("Main", "Process").isEnabled());

        JTable files = Gui.all(Gui.all(gui.frame, FileListPan.class).get(0), JTable.class).get(0);
        // The file list survives the break, so a fresh run reads all 29999 sessions.
        assertEquals(List.of("1|true|big.log"), Gui.rows(files, 0));
        gui.run("Main", "Load and Process");
        assertEquals(29999, data().getRawData().size());
    }

    @Test
    public void clearAllEmptiesBothTablesAndDisablesProcess() throws Exception {
        loadAndProcess();
        gui.run("Main", "Clear All");
        assertEquals(List.of(), rows(users));
        assertEquals(List.of(), rows(domains));
        assertTrue(data().getRawData().isEmpty());
        assertFalse(gui.item("Main", "Process").isEnabled());
    }

    @Test
    public void secondLoadAndProcessListsEachUserOnce() throws Exception {
        loadAndProcess();
        // Another 1048576 from alice to carol lands in alice's existing row: Outgoing becomes
        // 3145728, and getUsers() still holds three users.
        addLogs(Gui.write(dir.getRoot(), "three.log", session(true, 301, 1048576, "alice@a.com", "carol@x.org")));
        gui.run("Main", "Load and Process");
        assertEquals(List.of("a.com|alice|0.0|3145728.0|0.0|1048576.0", EVE, BOB, "|Total Mb: |3.0|3.0|1.0|1.0"),
                rows(users));
        assertEquals(3, data().getUsers().size());
    }

    @Test
    public void resultsToolbarFiltersRestoresAndSaves() throws Exception {
        loadAndProcess();
        JTextField filter = Gui.all(users, JTextField.class).get(0);
        Gui.edt(() -> {
            users.getTable().changeSelection(0, 2, false, false);
            filter.setText("(al|ev)");
        });
        gui.run("Users", "Filter");
        // The pattern (al|ev) keeps alice and eve, and the totals are taken from the kept rows, so
        // LocalIn drops to 0.0.
        assertEquals(List.of(ALICE, EVE, "|Total Mb: |3.0|2.0|0.0|1.0"), rows(users));
        // An invalid pattern such as an unclosed bracket leaves every row shown.
        Gui.edt(() -> filter.setText("("));
        gui.run("Users", "Filter");
        assertEquals(List.of(ALICE, EVE, BOB, "|Total Mb: |3.0|2.0|1.0|1.0"), rows(users));
        // Default empties the filter text and restores all rows, without a totals row.
        gui.run("Users", "Default");
        assertEquals("", filter.getText());
        assertEquals(List.of(ALICE, EVE, BOB), rows(users));

        Gui.edt(() -> filter.setText("eve"));
        gui.run("Users", "Filter");
        gui.open("Users", "Save");
        TextEditDialog dlg = Gui.await(TextEditDialog.class);
        // Each saved line is padded into fixed-width columns and ends in CRLF, with a blank line
        // after the header.
        String row = "%-4s%-8s%-12s%-11s%-10s%-9s%-10s\r\n";
        String text = String.format(row, "NN", "Domain", "MailBox", "Incoming", "Outgoing", "LocalIn", "LocalOut")
                + "\r\n" + String.format(row, "1", "a.com", "eve", "3145728.0", "0.0", "0.0", "0.0")
                + String.format(row, "2", "", "Total Mb: ", "3.0", "0.0", "0.0", "0.0");
        assertEquals(text, Gui.edt(() -> Gui.all(dlg, JTextArea.class).get(0).getText()));
        Gui.press(dlg, "Save");
        // Saving into a folder that does not exist fails: an error message shows and the dialog
        // stays open for another try.
        Gui.choose(new File(dir.getRoot(), "missing/results.txt"));
        JOptionPane error = Gui.await(JOptionPane.class);
        // Setting the option pane's value closes its dialog, as a click on OK would.
        Gui.edt(() -> error.setValue(JOptionPane.OK_OPTION));
        assertTrue(Gui.edt(() -> dlg.isShowing()));
        Gui.press(dlg, "Save");
        File saved = new File(dir.getRoot(), "results.txt");
        Gui.choose(saved);
        assertFalse(Gui.edt(() -> dlg.isShowing()));
        assertEquals(text, Gui.read(saved));
    }

    @Test
    public void countersAddUpPastTwoGigabytes() throws Exception {
        // Two messages of 1500000000 bytes add up to 3.0E9, past the int maximum of 2147483647; in
        // Mb that is 3.0E9 / 1048576 = 2861.023.
        addLogs(Gui.write(dir.getRoot(), "big.log", session(true, 1, 1500000000, "alice@a.com", "bob@b.com")
                + session(true, 2, 1500000000, "alice@a.com", "bob@b.com")));
        gui.run("Main", "Load and Process");
        assertEquals(List.of("a.com|alice|0.0|0.0|0.0|3.0E9", "b.com|bob|0.0|0.0|3.0E9|0.0",
                "|Total Mb: |0.0|0.0|2861.023|2861.023"), rows(users));
    }

    @Test
    public void parserKeepsDeliveredSessionsAndDropsTheRest() throws Exception {
        addLogs(Gui.write(dir.getRoot(), "mixed.log", session(true, 1, 500, "alice@a.com", "bob@b.com")
                + session(true, 2, 600, "", "bob@b.com")
                + session(false, 3, 700, "al@a.com", "bob@b.com")
                + session(false, 4, 800, "alice@a.com", "bo@b.com")
                + "1141183800.767416 starting delivery 50009: msg 9 to local bob@b.com\n"
                + "1141183800.767416 delivery 50009: success: did_0+0+1/\n"
                + "1141183800.767416 status: local 0/10 remote 0/20\n"));
        gui.run("Main", "Load and Process");
        // 500 bytes is 500 / 1048576 = 4.7683716E-4 Mb.
        assertEquals(List.of("a.com|alice|0.0|0.0|0.0|500.0", "b.com|bob|0.0|0.0|500.0|0.0",
                "|Total Mb: |0.0|0.0|4.7683716E-4|4.7683716E-4"), rows(users));
        assertEquals(1, data().getRawData().size());
    }

    @Test
    public void domainAndUserFiltersAcceptAllWhenEmptyAndExcludeUnchecked() {
        DataSave data = new DataSave();
        // With no domain filter, any domain gets a box.
        assertNotNull(data.getDomainBox("any.org"));
        data.getDomainsFilter().put("b.com", new FileDomBox("b.com", null));
        FileDomBox unchecked = new FileDomBox("c.com", null);
        unchecked.setValueAt(0, false);
        data.getDomainsFilter().put("c.com", unchecked);
        // Once the filter has entries, an unchecked domain and a domain missing from it both give
        // null.
        assertNull(data.getDomainBox("c.com"));
        assertNull(data.getDomainBox("d.com"));

        DomainBox b = data.getDomainBox("b.com");
        // Added while the user filter is still empty, so any user is accepted.
        b.putSeansIncoming("anyone", 5);
        data.getUsersFilter().put("bob", new UserFileDomBox("bob", "b.com", null));
        UserFileDomBox ann = new UserFileDomBox("ann", "b.com", null);
        ann.setValueAt(0, false);
        data.getUsersFilter().put("ann", ann);
        b.putSeansIncoming("bob", 7);
        b.putSeansIncoming("ann", 9);
        b.putSeansIncoming("zed", 11);
        // Only anyone (5) and bob (7) are counted, because ann is unchecked and zed is not in the
        // filter, so incoming is 5 + 7 = 12.
        assertEquals(Set.of("anyone", "bob"), b.getUsers().keySet());
        assertEquals(12f, b.getIncoming(), 0);
    }
}
