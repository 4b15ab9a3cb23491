/*
 * Stand-in for the native library "game", the cocos2d-x game's C++ side: it defines the
 * natives that hd calls, and each prints one line through Java's System.out, the native's
 * name and its arguments separated by spaces. That is how a run or a test sees what the
 * game got.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->FindClass(env, "java/io/PrintStream");
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void sayString(JNIEnv *env, const char *name, jstring value)
{
	char line[512];
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	snprintf(line, sizeof line, "%s %s", name, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, value, chars);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_garreren_tzdr_cg_hd_onFinishedPurchaseSDK(JNIEnv *env, jclass cls, jboolean payResult, jint payCode)
{
	char line[64];
	snprintf(line, sizeof line, "onFinishedPurchaseSDK %s %d", payResult ? "true" : "false", (int)payCode);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_garreren_tzdr_cg_hd_onExitGame(JNIEnv *env, jclass cls)
{
	say(env, "onExitGame");
}

JNIEXPORT void JNICALL Java_com_garreren_tzdr_cg_hd_onReturnSimSerialNumber(JNIEnv *env, jclass cls, jstring num)
{
	sayString(env, "onReturnSimSerialNumber", num);
}

JNIEXPORT void JNICALL Java_com_garreren_tzdr_cg_hd_onReturnDeviceName(JNIEnv *env, jclass cls, jstring model)
{
	sayString(env, "onReturnDeviceName", model);
}

JNIEXPORT void JNICALL Java_com_garreren_tzdr_cg_hd_onDidAccelerate(JNIEnv *env, jclass cls, jdouble x, jdouble y, jdouble z)
{
	char line[128];
	snprintf(line, sizeof line, "onDidAccelerate %f %f %f", x, y, z);
	say(env, line);
}
