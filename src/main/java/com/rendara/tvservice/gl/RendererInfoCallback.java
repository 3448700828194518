/*
 * Receives the GL renderer string once a GL surface has been created.
 */
package com.rendara.tvservice.gl;

public interface RendererInfoCallback {

	void onGlInfo(String gl);

}
