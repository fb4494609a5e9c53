/*
 * Builds the main toolbar and its menu entries through MenuToolBar, with one ToolButton subclass
 * per command whose runClick does the work. Clear All, Load and Process, Process, Break, Exit and
 * About are added, and Process and Break start disabled. Loading or processing turns Break on and
 * starts the matching thread through MailChecker. showResultUsers later turns Process on and Break
 * off through the two setters, and Clear All turns Process off again.
 */
package com;

import com.common.IconMaker;
import com.common.MenuToolBar;
import com.common.ToolButton;
import com.custom.CustomizerDialog;
import com.selbenor.AboutDialog;
import com.valrarix.RegDialog;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;

public class ToolBar extends MenuToolBar {
    private static final long serialVersionUID = 3257004375829131574L;

    private MailChecker _mainPanel;

    /**
     * Kept as fields so the setters and the other buttons can switch them on and off.
     */
    private ProcessButton processButton = new ProcessButton();

    private BreakButton breakButton = new BreakButton();

    public ToolBar(MailChecker owner, JMenuBar menuBar, String tbName,
            int mnemonic) {
        super(menuBar, tbName, mnemonic);
        this._mainPanel = owner;

        this.addButton(new ClearButton());
        this.addButton(new AnalyzeButton());
        this.addButton(processButton);
        this.addButton(breakButton);

        this.addSeparator();
        this.addButton(new ExitButton());
        this.addSeparator();
        this.addButton(new AboutButton());

        this.setFloatable(false);

        // Process is first enabled by showResultUsers after a load. Break is enabled by the Load
        // and Process and Process buttons.
        this.processButton.setEnabled(false);
        this.breakButton.setEnabled(false);
    }

    public void setProcessEnabled(boolean setstate) {
        this.processButton.setEnabled(setstate);
    }

    public void setBreakEnabled(boolean setstate) {
        this.breakButton.setEnabled(setstate);
    }

    private class ClearButton extends ToolButton {

        private static final long serialVersionUID = 3257569490513179447L;

        public ClearButton() {
            super("Clear All", IconMaker.getIcon16(IconMaker.CLEAR_ICON));
            // The shortcut is Alt+1; Load and Process, Process and Break take Alt+2 to Alt+4.
            this.createMenuItem("Clear All", KeyEvent.VK_1, KeyEvent.ALT_MASK);
        }

        public void runClick() {
            ToolBar.this._mainPanel.clearAll();
           
            // Process stays off until the next load shows its results.
            ToolBar.this.processButton.setEnabled(false);
        }
    }

    private class AnalyzeButton extends ToolButton {
        private static final long serialVersionUID = 3256444685806482996L;

        public AnalyzeButton() {
            super("Load and Process", IconMaker
                    .getIcon16(IconMaker.EXECUTE_ICON));
            this.createMenuItem("Load and Process", KeyEvent.VK_2,
                    KeyEvent.ALT_MASK);
        }

        public void runClick() {
            // Break is enabled before the thread starts, so a running load can be stopped.
            ToolBar.this.breakButton.setEnabled(true);
            ToolBar.this._mainPanel.start();
        }
    }

    private class ProcessButton extends ToolButton {
        private static final long serialVersionUID = 3834305133541929778L;

        public ProcessButton() {
            super("Process", IconMaker.getIcon16(IconMaker.PROCESS_ICON));
            this.createMenuItem("Process", KeyEvent.VK_3, KeyEvent.ALT_MASK);
        }

        public void runClick() {
            ToolBar.this.breakButton.setEnabled(true);
            ToolBar.this._mainPanel.process();
        }
    }

    private class BreakButton extends ToolButton {
        private static final long serialVersionUID = 3258417222534641717L;

        public BreakButton() {
            super("Break", IconMaker.getIcon16(IconMaker.BREAK_ICON));
            this.createMenuItem("Break", KeyEvent.VK_4, KeyEvent.ALT_MASK);
        }

        public void runClick() {
            // Only flags the threads; the state of this button is not changed here.
            ToolBar.this._mainPanel.stop();
        }
    }
    
    private class AboutButton extends ToolButton {
        private static final long serialVersionUID = 3256444715871319601L;

        public AboutButton() {
            super("About", IconMaker.getIcon16(IconMaker.ABOUT_ICON));
            this.createMenuItem("About", KeyEvent.VK_6, KeyEvent.ALT_MASK);
        }

        public void runClick() {
            new AboutDialog(ToolBar.this._mainPanel);
        }
    }
        
    private class CustomizeButton extends ToolButton {
        private static final long serialVersionUID = 3977302131093092407L;

        public CustomizeButton() {
            super("Customize", IconMaker.getIcon16(IconMaker.CUSTOMIZE_ICON));
            this.createMenuItem("Customize",KeyEvent.VK_8, KeyEvent.ALT_MASK);
        }

        /**
         * Builds the customizer dialog for the main panel and makes it visible; the menu item uses
         * Alt+8.
         */
        public void runClick() {
            new CustomizerDialog(ToolBar.this._mainPanel).setVisible(true);
        }
    }

    private class ExitButton extends ToolButton {
        private static final long serialVersionUID = 3257284746999575603L;

        public ExitButton() {
            super("Exit", IconMaker.getIcon16(IconMaker.EXIT_ICON));
            // -1: no modifier key
            this.createMenuItem("Exit", KeyEvent.VK_7, -1);
        }

        public void runClick() {
            ToolBar.this._mainPanel.exit();
        }
    }
    
    private class RegButton extends ToolButton {
        private static final long serialVersionUID = 3256444715871319601L;

        public RegButton() {
            super("Register", IconMaker.getIcon16(IconMaker.REG_ICON));
            // Uses key 5 with no modifier, like Exit.
            this.createMenuItem("Register", KeyEvent.VK_5, -1);
        }

        public void runClick() {
            RegDialog dlg = new RegDialog(ToolBar.this._mainPanel);
            // Nothing further happens unless the dialog reports that it was saved.
            if (dlg.isSaved()){
                ToolBar.this._mainPanel.getQq().saveKeyDataToPrefs(dlg.getKeyFileName());
                ToolBar.this._mainPanel.getQq().showUserAttributes();
            }
                
        }
    }

}
