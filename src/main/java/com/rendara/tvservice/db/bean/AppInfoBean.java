/*
 * Plain data record for one stored app entry: a database id plus package name, app name, version
 * code, version name and icon, held as Long or String. Equality and hashing cover all six fields
 * including id, so a bean with no id never equals the stored copy of the same app.
 */
package com.rendara.tvservice.db.bean;

public class AppInfoBean {

	/**
	 * Null until a row id is assigned; AppInfoStore.save copies an existing row's id here before
	 * updating.
	 */
	private Long id = null;
	private String packageName;
	private String appName;
	private String versionCode;
	private String versionName;
	private String icon;

	public AppInfoBean() {
	}

	public AppInfoBean(Long id, String packageName, String appName,
			String versionCode, String versionName, String icon) {
		this.id = id;
		this.packageName = packageName;
		this.appName = appName;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.icon = icon;
	}

	/**
	 * Compares the six fields null-safely in the order id, packageName, appName, versionCode,
	 * versionName, icon, and stops at the first mismatch; two nulls count as equal. Only an object
	 * of exactly this class can match, not a subclass.
	 */
	public boolean equals(Object other) {
		boolean equal = true;
		
		if (this == other) {
			equal = true;
		} else {
			if (other == null || getClass() != other.getClass()) {
				equal = false;
			} else {
				AppInfoBean appInfoBean = (AppInfoBean) other;
				if (this.id != null ? !this.id.equals(appInfoBean.id) : appInfoBean.id != null) {
					equal = false;
				} else {
					if (this.packageName != null ? !this.packageName.equals(appInfoBean.packageName) : appInfoBean.packageName != null) {
						equal = false;
					} else {
						if (this.appName != null ? !this.appName.equals(appInfoBean.appName) : appInfoBean.appName != null) {
							equal = false;
						} else {
							if (this.versionCode != null ? !this.versionCode.equals(appInfoBean.versionCode) : appInfoBean.versionCode != null) {
								equal = false;
							} else {
								if (this.versionName != null ? !this.versionName.equals(appInfoBean.versionName) : appInfoBean.versionName != null) {
									equal = false;
								} else {
									// The last field decides the result, and two null icons leave
									// equal at its initial true.
									if (this.icon != null) {
										equal = this.icon.equals(appInfoBean.icon);
									} else if (appInfoBean.icon != null) {
										equal = false;
									}
								}
							}
						}
					}
				}
			}
		}
		return equal;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getIcon() {
		return this.icon;
	}

	public Long getId() {
		return this.id;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getVersionCode() {
		return this.versionCode;
	}

	public String getVersionName() {
		return this.versionName;
	}

	/**
	 * Uses the same six fields as equals, so beans that are equal also hash the same.
	 */
	public int hashCode() {

		int iconHash = 0;
		// The sum is multiplied by 31 once more before icon is added; with id 1 and every other
		// field null, hash is 31^6 = 887503681 and the result is the same.
		int hash = 31 * (31 * (31 * (31 * (31 * (31 * (this.id != null ? this.id.hashCode() : 0)
				+ (this.packageName != null ? this.packageName.hashCode() : 0))
				+ (this.appName != null ? this.appName.hashCode() : 0))
				+ (this.versionCode != null ? this.versionCode.hashCode() : 0))
				+ (this.versionName != null ? this.versionName.hashCode() : 0)));

		if (this.icon != null) {
			iconHash = this.icon.hashCode();
		}

		return hash + iconHash;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Ends with a newline, so concatenating the strings of a list prints one bean per line.
	 */
	public String toString() {
		return "AppInfoBean{id=" + this.id + ", packageName='" + this.packageName + '\'' + ", appName='" + this.appName + '\'' + ", versionCode='" + this.versionCode + '\'' + ", versionName='" + this.versionName + '\'' + ", icon='" + this.icon + '\'' + '}' + "\n";
	}

}
