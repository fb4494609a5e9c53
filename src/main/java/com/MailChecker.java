/*
 * Builds the main Swing window: a toolbar on top, a split pane in the middle and a progress panel
 * below. The split pane holds the source data tabs on the left and the result panel on the right.
 * The panel owns the single DataSave shared by all the panels and worker threads. It starts log
 * loading through ExecThread or re-analysis through ProcessThread, and each thread starts itself
 * when built. The worker threads set the public _max and _value counters as they go, and clean
 * resets these counters and the thread references once results are shown.
 */
package com;

import com.common.DataSave;
import com.common.IconMaker;
import com.mineto.ProgressPanel;
import com.mineto.ShowPanel;
import com.valrarix.Quacker;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MailChecker extends JPanel {

   private static final long serialVersionUID = 3258415044936021555L;

   private static JFrame frame;
   
   public static final String APP_NAME = "  MailChecker 1.1  ";   
   public static final String VALIDATION = " Unregistered !!!  ";
   
   private DataSave sdata = new DataSave();
   private ShowPanel showPanel;
   private ExecThread executor;
   private ProcessThread processor;

   public long _max = 100;
   public long _value = 0;

   private SrcDataTabbedPane leftDataPanel;
   private ProgressPanel progress;
   private ToolBar topToolBar;
   private JMenuBar _menuBar = new JMenuBar();
   private Quacker _qq;

   public Quacker getQq() {
      return _qq;
   }

   public static JFrame getFrame() {
      return frame;
   }

   public DataSave getDataSave() {
      return sdata;
   }

   public void exit() {
      // The progress panel is told to stop before the frame is disposed.
      this.progress.setStop();
      MailChecker.frame.dispose();
   }

   public void setHeader(String title) {
      MailChecker.frame.setTitle("  MailChecker    " + title);
   }

   public void repaintShow() {
      this.showPanel.repaintShow();
   }

   /**
    * A worker thread calls this at the end of its run. After the results are shown, the thread
    * references are dropped, Process is left on and Break is left off.
    */
   public void showResultUsers() {
      this.showPanel.showResult(sdata);
      this.clean();

      this.leftDataPanel.repaintShow();

      this.topToolBar.setProcessEnabled(true);
      this.topToolBar.setBreakEnabled(false);
   }

   /**
    * Only sets flags. Each thread checks its flag at its own loop points and then returns.
    */
   public void stop() {
      if (executor != null) {
         this.executor.setStop();
      }

      if (this.processor != null) {
         this.processor.setStop();
      }
   }

   public void start() {
      // A new ExecThread replaces any earlier reference; an earlier thread is not stopped here.
      this.executor = new ExecThread(this);
   }

   public void process() {
      this.processor = new ProcessThread(this);
   }

   /**
    * Progress goes back to 0 of 100.
    */
   public void clean() {
      this.executor = null;
      this.processor = null;

      this._value = 0;
      this._max = 100;
   }

   public void clearAll() {
      this.sdata.clearAll();
      this.showPanel.clearAll();
   }
   
   public void clearResults() {
      this.sdata.clearResults();
      this.showPanel.clearAll();
   }

   // ////////// GUI PART///////////////////////

   public ProgressPanel getProgressBar() {
      return this.progress;
   }

   // CONSTRUCTOR
   public MailChecker() {

      progress = new ProgressPanel(this);

      this.setLayout(new BorderLayout());

      this.topToolBar = new ToolBar(this, this._menuBar, "Main",
            KeyEvent.VK_M);

      this.add(this.topToolBar, BorderLayout.NORTH);

      JSplitPane split = new JSplitPane();

      // LEFT PANEL WITH SOURCE DATA
      leftDataPanel = new SrcDataTabbedPane(this);
      this.showPanel = new ShowPanel(this);

      split.setOneTouchExpandable(true);
      split.setLeftComponent(leftDataPanel);
      split.setRightComponent(showPanel);

      // The divider starts 280 pixels from the left edge and is 7 pixels wide.
      split.setDividerLocation(280);
      split.setDividerSize(7);

      this.add(split, BorderLayout.CENTER);

      this.add(this.progress, BorderLayout.SOUTH);

      this.setOpaque(true);

      this._qq = new Quacker(0);
      this._qq.showUserAttributes();
   }

   public JMenuBar getMainMenu() {
      return _menuBar;
   }

   // main function
   public static void main(String[] args) {
      MailChecker.frame = new JFrame("   MailChecker  registered to Example Org");
      MailChecker.frame.setIconImage(IconMaker.getIcon(IconMaker.MAIL_ICON)
            .getImage());

      MailChecker.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      MailChecker mailChecker = new MailChecker();

      MailChecker.frame.getContentPane().add(mailChecker);
      MailChecker.frame.setJMenuBar(mailChecker.getMainMenu());

      int width = 900;
      int height = 580;

      GraphicsEnvironment ge = GraphicsEnvironment
            .getLocalGraphicsEnvironment();
      Rectangle rec = ge.getMaximumWindowBounds();
      // Centers the window in the usable screen area. With bounds 0,0,1920,1040 the origin is 960
      // - 450 = 510 and 520 - 290 = 230.
      double x0 = rec.x + rec.width / 2 - width / 2;
      double y0 = rec.y + rec.height / 2 - height / 2;
      rec.setRect(x0, y0, width, height);

      MailChecker.frame.setBounds(rec);

      MailChecker.frame.setVisible(true);

   }
}
