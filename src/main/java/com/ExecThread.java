/*
 * Reads the selected qmail log files line by line on a background thread, rebuilds mail sessions
 * from their log events and passes each delivered session to the analyzer. The constructor takes
 * the file rows and the raw session list from the main panel's DataSave and starts the thread at
 * once. run walks the files, processDataStrings reads each line, and parseLogLine tries the line
 * matchers in turn. A session stays in seansMap from its new msg line until its end msg line,
 * keyed by message id plus a colon, and each started delivery puts a clone in deliveryQueueMap,
 * keyed by delivery id, until its success line. A volatile stop flag, set from the UI, is checked
 * for each file and each line.
 */
package com;

import com.common.Analyzer;
import com.common.FileBox;
import com.common.MailSeans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class read all log files passed. 
 *
 */
public class ExecThread extends Thread
{
    /**
     * An address part must be longer than this value. A part of two or fewer characters, such as
     * "ab", keeps the session out of the raw data.
     */
    private static final int MIN_LENGTH = 2;

    private MailChecker _mainPan;

    /**
     * File rows from the DataSave; run casts each one to FileBox.
     */
    private Object[] _files;

    /**
     * Raw session list held by the DataSave. This thread appends delivered sessions to it, and
     * ProcessThread later replays the same list.
     */
    private ArrayList<MailSeans> _rawSeanses;

    /**
     * Volatile, so a write made by setStop on the UI thread is seen by the loops in run and
     * processDataStrings.
     */
    private volatile boolean isStop = false;

    // CORE DATA PART
    // SELECT ALL DATA FOR QUEUE SEARCH AND ANALYZE
    HashMap<String, MailSeans> seansMap = new HashMap<String, MailSeans>();

    /**
     * Per-recipient copies keyed by delivery id such as "60868:". isStartingDelivery fills it and
     * isSuccessDelivery drains it.
     */
    HashMap<String, MailSeans> deliveryQueueMap = new HashMap<String, MailSeans>();

    public void setStop()
    {
        this.isStop = true;
    }

