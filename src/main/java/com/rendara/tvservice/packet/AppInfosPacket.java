/*
 * Serves one page of an app list. decode reads the requested page number and size, setmList stores
 * the list and derives the page count, and encode writes that page's entries with a hasNext flag.
 * Because setmList divides by the decoded size, the order is decode, then setmList, then encode.
 */
package com.rendara.tvservice.packet;

import com.rendara.tvservice.entity.AppInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfosPacket extends BaseDealPacket {

    private List<AppInfo> mList;
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage;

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

        try {
            JSONObject jsonObject = new JSONObject(data);
            pageNo = jsonObject.optInt("pageNo");
            pageSize = jsonObject.optInt("pageSize");
            // A missing or non-positive value, or a body that is not JSON, falls back to 10 per
            // page and page 1.
            if(pageSize<=0){
                pageSize = 10; //默认每页的数量
            }
            if(pageNo<=0){
                pageNo=1; //第一页
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void encode(JSONObject json) {
        JSONObject obj;
        JSONArray apps = new JSONArray();
        // The last page ends at the list's end; earlier pages end at pageSize * pageNo, computed
        // in long so large values don't overflow. Example: with 25 apps at 10 per page, page 2
        // covers indices 10 to 19 and page 3 covers 20 to 24.
        long endToIndex = pageNo == totalPage ? mList.size() : (long) pageSize * pageNo;
        try {
            for (long index = (long) (pageNo - 1) * pageSize; index < endToIndex; index++) {
                // A page number past the last page starts beyond the list; for example, page 5 of
                // 3 starts at index 40. The method then returns before writing hasNext, pageNo and
                // data, so the reply has only the base fields.
                if (index >= mList.size()) {
                    return;
                }
                int i = (int) index;
                obj = new JSONObject();
                obj.put("appName", mList.get(i).getAppName());
                obj.put("packageName", mList.get(i).getPackageName());
                obj.put("appSize", mList.get(i).getAppSize());
                obj.put("appIcon", mList.get(i).getAppIcon());
                apps.put(obj);
            }

            if (pageNo < totalPage) {
                json.put("hasNext", true);
            } else {
                json.put("hasNext", false);
            }
            json.put("pageNo", pageNo);
            json.put("data", apps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setmList(List<AppInfo> mList) {
        this.mList = mList;
        // decode must run first, because the division needs a non-zero pageSize. Example: 25 apps
        // at 10 per page give 3, 20 give 2; an empty list has one empty page.
        totalPage = (mList.size() - 1) / pageSize + 1; //总页数
    }
}
