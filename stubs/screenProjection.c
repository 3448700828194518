/*
 * Stand-in for the native DLNA media renderer library "screenProjection" that
 * com.rendara.tvservice.upnp.TVUpnp loads. The real library is device code that can't be had
 * here; this plain stand-in lets the app's Java code run: StartDMR, StopDMR and RestartPlatinum
 * report success (0) and SetCurrentMode keeps the mode it is given and returns it.
 */
#include <jni.h>

static jint current_mode;

JNIEXPORT jint JNICALL Java_com_rendara_tvservice_upnp_TVUpnp_SetCurrentMode(JNIEnv *env, jobject self, jint mode)
{
    current_mode = mode;
    return current_mode;
}

JNIEXPORT jint JNICALL Java_com_rendara_tvservice_upnp_TVUpnp_StartDMR(JNIEnv *env, jclass cls, jstring info)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_rendara_tvservice_upnp_TVUpnp_RestartPlatinum(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jint JNICALL Java_com_rendara_tvservice_upnp_TVUpnp_StopDMR(JNIEnv *env, jclass cls)
{
    return 0;
}
