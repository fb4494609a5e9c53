/*
 * Re-runs the analysis from raw sessions already loaded, on a background thread and without
 * reading any files. The constructor starts the thread at once. run clears the old results, passes
 * each raw session to the analyzer while counting progress against the list size, then flushes
 * users and shows the results. A stop leaves the results partial and skips the final flush and
 * display.
 */
package com;

import com.common.Analyzer;
import com.common.MailSeans;

import java.util.Iterator;

public class ProcessThread extends Thread
{
    private MailChecker _mainPan;

    private volatile boolean isStop = false;

    public void setStop()
    {
        this.isStop = true;
    }

    // CONSTRACTOR
    public ProcessThread(MailChecker mainPan)
    {
        this._mainPan = mainPan;
        start();
    }

    // MAIN PROCESS
    public void run()
    {
        _mainPan.clearResults();
        
        this._mainPan.getProgressBar().setStatustext("Processing data....");
        Iterator<MailSeans> i = _mainPan.getDataSave().getRawData().iterator();
        
        _mainPan._max = _mainPan.getDataSave().getRawData().size();
                
        while (i.hasNext()) {
            if (isStop)return;                    
                    
            Analyzer.putSeansRow(_mainPan.getDataSave(), i.next());    
            _mainPan._value ++;
        }

        this._mainPan.getProgressBar().setStatustext("Allmost Done....");
        _mainPan.getDataSave().flushUsers();

        _mainPan._value = 0;
        this._mainPan.getProgressBar().setStatustext("Done.");
        this._mainPan.showResultUsers();
    }

 
}
