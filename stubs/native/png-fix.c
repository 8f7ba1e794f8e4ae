/*
 * Stand-in for the native library png-fix, whose natives com.ralrelio.pngfix.PngFix declares.
 * fixAlpha(ref, input, output, x, y) gives each pixel of input the alpha of the matching pixel of ref
 * (ref may be larger or smaller: it is sampled at the same relative place). A pixel that was fully
 * transparent in input has lost its colour, so it takes the colour of output at the same place shifted
 * by (x, y) (as its caller passes: input's place within output), when output is given and covers it.
 * Returns false when a bitmap is missing or input cannot be written.
 */
#include <jni.h>
#include <stdlib.h>

static jint get_int(JNIEnv *env, jobject bitmap, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    return (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, name, "()I"));
}

/* All pixels of the bitmap as unpremultiplied ARGB, malloc'd. */
static jint *pixels(JNIEnv *env, jobject bitmap, jint w, jint h, jintArray *array) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID get = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    *array = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, get, *array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jint *out = malloc(sizeof(jint) * (size_t) w * (size_t) h);
    (*env)->GetIntArrayRegion(env, *array, 0, w * h, out);
    return out;
}

JNIEXPORT jboolean JNICALL Java_com_ralrelio_pngfix_PngFix_fixAlpha(JNIEnv *env, jclass cls, jobject ref,
        jobject input, jobject output, jint offset_x, jint offset_y) {
    if (ref == NULL || input == NULL) {
        return JNI_FALSE;
    }
    jint rw = get_int(env, ref, "getWidth"), rh = get_int(env, ref, "getHeight");
    jint iw = get_int(env, input, "getWidth"), ih = get_int(env, input, "getHeight");
    jint ow = 0, oh = 0;
    if (output != NULL) {
        ow = get_int(env, output, "getWidth");
        oh = get_int(env, output, "getHeight");
    }
    if (rw <= 0 || rh <= 0 || iw <= 0 || ih <= 0) {
        return JNI_FALSE;
    }
    jintArray ref_array, in_array, out_array = NULL;
    jint *rp = pixels(env, ref, rw, rh, &ref_array);
    jint *ip = pixels(env, input, iw, ih, &in_array);
    jint *op = output != NULL ? pixels(env, output, ow, oh, &out_array) : NULL;
    jboolean ok = rp != NULL && ip != NULL;
    int changed = 0;
    for (jint y = 0; ok && y < ih; y++) {
        jint ry = (jint) ((long long) y * rh / ih);
        for (jint x = 0; x < iw; x++) {
            jint rx = (jint) ((long long) x * rw / iw);
            unsigned int want = ((unsigned int) rp[ry * rw + rx]) >> 24;
            unsigned int cur = (unsigned int) ip[y * iw + x];
            if ((cur >> 24) == want) {
                continue;
            }
            unsigned int rgb = cur & 0xFFFFFFu;
            jint ox = x + offset_x, oy = y + offset_y;
            if ((cur >> 24) == 0 && op != NULL && ox >= 0 && oy >= 0 && ox < ow && oy < oh) {
                rgb = ((unsigned int) op[oy * ow + ox]) & 0xFFFFFFu;
            }
            ip[y * iw + x] = (jint) ((want << 24) | rgb);
            changed = 1;
        }
    }
    if (ok && changed) {
        (*env)->SetIntArrayRegion(env, in_array, 0, iw * ih, ip);
        jclass bcls = (*env)->GetObjectClass(env, input);
        jmethodID set = (*env)->GetMethodID(env, bcls, "setPixels", "([IIIIIII)V");
        (*env)->CallVoidMethod(env, input, set, in_array, 0, iw, 0, 0, iw, ih);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            ok = JNI_FALSE;
        }
    }
    free(rp);
    free(ip);
    free(op);
    return ok;
}
