/*
 * Writes log messages to logcat and appends them as lines to dated, per-level text files on
 * external storage. Error calls with a non-empty v also write to app-internal storage and then
 * call LogUploader. Each of error, warn and debug first runs cleanOldLogs, which deletes files
 * outside a seven-day keep list at most once per process for each storage area. The class shares
 * static state across calls: appContext, logLevel and the two cleanup flags.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.handler.LogUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

public final class GameLog {

	/**
	 * Set only by error(). Internal-storage cleanup waits until it is non-null, and
	 * writeInternalLog is reached only after error() has set it.
	 */
	private static Context appContext;
	private static final String tagWarn = "";
	private static final String tagDebug = "";
	private static final String tagError = "";

    /**
     * Once true, external cleanup is skipped for the rest of the process unless outside code
     * resets this public flag.
     */
    public static boolean logsCleanedInThisSession = false;
    /**
     * Stays false until some call runs cleanOldLogs with appContext already set, so internal
     * cleanup is retried on every call until then.
     */
    public static boolean cacheLogsCleaned = false;

    /**
     * warn and debug compare enum ordinals against this value. Which calls pass therefore depends
     * on the declaration order inside UCLogLevel.
     */
    private static UCLogLevel logLevel = UCLogLevel.ERROR;

	/**
	 * Ignores logLevel: every call goes to logcat and to the external file. That external copy is
	 * filed under the DEBUG ordinal, so it lands in the debug-level directory and a name ending
	 * "debuglog.txt".
	 */
	public static void error(String subModule, String extra, Context context, int code, String v)
    {
        appContext=context;
        cleanOldLogs();

		android.util.Log.e(subModule, extra );
        UCLogLevel currentLevel = logLevel;
        writeExternalLog(extra, UCLogLevel.DEBUG.ordinal());

		// Only a non-empty v produces the internal record and the upload.
		if (!v.equalsIgnoreCase(""))
		{
			StringBuffer header = new StringBuffer().append(GameConfig.getInstance().getTimestamp()).append("`").append(code).append("`");

            String apnInfo = NetworkStatus.getApnExtraInfo(context);

            // Builds "timestamp`code`v@apn`extra" with CR and LF removed from extra. For example,
            // code 5, v "x", apn "wifi" and extra "a\nb" give "T`5`x@wifi`ab". An empty apn string
            // is replaced by "NO CONECTIVITY".
            String param = header.append(new StringBuilder().append(v).append("@")
                    .append(apnInfo.length() <= 0 ? "NO CONECTIVITY" : apnInfo).toString())
                    .append("`").append(extra.replace("\n", "").replace("\r", "")).toString();
            writeInternalLog(param, UCLogLevel.ERROR.ordinal());

            LogUploader.uploadLogs(context);
		}
	}


	/**
	 * Joins the formatted current date, "_", the level name and "log.txt", so WARN yields
	 * "<date>_warnlog.txt".
	 */
	public static String logFileName(int level) {
        String format = "";
		return DateUtil.formatNow(format) + "_"
				+ levelName(level) + "log.txt";
	}



	/**
	 * The keep list holds today plus the six previous days, seven entries in all, each formatted
	 * as a date string.
	 */
	private static void cleanOldLogs() {
		//note , we want to preserve a window of logs of past 7 days
		Calendar now = Calendar.getInstance();
		ArrayList<String> logsToNotDelete = new ArrayList<String>();
        String dateFormat = "";
		logsToNotDelete.add(DateUtil.formatDate(now.getTime(), dateFormat));
		// Each pass moves the same Calendar back one day, so the entries run from today backwards.
		for (int j = 0; j < 6; j++) {
			now.add(Calendar.DATE, -1);
            String previousDateFormat = "";
			logsToNotDelete.add(DateUtil.formatDate(now.getTime(), previousDateFormat));
		}
		//only clean once per session
		if (!logsCleanedInThisSession) {
			deleteOldExternalLogs(UCLogLevel.WARN.ordinal(), logsToNotDelete);
			deleteOldExternalLogs(UCLogLevel.ERROR.ordinal(), logsToNotDelete);
			deleteOldExternalLogs(UCLogLevel.DEBUG.ordinal(), logsToNotDelete);
			
			logsCleanedInThisSession = true;
		}

		// Only the ERROR directory is cleaned internally, matching the one level that
		// writeInternalLog is called with.
		if (!cacheLogsCleaned) {
			if(appContext != null){
				deleteOldInternalLogs(UCLogLevel.ERROR.ordinal(), logsToNotDelete);
				
				cacheLogsCleaned = true;
			}
		}

	}

	/**
	 * Does nothing if external storage is missing, not writable or has no level directory. A file
	 * is deleted when the first 8 characters of its name (the whole name if shorter) are not in
	 * the keep list.
	 */
	public static void deleteOldExternalLogs(int level, ArrayList<String> logsToNotDelete) {
		File sDir = Environment.getExternalStorageDirectory();
		if (sDir != null) {
			if (sDir.canWrite()) {
				String extendedPath = sDir.getAbsolutePath() + levelDirectory(level);
				File aDir = new File(extendedPath);
				if (aDir.isDirectory()) {
					File[] files = aDir.listFiles();
					for (File file : files) {
						if (file != null) {
							String fileName = file.getName();
							if (fileName.length() > 8) {
								fileName = fileName.substring(0, 8);
							}
							if (!logsToNotDelete.contains(fileName)) {
								file.delete();
							}
						}
					}
				}
			}
		}
	}

	public static void setLogLevel(UCLogLevel level) {
		logLevel = level;
	}


	/**
	 * Copies in 1444-byte chunks only when the source exists. Any exception is printed and not
	 * rethrown.
	 */
	private static void copyFile(File sourceFile, String targetFilePath) {
		try {

			if (sourceFile.exists()) {
				InputStream in = new FileInputStream(sourceFile);
				FileOutputStream out = new FileOutputStream(targetFilePath);
				byte[] byffer = new byte[1444];
				int tempin = 0;
				while ((tempin = in.read(byffer)) != -1) {
					out.write(byffer, 0, tempin);
				}

				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mkdir creates only the last directory, so the write fails when parents are absent. Write
	 * exceptions are swallowed, and the file is closed in finally.
	 */
	private static void writeExternalLog(String extra, int level) {
		File sDir = Environment.getExternalStorageDirectory();
		if (sDir != null) {
			if (sDir.canWrite()) {
				String extendedPath = sDir.getAbsolutePath() + levelDirectory(level);
				File aDir = new File(extendedPath);
				if (!aDir.exists()) {
					aDir.mkdir();
				}

				StringBuffer value = new StringBuffer();
                String dateFormat = "";
				String date = DateUtil.formatNow(dateFormat);

				// At ERROR level, CRLF pairs are stripped so an entry stays on one line.
				if (level == UCLogLevel.ERROR.ordinal()) {
                    String errorDateFormat = "";
					date = DateUtil.formatNow(errorDateFormat);
					extra = extra.replaceAll("\r\n","");
				}

				String logName = sDir.getAbsolutePath() + levelDirectory(level) + "/" + date + "_" + levelName(level) + "log.txt";
		        RandomAccessFile raf = null;
		        try {
		            raf = new RandomAccessFile(logName,"");
                    String  err = DateUtil.formatNow("");
                    String result = new StringBuffer().append(err).append("`").append(extra).toString();
                        value.append(result).append("\r\n");
                        // Seeking to the current length makes each write append rather than
                        // overwrite earlier entries.
                        raf.seek(raf.length());
                        raf.write(value.toString().getBytes());
		        } catch (Exception e) {
		        } finally { 	 
		            if (raf != null) { 	 
					   try {
						raf.close();
					} catch (Exception e) {
						e.printStackTrace();
					}}
                } 
			
			}
		}
	}

    /**
     * Logs to logcat only: no file, no level check and no cleanup.
     */
    public static void info(String subModule, String extra) {
        Log.i(subModule, extra);
    }

    /**
     * Writes to logcat and the warn-level external file only when the logLevel ordinal is at least
     * WARN's.
     */
    public static void warn(String subModule, String message) {
		cleanOldLogs();
		if (logLevel.ordinal() >= UCLogLevel.WARN.ordinal()) {
			Log.w(subModule, message);
			writeExternalLog(message, UCLogLevel.WARN.ordinal());
		}


	}

	/**
	 * Maps codes 0 to 4 to labels; any other value gives "Unknown status".
	 */
	private static String networkTypeName(int network_type) {
		String ret;
		switch (network_type) {
			case 0:
				ret = "no connectivity";
				break;
			case 1:
				ret = "wifi";
				break;
			case 2:
				ret = "cmnet";
				break;
			case 3:
				ret = "";
				break;
			case 4:
				ret = "other wap";
				break;
			default:
				ret = "Unknown status";
		}

		return ret;
	}

	/**
	 * Writes to logcat and the debug-level external file only when the logLevel ordinal is at
	 * least DEBUG's.
	 */
	public static void debug(String subModule, String message) {
		cleanOldLogs();
		if (logLevel.ordinal() >= UCLogLevel.DEBUG.ordinal()) {
			Log.d(subModule, message);
			writeExternalLog(message, UCLogLevel.DEBUG.ordinal());
		}

	}

	/**
	 * WARN gives "warn" and DEBUG gives "debug". ERROR and every other ordinal fall through to
	 * "error".
	 */
	private static String levelName(int level)
    {

        String ret;
        if (level == UCLogLevel.WARN.ordinal())
        {
            ret = "warn";
        }
        else
        {
            if (level == UCLogLevel.DEBUG.ordinal())
            {
                ret = "debug";
            }
            else
            {
                ret = "error";
            }
        }
        return ret;
    }

	/**
	 * Uses the same 8-character prefix rule as the external cleanup, under getFilesDir, and
	 * requires appContext to be non-null.
	 */
	private static void deleteOldInternalLogs( int level, ArrayList<String> logsToNotDelete) {
		String extendedPath = appContext.getFilesDir().getPath() + levelDirectory(level);
		File aDir = new File(extendedPath);
		if (aDir.isDirectory()) {
			File[] files = aDir.listFiles();
			for (File file : files) {
				if (file != null) {
					String fileName = file.getName();
					if (fileName.length() > 8) {
						fileName = fileName.substring(0, 8);
					}
					if (!logsToNotDelete.contains(fileName)) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Unlike the external writer, mkdirs here also creates missing parent directories. Each entry
	 * is appended as "timestamp`extra" plus CRLF.
	 */
	private static void writeInternalLog(String extra, int level) {
		String extendedPath = appContext.getFilesDir().getPath() + levelDirectory(level);
		File aDir = new File(extendedPath);
		if (!aDir.exists()) {
			aDir.mkdirs();
		}

        String dateFormat = "";
		String date = DateUtil.formatNow(dateFormat);
		if (level == UCLogLevel.ERROR.ordinal()) {
            String errorDateFormat = "";
			date = DateUtil.formatNow(errorDateFormat);
			extra = extra.replaceAll("\r\n","");
		}

		String logName = aDir.getAbsolutePath() + "/" + date + "_" + levelName(level) + "log.txt";

		StringBuffer value = new StringBuffer();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(logName,"");
            String  err = DateUtil.formatNow("");
            String result = new StringBuffer().append(err).append("`").append(extra).toString();
                value.append(result).append("\r\n");
                raf.seek(raf.length());
                raf.write(value.toString().getBytes());
		} catch (Exception e) {
		} finally { 	 
		    if (raf != null) { 	 
				   try {
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}}
            }



	}

    /**
     * Returns the path suffix appended to a storage root for each level; any level other than WARN
     * or DEBUG takes the last branch.
     */
    public static String levelDirectory(int level) {
        String ret;

        if (level == UCLogLevel.WARN.ordinal()) {
            ret = "";
        } else {
            if (level == UCLogLevel.DEBUG.ordinal()) {
                ret = "";
            } else {
                ret = "";
            }
        }

        return ret;
    }

}
