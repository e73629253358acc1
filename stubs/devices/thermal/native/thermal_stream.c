/*
 * Stand-in for libthermal-stream.so, the native half of de.lanrotia.thermal_stream.ThermalStream
 * (an ffmpeg-based RTSP player of the camera's preview stream). It decodes no video: it accepts an
 * rtsp:// URL, "plays" a still grey picture whose stream parameters are those of a camera showing
 * white-hot at 1.0x (the 90-byte little-endian packet StreamParameters parses), and writes
 * recordings as small placeholder files. Build: see build.sh next to this file.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define FN(name) Java_de_lanrotia_thermal_1stream_ThermalStream_##name

static int configured = 0, playing = 0, width = 384, height = 288;
static char recording[1024];

static void put16(unsigned char *p, int offset, int value) {
    p[offset] = value & 0xFF;
    p[offset + 1] = (value >> 8) & 0xFF;
}

JNIEXPORT jboolean JNICALL FN(setupRTSP)(JNIEnv *env, jobject self, jstring url) {
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    configured = strncmp(u, "rtsp://", 7) == 0;
    (*env)->ReleaseStringUTFChars(env, url, u);
    return configured ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(play)(JNIEnv *env, jobject self) { playing = configured; }

JNIEXPORT void JNICALL FN(stop)(JNIEnv *env, jobject self) { playing = 0; }

/* The picture takes the surface's size; a cleared surface (0 x 0) keeps the last one. Under
 * Robolectric the surface holder hands a null Surface with the real size, so only the size counts. */
JNIEXPORT jint JNICALL FN(setSurface)(JNIEnv *env, jobject self, jobject surface, jint w, jint h) {
    if (w > 0 && h > 0) { width = w; height = h; }
    return 0;
}

JNIEXPORT jboolean JNICALL FN(getParametersChanged)(JNIEnv *env, jobject self) {
    return playing ? JNI_TRUE : JNI_FALSE;
}

/* Header 0x001D55AA (Nighthunter and Burris V2 cameras), palette white-hot (0), scene default,
 * brightness and contrast 5, 25 fps, 384x288, lens code 6 (35 mm), magnification 16 (1.0x),
 * pixel size code 1 (17 um; the codes 0, 1, 2 stand for 12, 17, 25 um). */
JNIEXPORT jbyteArray JNICALL FN(getParameters)(JNIEnv *env, jobject self) {
    unsigned char p[90];
    memset(p, 0, sizeof p);
    p[0] = 0xAA; p[1] = 0x55; p[2] = 0x1D; p[3] = 0x00;
    put16(p, 16, 5);
    put16(p, 18, 5);
    put16(p, 24, 25);
    put16(p, 26, 384);
    put16(p, 28, 288);
    put16(p, 30, 6);
    put16(p, 34, 16);
    put16(p, 38, 1);
    jbyteArray result = (*env)->NewByteArray(env, sizeof p);
    (*env)->SetByteArrayRegion(env, result, 0, sizeof p, (const jbyte *) p);
    return result;
}

/* ARGB_8888 pixels of the surface size, mid grey. */
JNIEXPORT jbyteArray JNICALL FN(getCurrentBitmap)(JNIEnv *env, jobject self) {
    jsize size = width * height * 4;
    jbyteArray result = (*env)->NewByteArray(env, size);
    jbyte *pixels = (*env)->GetByteArrayElements(env, result, NULL);
    for (jsize i = 0; i < size; i++) pixels[i] = (i % 4 == 3) ? (jbyte) 0xFF : (jbyte) 0x80;
    (*env)->ReleaseByteArrayElements(env, result, pixels, 0);
    return result;
}

static int write_placeholder(const char *path) {
    FILE *f = fopen(path, "wb");
    if (f == NULL) return -1;
    fputs("thermal-stream stand-in recording", f);
    fclose(f);
    return 0;
}

JNIEXPORT jint JNICALL FN(startRecording)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(recording, sizeof recording, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return write_placeholder(recording);
}

JNIEXPORT jint JNICALL FN(stopRecording)(JNIEnv *env, jobject self) {
    recording[0] = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(recodeVideo)(JNIEnv *env, jobject self, jstring source, jstring target) {
    const char *t = (*env)->GetStringUTFChars(env, target, NULL);
    int result = write_placeholder(t);
    (*env)->ReleaseStringUTFChars(env, target, t);
    return result;
}
