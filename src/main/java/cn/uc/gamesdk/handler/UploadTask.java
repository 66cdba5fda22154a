/*
 * Runs one log upload on its own thread. It finds the error-level log directory under the app's
 * files directory and has LogUploader gather and compress the older files. It then posts them
 * synchronously and deletes them only when the server replies with code 1. The finally block
 * clears the uploading flag on every exit.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.util.GameLog;

import java.io.File;
import java.util.ArrayList;

final class UploadTask implements Runnable {
	final Context context;
	
	UploadTask(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
		int errorLevel = UCLogLevel.ERROR.ordinal();
		String path = context.getFilesDir().getPath() + GameLog.levelDirectory(errorLevel);
		File f = new File(path);
		//如果目录没有可写权限，则返回
		if (!f.canWrite()) {
			return;
		}
		//如果目录下保存日志的目录不存在，则创建
		if (!f.exists()) {
			f.mkdirs();
		}
		//获取目录下待上传的日志文件列表
		File[] filesInDir = f.listFiles();
		ArrayList targetFiles = LogUploader.collectLogFiles(filesInDir, errorLevel);
		String content = LogUploader.readLogs(targetFiles, errorLevel);
		// Nothing is sent when no finished log files were found.
		if (content != null && content.length() > 0) {
			String response = SdkApi.postSyncRequest(context, content);
			ServerResponse sr = new ServerResponse(response);
			ServerState ss = sr.getState();
			GameLog.debug("UploadLogHandler", "check status:" + (1 == ss.getCode()));
			// Files are deleted only after code 1, so on any other reply they are kept for a later
			// attempt.
			if (1 == ss.getCode()) {
				LogUploader.deleteLogFiles(targetFiles, errorLevel);
			}
		}
		} finally {
			// The flag is cleared on every exit from the task.
			LogUploader.uploading = false;
		}
	}
}
