/*
 * Gathers finished error-log files, merges and gzips their well-formed lines, and sends them to
 * the server on a background thread. uploadLogs starts at most one UploadTask at a time, guarded
 * by the static uploading flag that the task clears when it ends. The task calls collectLogFiles,
 * readLogs and deleteLogFiles in that order. The size limit and the on/off switch are set from the
 * server's log config.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import cn.uc.gamesdk.config.ServerAddresses;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.GzipUtil;

public class LogUploader {
    private static final String TAG = "UploadLogHandler";
    /**
     * Set here before the thread starts and cleared in UploadTask's finally block, so a call made
     * while an upload is running does nothing.
     */
    static boolean uploading = false;
    /**
     * Limit, in kilobytes, on how much log data one upload gathers.
     */
    private static int maxLogSizeKb = 10;
    private static boolean uploadEnabled = true;
    private static Thread uploadThread = null;

    public static int getMaxLogSize() {
        return maxLogSizeKb;
    }

    public static void setMaxLogSize(int size) {
        maxLogSizeKb = size;
    }

    /**
     * 把本地保存的Error日志打包发往服务器
     */
    public static void uploadLogs(Context context) {
        String host = ServerAddresses.resolveHostAddress(GameConfig.getInstance().isDebugMode(), context);
        // An upload needs a non-empty resolved host address, and must also be enabled and not
        // already running.
        if (!uploading && uploadEnabled && host != null && host.length() > 0) {
            uploading = true;
            uploadThread = new Thread(new UploadTask(context));
            uploadThread.start();
        }
    }

    public static void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    static ArrayList collectLogFiles(File[] filesInDir, int level) {
        long totalSize = 0;
        long fileSizeLimit = maxLogSizeKb * 1024;
        ArrayList targetFiles = new ArrayList();
        //排除当前目录中正在使用的文件
        String currentLogFile = GameLog.logFileName(level);
        for (int i = 0; i < filesInDir.length; i++) {
            File filename = filesInDir[i];
            // The file the logger is currently writing to is skipped, so it is neither sent nor
            // deleted.
            if (filename.isFile() && !currentLogFile.equals(filename.getName())) {
                targetFiles.add(filename);
                totalSize += filename.length();
            }
            // The check runs after a file is added, so the last file taken can push the total past
            // the limit. For example, the default 10 KB gives 10240 bytes, and files of 8000 and
            // 6000 bytes are both collected.
            if (totalSize >= fileSizeLimit) {
                break;
            }
        }
        return targetFiles;
    }

    /**
     * 读取本地保存的Error日志，合并后压缩
     * @param level 错误级别
     */
    static String readLogs(ArrayList targetFiles, int level) {
    	String content;
        // With no files the result is an empty string, which UploadTask treats as nothing to send.
        if (targetFiles.size() == 0) {
            content = "";
        } else {
        	StringBuffer ucReport = new StringBuffer();
            File file = null;

            for (int j = 0; j < targetFiles.size(); j++) {
                file = (File) targetFiles.get(j);
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        String[] logs = line.split("`");
                        // Only lines with exactly five backtick-separated fields are kept; all
                        // other lines are dropped from the report.
                        if (logs.length == 5) {
                            ucReport.append(line + "\r\n");
                        }
                    }
                } catch (Exception e) {
                    // A read failure stops reading that file only; the loop goes on with the next
                    // file.
                    System.err.println("read log file exception:" + e.getMessage());
                }
            }
            content = GzipUtil.compress(ucReport.toString());
        }
        return content;
    }

    /**
     * 将成功发送给服务器的日志删除
     * @param level 错误级别
     */
    static void deleteLogFiles(ArrayList targetFiles, int level) {
        //删除目录下除当前日志文件外的所有已上传日志
        if (targetFiles.size() != 0) {
            File file;
            for (int j = 0; j < targetFiles.size(); j++) {
                file = (File) targetFiles.get(j);
                GameLog.debug(TAG, "delete log file:" + file.getName());
                file.delete();
            }
        }
    }
}