    // READ FILE CONTENT
    private String getFileContent(File fitem)
    {
        // Sizes the buffer from available(), reads it in one call and decodes it with the platform
        // default charset. A failure to open or read yields an empty string.
        FileInputStream fin;
        try
        {
            fin = new FileInputStream(fitem);
            byte[] content;
            try
            {
                content = new byte[fin.available()];
                fin.read(content);
                fin.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
                return "";
            }
            return new String(content);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    // CONSTRACTOR
    public ExecThread(MailChecker mainPan)
    {
        this._mainPan = mainPan;

        // Both values come from the same DataSave, so sessions found here land in the store the
        // panels show.
        this._rawSeanses = _mainPan.getDataSave().getRawData();
        this._files = _mainPan.getDataSave().getFileRows().toArray();

        // When the file array is null the panel is reset and no thread starts.
        if (_files == null)
        {
            _mainPan.clean();
            return;
        }
        // The thread starts as soon as it is built, so the fields above must be set before this
        // call.
        start();
    }

    // MAIN PROCESS
    public void run()
    {
        int numFiles = _files.length;
        for (int i = 0; i < numFiles; i++)
        {

            if (isStop) return;

            FileBox fbox = (FileBox) _files[i];
            // Only rows flagged for analysis are read. The flag is cleared once a file is read
            // whole, so a later run skips files already loaded.
            if (fbox.isAnalyze())
            {
                this._mainPan.getProgressBar().setStatustext("Loading ... " + fbox.getFile().getName());
                // Raw list size before this file, so a stop can cut back exactly the sessions this
                // file added.
                int kept = _rawSeanses.size();
                processDataStrings(fbox.getFile());

                // A file left half read by a stop keeps its flag, and its sessions are dropped from
                // the raw data and the results, so the next run reads it whole once.
                if (isStop)
                {
                    _rawSeanses.subList(kept, _rawSeanses.size()).clear();
                    // Single rows are not removed; instead the results are cleared and every kept
                    // raw session is replayed through the analyzer.
                    _mainPan.getDataSave().clearResults();
                    for (MailSeans seans : _rawSeanses)
                        Analyzer.putSeansRow(_mainPan.getDataSave(), seans);
                    return;
                }
                fbox.setAnalyzed(false);

                System.gc();
            }
        }

        // A stop that comes after the loop's last check is caught here.
        if (isStop) return;

        // ANALYZE DATA
        _mainPan.getProgressBar().setStatustext("Allmost Done....");
        // flushUsers runs only after all files are read. showResultUsers then drops the thread
        // references and turns Process on.
        _mainPan.getDataSave().flushUsers();

        _mainPan._value = 0;
        _mainPan.getProgressBar().setStatustext("Done.");
        this._mainPan.showResultUsers();

        System.gc();
    }

    // PROCESS STRING DATA LINES
    private void processDataStrings(File fitem)
    {
        String strLine;

        _mainPan._value = 0;
        // Progress runs from zero up to the file size in bytes. Each line adds its character count
        // without the line break, so the value ends a little short of the maximum.
        _mainPan._max = fitem.length();

        // Open the file
        try (BufferedReader in = new BufferedReader(new FileReader(fitem)))
        {
            // Only the text after this marker is parsed, so "Mar 1 06:10:00 host qmail:
            // 1141183800.767416 new msg 5216" becomes "1141183800.767416 new msg 5216", with the
            // timestamp as token 0. A line without the marker is passed in whole and matches only
            // if its second word is an event keyword.
            String startToken = " qmail: ";
            int posQmail = 0;
            while ((strLine = in.readLine()) != null)
            {
                if (isStop) return;

                // LEFT TRIM STRING TO START TOKEN
                posQmail = strLine.indexOf(startToken);
                if (posQmail != -1)
                {
                    parseLogLine(strLine.substring(posQmail+startToken.length()));
                }
                else
                    parseLogLine(strLine);
                

                _mainPan._value += strLine.length();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        System.gc();
    }

    //MAIN PARSE METHOD 
    private void parseLogLine(String logStr)
    {
        // Lowercasing makes the keyword tests case blind, and it also lowercases the addresses
        // stored in sessions.
        logStr = logStr.toLowerCase();

        // The matchers run in order and stop at the first one that returns true; a line that fits
        // none of them ends in isEndMsg. Each matcher catches its own exceptions, so a short or
        // odd line simply fails to match.
        if (isNewMsg(logStr)) return;

        if (isInfoMsg(logStr)) return;

        if (isStartingDelivery(logStr)) return;

        if (isSuccessDelivery(logStr)) return;

        isEndMsg(logStr);

    }

    private void isEndMsg(String logStr)
    {
        // BASED ON Mar 1 06:10:05 <host> qmail: 1141183805.748327 end msg 18932 
        try{                        
            String[] tokens = logStr.split(" ");                
            // Token 3 has no colon, so one is added to form the seansMap key: "end msg 18932"
            // removes "18932:". Clones already queued for delivery are not touched.
            if (tokens[1].equals("end") && tokens[2].equals("msg"))
                 if (seansMap.containsKey(tokens[3]+":"))
                 {
                     //I JUST REMOVE INTERMEDIATE INFO  
                     seansMap.remove(tokens[3]+":");
                 }
        }catch(Exception e1){}
    }

    private boolean isSuccessDelivery(String logStr)
    {
        // BASED ON Mar 1 06:10:05 <host> qmail: 1141183805.748327 delivery 60868: success: <ip>_accepted_message.
        try{
            String[] tokens = logStr.split(" ");
            
            // Here token 2 keeps its colon, for example "60868:", the same form isStartingDelivery
            // used as the key. The entry is removed before the length check, so a delivery id is
            // reported at most once.
            if (tokens[1].equals("delivery") && tokens[3].equals("success:"))
                if (deliveryQueueMap.containsKey(tokens[2]))
                {
                    MailSeans seans = deliveryQueueMap.get(tokens[2]);
                    deliveryQueueMap.remove(tokens[2]);
                    
                    // The session is stored and analyzed only when all four parts exceed
                    // MIN_LENGTH.
                    if (seans.from.length()>MIN_LENGTH && seans.fromDomain.length()>MIN_LENGTH && seans.to.length()>MIN_LENGTH && seans.toDomain.length()>MIN_LENGTH){
                        this._rawSeanses.add(seans);
                        Analyzer.putSeansRow(_mainPan.getDataSave(), seans);
                    }
                    
                    // A matched delivery returns true even when its session was filtered out.
                    return true;
                }

        } catch (Exception e)
        {
        }
         

        return false;

    }

    private boolean isStartingDelivery(String logStr)
    {
        // BASED ON Mar 1 06:10:05 <host> qmail: 1141183805.748327 starting delivery 60868: msg 5216 to local <user>@<domain>
        try {
           String[] tokens = logStr.split(" ");
           // In "starting delivery 60868: msg 5216 to local user@domain", token 3 is "60868:",
           // token 5 is "5216" and token 8 is the recipient.
           if (tokens[1].equals("starting") && tokens[2].equals("delivery"))
                if (seansMap.containsKey(tokens[5]+":"))
                {
                    MailSeans seans = seansMap.get(tokens[5]+":");
                    seans = seans.clone();                                        
                    seans.deliveryQueueId = tokens[3];
                                                        
                    // The map holds this same object, so the fields set below still reach the
                    // stored entry.
                    deliveryQueueMap.put(seans.deliveryQueueId,seans);
                    
                    String[] address = tokens[8].split("@");                                        
                    seans.to = address[0];
                    // readLine keeps a carriage return from Windows line ends, so it is stripped
                    // from the domain here.
                    seans.toDomain = address[1].replace("\r", "");
                    
                    //clean domain
                    seans.to = seans.to.replace(seans.toDomain+"-", "");
                    
                    return true;
                }

        }  catch (Exception e1){}
       
        return false;
    }

    private boolean isInfoMsg(String logStr)
    {
        // BASED ON Mar 1 06:10:05 <host> qmail: 1141183805.702762 info msg 5216: bytes 5271 from <<user>@<domain>> qp 46250 uid 508
        try {
            String[] tokens = logStr.split(" ");
            // In "info msg 5216: bytes 5271 from <user@domain> qp ...", token 3 already ends in a
            // colon and matches the key. Token 5 is the size and token 7 is the sender in angle
            // brackets.
            if (tokens[1].equals("info") && tokens[2].equals("msg"))
                if (seansMap.containsKey(tokens[3]))
                {
                    MailSeans seans = seansMap.get(tokens[3]);        
                    seans.bytes = Integer.valueOf(tokens[5]);

                    String[] address = tokens[7].split("@");
                    
                    // A sender without an @, such as "<>", splits into one part. The line then
                    // counts as unmatched, and the session keeps its byte count but gets no
                    // sender.
                    if (address.length <2)return false;
                    
                    seans.from = address[0];
                    seans.fromDomain = address[1];

                    //clean domain
                    seans.from = seans.from.replace(address[1] + "-", "");

                    //clean < >
                    seans.from = seans.from.replace("<", "");
                    seans.fromDomain = seans.fromDomain.replace(">", "");

                    return true;
                }

        } catch (Exception e){}

        return false;
    }

    private boolean isNewMsg(String logStr)
    {
        // BASED ON Mar 1 06:10:00 <host> qmail: 1141183800.767416 new msg 5216
        
        try {
            String[] tokens = logStr.split(" ");
            // Each new msg line starts a fresh session, and a repeated id replaces the earlier
            // session in seansMap.
            if (tokens[1].equals("new") && tokens[2].equals("msg"))
            {                        
                MailSeans seans = new MailSeans();
                // The colon is appended so this key matches the "5216:" form that info lines
                // carry.
                seans.messId = tokens[3].replace("\r", "")+":";
                seansMap.put(seans.messId,seans);
                return true;
            }
                        
        }catch(Exception e1){}
            
       
        return false;
    }

}
