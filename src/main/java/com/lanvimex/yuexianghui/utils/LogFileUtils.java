package com.lanvimex.yuexianghui.utils;

import com.lanvimex.yuexianghui.application.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志写入应用目录下的日志文件
 */
public class LogFileUtils {

	public static void writeLogtoFile(String type, String tag, String text) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		File file = new File(AppContext.instance.getFilesDir(), "log.txt");
		// Append mode keeps earlier lines. The writer is closed even when the write fails, and an
		// IOException is only logged, never thrown to the caller.
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(time + " " + type + " " + tag + " " + text + "\n");
		} catch (IOException e) {
			Logger.e(e.toString());
		}
	}
}
