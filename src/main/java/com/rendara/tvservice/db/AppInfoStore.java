/*
 * Keeps a table of AppInfoBean rows in a greenDAO-backed SQLite database, with load-all, upsert by
 * package name, delete by package name and clear. One shared instance comes from getInstance or
 * init. Every operation opens a fresh DaoMaster session on a database taken from the single open
 * helper, so no entity cache carries over between calls.
 */
package com.rendara.tvservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rendara.tvservice.db.bean.AppInfoBean;
import com.rendara.tvservice.db.bean.AppInfoBeanDao;
import com.rendara.tvservice.db.bean.DaoMaster;

import java.util.List;

public class AppInfoStore {
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static AppInfoStore instance = null;
	private Context context;
	
	private DaoMaster.DevOpenHelper helper;

	public AppInfoStore(Context context) {
		this.context = context;
		this.helper = new DaoMaster.DevOpenHelper(context, "rendara.db", null);
	}

	public static AppInfoStore getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfoStore(context);
		}
		return instance;
	}

	/**
	 * Creates the shared instance on the first call, like getInstance.
	 */
	public static void init(Context context) {
		getInstance(context);
	}

	private SQLiteDatabase readableDb() {

		if (this.helper == null) {
			this.helper = new DaoMaster.DevOpenHelper(context, "rendara.db", null);
		}
		return this.helper.getReadableDatabase();
	}

	private SQLiteDatabase writableDb() {
		if (this.helper == null) {
			this.helper = new DaoMaster.DevOpenHelper(context, "rendara.db", null);
		}
		return this.helper.getWritableDatabase();
	}

	public List<AppInfoBean> loadAll() {
		return new DaoMaster(readableDb()).newSession().getAppInfoBeanDao().queryBuilder().list();
	}

	/**
	 * Upserts keyed on package name, and a bean with a null package name is ignored. If a row with
	 * the same package exists, its id is copied onto the bean and that row is overwritten. For
	 * example, saving package a.b while row 7 holds a.b sets the bean's id to 7 and updates row 7;
	 * otherwise the bean is inserted.
	 */
	public void save(AppInfoBean appInfoBean) {
		
		if(appInfoBean.getPackageName() != null) {
			
			AppInfoBeanDao appInfoBeanDao = new DaoMaster(writableDb()).newSession().getAppInfoBeanDao();
			AppInfoBean existing = appInfoBeanDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.eq(appInfoBean.getPackageName())).unique();
			
			if (existing == null) {
				appInfoBeanDao.insert(appInfoBean);
			} else {
				appInfoBean.setId(existing.getId());
				appInfoBeanDao.update(appInfoBean);
			}
		}
	}

	/**
	 * Looks the row up by package name and deletes it through its key; nothing happens when no row
	 * matches.
	 */
	public void deleteByPackageName(String packageName) {
		AppInfoBeanDao appInfoBeanDao = new DaoMaster(writableDb()).newSession().getAppInfoBeanDao();
		AppInfoBean appInfoBean = appInfoBeanDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.eq(packageName)).build().unique();
		if(appInfoBean != null)
			appInfoBeanDao.deleteByKey(appInfoBean.getId());
	}

	public void clearAll(){
		new DaoMaster(readableDb()).newSession().getAppInfoBeanDao().deleteAll();
	}
}
