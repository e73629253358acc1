/*
 * Stand-in for libthermal-stream.so, the native half of de.lanrotia.thermal_stream.ThermalStream
 * (an ffmpeg-based RTSP player of the camera's preview stream). It decodes no video: it accepts an
 * rtsp://host[:port]/... URL, "plays" a still grey picture, and writes recordings as small
 * placeholder files. The stream parameters (the 90-byte little-endian packet StreamParameters
 * parses) are the camera's own: it fetches them over HTTP from the same host and port, at
 * /preview/parameters, where the camera stand-in (../ThermalCameraStandIn.kt) builds them from its
 * current state and model. Build: see build.sh next to this file.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define FN(name) Java_de_lanrotia_thermal_1stream_ThermalStream_##name

static int configured = 0, playing = 0, width = 384, height = 288;
static char recording[1024], host[256], port[16];
/* The packet getParameters handed last; have_last is 0 until the first one of a stream. */
static unsigned char last[90];
static int have_last = 0;

JNIEXPORT jboolean JNICALL FN(setupRTSP)(JNIEnv *env, jobject self, jstring url) {
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    configured = strncmp(u, "rtsp://", 7) == 0;
    if (configured) {
        snprintf(host, sizeof host, "%.*s", (int) strcspn(u + 7, "/"), u + 7);
        char *colon = strrchr(host, ':');
        snprintf(port, sizeof port, "%s", colon != NULL ? colon + 1 : "80");
        if (colon != NULL) *colon = 0;
        have_last = 0;
    }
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

/* Fetches the camera's current packet: GET /preview/parameters from the stream's host and port,
 * a 200 reply with 90 bytes of body. Returns 0 on success, -1 when the camera can't be reached or
 * answers otherwise. */
static int fetch_parameters(unsigned char *packet) {
    struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *ai;
    if (getaddrinfo(host, port, &hints, &ai) != 0) return -1;
    int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol), len = 0;
    struct timeval timeout = { 2, 0 };
    char reply[1024];
    if (fd >= 0) {
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
            int n = snprintf(reply, sizeof reply,
                "GET /preview/parameters HTTP/1.0\r\nHost: %s:%s\r\nConnection: close\r\n\r\n", host, port);
            if (send(fd, reply, n, 0) == n)
                for (ssize_t r; len < (int) sizeof reply && (r = recv(fd, reply + len, sizeof reply - len, 0)) > 0; ) len += r;
        }
        close(fd);
    }
    freeaddrinfo(ai);
    const char *body = memmem(reply, len, "\r\n\r\n", 4);
    if (len < 12 || strncmp(reply + 9, "200", 3) != 0 || body == NULL || reply + len - (body + 4) != 90) return -1;
    memcpy(packet, body + 4, 90);
    return 0;
}

/* A change is a packet other than the one handed last (any packet, at a stream's start). */
JNIEXPORT jboolean JNICALL FN(getParametersChanged)(JNIEnv *env, jobject self) {
    unsigned char p[90];
    if (!playing || fetch_parameters(p) != 0) return JNI_FALSE;
    return !have_last || memcmp(p, last, sizeof p) != 0 ? JNI_TRUE : JNI_FALSE;
}

/* The camera's packet, or an empty array (which StreamParameters refuses) when it can't be had. */
JNIEXPORT jbyteArray JNICALL FN(getParameters)(JNIEnv *env, jobject self) {
    unsigned char p[90];
    jsize size = 0;
    if (fetch_parameters(p) == 0) {
        memcpy(last, p, sizeof p);
        have_last = 1;
        size = sizeof p;
    }
    jbyteArray result = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, result, 0, size, (const jbyte *) p);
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
