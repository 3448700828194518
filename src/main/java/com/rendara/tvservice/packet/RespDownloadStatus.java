/*
 * Reports the progress of an app download. cloneDownloadInfo copies a DownloadInfo's identity
 * fields together with the given progress and status. dealEncode then hands off to the inherited
 * preEncode, and encode writes those fields into the JSON object.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.entity.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outgoing download progress report. decode does nothing, so the fields hold only what
 * cloneDownloadInfo or direct writes to progress and status put there.
 */
public class RespDownloadStatus extends BaseDealPacket {

	public static final int TYPE_APK = 0;

	private String id;
	private String packageName;
	private int versionCode;
	private String versionName;
	private String appName;
	/**
	 * Public so callers can update progress and status between encodes without calling
	 * cloneDownloadInfo again.
	 */
	public int progress;
	public int status;
	/**
	 * Separate from the type parameter of dealEncode; encode writes this field, which is set only
	 * from DownloadInfo.getType.
	 */
	private int type;
	private long appSize;

	@Override
	public void dealDecode(int versionCode, int type, String data) {
		preDecode(versionCode, type, data);
	}

	@Override
	public byte[] dealEncode(String msg, int resultCode, int type) {
		return preEncode(msg, resultCode, type);
	}
	
	@Override
	void decode(int versionCode, int type, String data) {

	}

	@Override
	void encode(JSONObject jsonObject) {
		try {
			// The id field is written under the key appId.
			jsonObject.put("appId", id);
			jsonObject.put("packageName", packageName);
			jsonObject.put("versionCode", versionCode);
			jsonObject.put("versionName", versionName);
			jsonObject.put("appName", appName);
			jsonObject.put("progress", progress);
			jsonObject.put("appSize", appSize);
			jsonObject.put("status", status);
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites all nine instance fields at once, so building a fresh snapshot needs no reset
	 * first.
	 */
	public void cloneDownloadInfo(DownloadInfo downloadInfo, int progress, int status) {
		this.id = downloadInfo.getAppId();
		this.packageName = downloadInfo.getPackageName();
		this.versionCode = downloadInfo.getVersionCode();
		this.versionName = downloadInfo.getVersionName();
		this.appName = downloadInfo.getAppName();
		this.type = downloadInfo.getType();
		this.appSize = downloadInfo.getAppSize();
		this.progress = progress;
		this.status = status;
	}

}
