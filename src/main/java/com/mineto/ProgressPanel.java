/*
 * Shows a progress bar above a status bar and refreshes both every 100 ms from a Swing Timer
 * started in the constructor, so updates run on the event thread. Each tick reads the checker's
 * _value and _max fields and the sizes of the data save's raw data, domain and user collections.
 * setStop halts the ticks.
 */
package com.mineto;

import com.MailChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class ProgressPanel extends JPanel {

	private static final long serialVersionUID = 3258130262851334451L;
	private JProgressBar progressBar;
	private MailChecker _checker;
	/**
	 * Created and started in the constructor; setStop is the only place it is stopped.
	 */
	private Timer mytim;
	private StatusBar sbar;
	
	public void setStop() {
		if(mytim!=null) mytim.stop();
	}
	
	
	public ProgressPanel(MailChecker checker) {
		_checker = checker;
		setLayout(new BorderLayout());
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setForeground(Color.BLUE);
		progressBar.setBorder(BorderFactory.createEtchedBorder());
		Box bv = Box.createVerticalBox();
		bv.add(Box.createVerticalStrut(2));
		bv.add(progressBar);
		bv.add(Box.createVerticalStrut(2));
		sbar = new StatusBar();
		bv.add(sbar);
		bv.add(Box.createVerticalStrut(2));
		Box bh = Box.createHorizontalBox();
		bh.add(Box.createHorizontalStrut(2));
		bh.add(bv);
		bh.add(Box.createHorizontalStrut(2));
		add(bh, BorderLayout.CENTER);
		mytim = new Timer(100, new TimerAction());
		mytim.start();
	}
	
	public void setStatustext(String text) {
		sbar._status.setText(text); 
	}
	
	/**
	 * The value is reset to 0 before the maximum is checked, and both longs are cast to int. For
	 * example, 30 of 120 sets maximum 120 and value 30, and the painted string shows 25%.
	 */
	public void setProgress(long pvalue, long max) {
		progressBar.setValue(0);
		if(max != progressBar.getMaximum()) progressBar.setMaximum((int)max);
		if(pvalue != progressBar.getValue()) progressBar.setValue((int)pvalue);
		sbar._seanses.setText(String.valueOf(_checker.getDataSave().getRawData().size()));
		sbar._domains.setText(String.valueOf(_checker.getDataSave().getDomains().size()));
		sbar._users.setText(String.valueOf(_checker.getDataSave().getUsers().size()));
	}
	
	private class TimerAction implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	setProgress(_checker._value, _checker._max);
	    }
	} 

}
