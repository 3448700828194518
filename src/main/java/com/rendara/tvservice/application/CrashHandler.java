/*
 * Installs itself as the default uncaught-exception handler. On a crash it logs the throwable on a
 * side thread, gathers app version and build fields into a map, and writes them with the stack
 * trace to a log file before killing the process. init must run first, because collectDeviceInfo
 * and the private-storage fallback both read the stored context.
 */
package com.rendara.tvservice.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Package-private so CrashLogThread can tag its log call with it.
	 */
	String tag = "ExceptionHandler";
	//程序的Context对象
	private Context context;
	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	//CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	//用来存储设备信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	//用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}
	
	/**
	 * 自定义错误处理,收集设备信息并保存错误日志.
	 */
	private boolean handleException(Throwable ex) {
		// Returns false for a null throwable, so nothing is logged or written.
		if (ex == null) {
			return false;
		}
		new CrashLogThread(this, ex).start();
		//收集设备参数信息
		collectDeviceInfo();
		//保存日志文件
		saveCrashLog(ex);
		return true;
	}
	

	/**
	 * 保存错误信息到文件中
	 * @return 日志文件名, 失败时为null
	 */
	private String saveCrashLog(Throwable ex) {
		
		// Builds the file body as key=value lines from deviceInfo in HashMap order, then a "..."
		// separator line, then the full stack trace.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		sb.append("...\n");
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		sb.append(writer.toString());
		try {
			// The name uses hyphen-separated year-month-day-hour-minute-second fields, so crashes
			// in different seconds get different files.
			String now = dateFormat.format(new Date());
			String fileName = "excption_" + now + ".log";
			String path ;

			// Mounted external storage gets a fixed subdirectory. Otherwise the app's private
			// files directory is used, which needs the context set by init.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory() + "/demovendor/error/";
			}else { 
				//保存到程序的私有的files目录
				path = context.getFilesDir().getAbsolutePath() + "/";
			}
			File dir = new File(path);
			boolean success = true;
			if (!dir.exists()) {
				success = dir.mkdirs();
				Log.e(tag, "dir mkdirs fail !");
			}
			
			if (success) {
				// try-with-resources closes the stream even if write throws; any exception lands
				// in the catch below and yields null.
				try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
					fos.write(sb.toString().getBytes());
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e(tag, "an error occured while writing file...", e);
		}
		return null;
	}
	
	/**
	 * 收集设备参数信息
	 */
	private void collectDeviceInfo() {
		try {
			PackageManager pm = context.getPackageManager();
			//获得包信息
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				// versionName can be null in the package info, so the literal "null" is stored
				// instead.
				String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
				//版本号Name
				deviceInfo.put("versionName", versionName);
				//版本Code
				String versionCode = packageInfo.versionCode + "";
				deviceInfo.put("versionCode", versionCode);
			}
			//系统版本Code
			deviceInfo.put("sdk_int", Build.VERSION.SDK_INT+"");
			//产品商家
			deviceInfo.put("productor", Build.MANUFACTURER + "");
			// 设备Model
			deviceInfo.put("model", Build.MODEL + "");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(tag, "an error occured when collect packinfo", e);
		}
		
	}

	/**
	 * Keeps the context and the previous default handler, then replaces the default so uncaught
	 * exceptions from every thread reach this object.
	 */
	public void init(Context ctx) {
		context = ctx;
		//获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex)) {
			uncaughtException(thread, ex) ;
		} else {
			// 3秒后自动杀进程
			try {
				// Waits three seconds, giving the log thread time to run, then kills the process
				// and exits with status 1.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(tag, "error:", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1); 
		}
	}
}
