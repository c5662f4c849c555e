/*
 * Stand-in for libnllvm1717052779924.so, which MyAppFirst.initSDK loads with
 * System.loadLibrary. No Java class declares a native method bound to it, so the
 * library only has to load: it exports nothing but the JNI version it needs.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
