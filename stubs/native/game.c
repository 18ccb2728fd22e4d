/* Stand-in for the Cocos2d-x engine's native side (libgame.so) and the Lua script it runs: a message
 * that Java sends to the script is logged under the tag "LuaScript", where a run or a test sees it. */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_brisarex_Dispatcher_nativeSendMessageToScript(JNIEnv *env, jclass cls, jstring msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "LuaScript"), msg);
}
