/*
 * A GLSurfaceView renderer that draws nothing. When the surface is created, it passes the renderer
 * name to an optional callback and traces the renderer, vendor, version and extension strings.
 */
package com.rendara.tvservice.gl;

import android.opengl.GLSurfaceView;

import com.rendara.tvservice.device.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SystemInfoRenderer implements GLSurfaceView.Renderer {

	RendererInfoCallback callback;

	public void setCallback(RendererInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDrawFrame(GL10 gl) {

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// Runs on the GLSurfaceView render thread, so the callback is invoked there and not on the
		// UI thread.
		String glRenderer = gl.glGetString(GL10.GL_RENDERER);

		if (callback != null)
			callback.onGlInfo(glRenderer);

		Logger.trace("SystemInfo", "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER));
		Logger.trace("SystemInfo", "GL_VENDOR = " + gl.glGetString(GL10.GL_VENDOR));
		Logger.trace("SystemInfo", "GL_VERSION = " + gl.glGetString(GL10.GL_VERSION));
		Logger.trace("SystemInfo", "GL_EXTENSIONS = " + gl.glGetString(GL10.GL_EXTENSIONS));
	}
}
