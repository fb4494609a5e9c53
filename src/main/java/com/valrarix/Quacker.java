/*
 * Tracks whether the application runs registered or in evaluation and shows that state in the main
 * frame's title. Registration is checked by reading a file whose path is stored in the user
 * Preferences node for this package, decrypting it and deserializing a UserPaper under a class
 * allow-list. In evaluation mode a timer action calls getHeadStr on each tick; this counts down
 * the remaining days in _dbf, saves that value to preferences every tenth call and disposes the
 * frame once it reaches zero. Several save and get methods share one preferences key, so each
 * write replaces the last.
 */
package com.valrarix;

import com.CipherUtility;
import com.MailChecker;
import com.UserPaper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.prefs.Preferences;

import javax.swing.Timer;

public class Quacker
	{
	public static final int TIME_CONSTRAINT = 0;
	public static final int PROPS_CONSTRAINT = 1;
	public static final int MAX_USER_FILE_LEN = 5000;
	/**
	 * Starts true and is changed only by getValidUserRightsString: false after a successful
	 * decode, true after any failure.
	 */
	private boolean isEvaluation = true;
	public boolean isEvaluation()
		{
		return isEvaluation;
		}

	private int _maxLen = 2048;
	private int _constraintType;
	private float _dbf;
	/**
	 * Counts calls to getHeadStr down from 10; reaching zero triggers a save of the remaining
	 * days.
	 */
	private int _saveStep = 10;

	private Timer mytim;

	private class TimerAction implements ActionListener
		{
		/**
		 * Stops its own timer once registration succeeds; otherwise it refreshes the title with
		 * the remaining time.
		 */
		public void actionPerformed(ActionEvent e)
			{
			if(!isEvaluation)
				{
				mytim.stop();
				return;
				}
			MailChecker.getFrame().setTitle("  MailChecker 1.1"
					+ "   Unregistered !!!   Evaluation period in days : " + getHeadStr());
			}
		}

	public Quacker(int constraintType)
		{
		this._constraintType = constraintType;
		}

	public void showUserAttributes()
		{
		MailChecker.getFrame().setTitle(
				"  MailChecker 1.1  ");
		}

	/**
	 * Any failure, such as no stored path, an unreadable file, failed decryption or a rejected
	 * class, falls through the catch and yields the unregistered text.
	 */
	private String getValidUserRightsString()
		{
		try
			{
			byte[] buff = getUserDataArrayFromFile(getUserDataFileFromPrefs());
			buff = CipherUtility.getInstance().decryptByteArrayPBE(buff, "PBEWithMD5AndDES", "PBE_PASSWORD_PLACEHOLDER");
			ByteArrayInputStream bin = new ByteArrayInputStream(buff);
			// Deserialization refuses any class outside the allow-list, so the data can only build
			// a UserPaper and its standard-library parts.
			ObjectInputStream inObj = new ObjectInputStream(bin)
				{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
					if(!isUserPaperClass(desc.getName()))
						{
						throw new InvalidClassException(desc.getName(), "Unexpected class in user data");
						}
					return super.resolveClass(desc);
					}
				};
			UserPaper user = (UserPaper) inObj.readObject();
			isEvaluation = false;
			return "Registered to:  " + user.getREG_NAME();
			}
		catch (Exception e)
			{
			}
		isEvaluation = true;
		return " Unregistered !!!  ";
		}

	/**
	 * Allows UserPaper itself, classes under java.lang and java.util, and array types, whose
	 * descriptor names begin with '['.
	 */
	private static boolean isUserPaperClass(String name)
		{
		return name.equals(UserPaper.class.getName()) || name.startsWith("java.lang.")
				|| name.startsWith("java.util.") || name.startsWith("[");
		}

	public void saveKeyDataToPrefs(String fname)
		{
		try
			{
			saveUserDataFileToPrefs(fname);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}

		}

	@SuppressWarnings("unused")
	private String getUserDataStringFromFile(String fname) throws FileNotFoundException, IOException
		{
		BufferedReader in = new BufferedReader(new FileReader(fname));
		String buff = in.readLine();
		in.close();
		return buff;
		}

	/**
	 * The buffer is sized by available() and filled by a single read.
	 */
	private byte[] getUserDataArrayFromFile(String fname) throws FileNotFoundException, IOException
		{
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(fname));
		byte[] buff = new byte[in.available()];
		in.read(buff);
		in.close();
		return buff;
		}

	/**
	 * Uses the same key as the String overloads and the file-path methods, so storing data here
	 * replaces the stored registration file path.
	 */
	public void saveUserDataToPrefs(byte[] userData)  
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.putByteArray("vvv", userData);
		}

	public void saveUserDataToPrefs(String userData)	 
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put("vvv", userData);
		}

	public String getUserDataFromPrefs() 
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		return prefs.get("vvv", null);
		}

	public byte[] getUserByteDataFromPrefs()
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		return prefs.getByteArray("vvv", null);
		}

	public void saveUserDataFileToPrefs(String userDataFile)	  
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put("vvv", userDataFile);
		}

	public String getUserDataFileFromPrefs() 
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		return prefs.get("vvv", null);
		}

	/**
	 * Example: with _saveStep at 1, the call drops it to 0, stores _dbf and resets it to 10, so
	 * the value is saved on every tenth call.
	 */
	public String getHeadStr()
		{
		_saveStep--;
		if(_saveStep == 0)
			{
			setD();
			_saveStep = 10;
			}
		if(_dbf <= 0)
			{
			MailChecker.getFrame().dispose();
			}
		// one second, expressed in days
		_dbf = (float) (_dbf - 1.157407407e-05);
		return new Float(_dbf).toString();
		}

	public void setD()
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.putFloat("xxx", _dbf);
		}

	public float getD()
		{
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		// Falls back to 30 when nothing has been stored yet.
		return prefs.getFloat("xxx", 30);
		}

	public int get_maxLen()
		{
		return _maxLen;
		}
	}
