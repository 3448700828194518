/*
 * Takes a code from the request's msg key and hands it out through getMiCode; the reply carries
 * only the base fields.
 */
package com.rendara.tvservice.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class MiCodePacket extends BaseDealPacket {

    private String msg;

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
        try{
            JSONObject jsonObject = new JSONObject(data);
            // A missing key gives an empty string. This field is separate from dealEncode's msg
            // parameter, which is the reply text.
            msg = jsonObject.optString("msg");
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    void encode(JSONObject json) {

    }

    public String getMiCode(){
        return msg;
    }
}
