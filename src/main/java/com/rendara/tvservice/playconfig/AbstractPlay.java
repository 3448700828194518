package com.rendara.tvservice.playconfig;

import android.content.Context;

import com.rendara.tvservice.packet.NewPlayPacket;

/**
 * 待播放的类的基类.
 */
public abstract class AbstractPlay {

	// 播放的Activity
	public static String PLAY_ACTIVITY;

	/** 播放. */
	public abstract boolean play(Context context, NewPlayPacket playPacket);

}
