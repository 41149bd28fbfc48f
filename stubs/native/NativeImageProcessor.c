/* Stand-in for the photo-filter library's native part (not served by the registries here):
 * the pixel operations behind com.zomato.photofilters.imageprocessors.NativeImageProcessor.
 * Pixels are Android ARGB ints; alpha is kept, each colour channel is clamped to 0..255. */
#include <jni.h>

static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

typedef void (*channel_op)(int *r, int *g, int *b, const float *args);

static void for_each_pixel(JNIEnv *env, jintArray array, channel_op op, const float *args) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p[i];
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        op(&r, &g, &b, args);
        p[i] = (jint) ((c & 0xff000000u) | ((unsigned) clamp(r) << 16) | ((unsigned) clamp(g) << 8) | (unsigned) clamp(b));
    }
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
}

static void brightness(int *r, int *g, int *b, const float *a) { *r += (int) a[0]; *g += (int) a[0]; *b += (int) a[0]; }

static void contrast(int *r, int *g, int *b, const float *a) {
    *r = (int) ((*r - 128) * a[0] + 128);
    *g = (int) ((*g - 128) * a[0] + 128);
    *b = (int) ((*b - 128) * a[0] + 128);
}

static void saturation(int *r, int *g, int *b, const float *a) {
    float grey = 0.299f * *r + 0.587f * *g + 0.114f * *b;
    *r = (int) (grey + (*r - grey) * a[0]);
    *g = (int) (grey + (*g - grey) * a[0]);
    *b = (int) (grey + (*b - grey) * a[0]);
}

static void overlay(int *r, int *g, int *b, const float *a) {
    *r += (int) (a[0] * a[1]);
    *g += (int) (a[0] * a[2]);
    *b += (int) (a[0] * a[3]);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doBrightness(JNIEnv *env, jclass c, jintArray px, jint value) {
    float args[1] = {(float) value};
    for_each_pixel(env, px, brightness, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doContrast(JNIEnv *env, jclass c, jintArray px, jfloat value) {
    float args[1] = {value};
    for_each_pixel(env, px, contrast, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doSaturation(JNIEnv *env, jclass c, jintArray px, jfloat level) {
    float args[1] = {level};
    for_each_pixel(env, px, saturation, args);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doColorOverlay(JNIEnv *env, jclass c, jintArray px, jint depth, jfloat red, jfloat green, jfloat blue) {
    float args[4] = {(float) depth, red, green, blue};
    for_each_pixel(env, px, overlay, args);
}
