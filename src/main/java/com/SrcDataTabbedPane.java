/*
 * Shows three source data panels in tabs, Files, LocalDomains and LocalUsers, each built with the
 * main panel. A click on the tab pane refreshes the domain panel or the user panel when its tab is
 * selected. The file panel is refreshed through repaintShow instead, which the main panel calls
 * after showing results.
 */
package com;

import com.mineto.DomainsListPan;
import com.mineto.FileListPan;
import com.mineto.UserGroupPan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

public class SrcDataTabbedPane extends JTabbedPane
{
    private static final long serialVersionUID = 3258130249932944433L;

    private MailChecker _mainPanel;

    private DomainsListPan domainPan;

    private UserGroupPan userGroupPan;

    private FileListPan filePan;

    public void repaintShow()
    {
        this.filePan.repaintShow();
    }

    public SrcDataTabbedPane(MailChecker checker)
    {
        super();
        _mainPanel = checker;
        this.addMouseListener(new Click());

        filePan = new FileListPan(this._mainPanel);
        domainPan = new DomainsListPan(this._mainPanel);
        userGroupPan = new UserGroupPan(this._mainPanel);

        this.addTab("Files", filePan);
        this.addTab("LocalDomains", domainPan);
        this.addTab("LocalUsers", userGroupPan);
    }

    class Click extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // Tab indices follow the addTab order: 0 is Files, 1 is LocalDomains and 2 is
            // LocalUsers.
            switch (SrcDataTabbedPane.this.getSelectedIndex())
            {
                case 1:
                {
                    SrcDataTabbedPane.this.domainPan.repaintShow();
                    break;
                }

                case 2:
                {
                    SrcDataTabbedPane.this.userGroupPan.repaintShow();
                    break;
                }

                default:
                {
                    // nothing
                }
            }
        }
    }

}
