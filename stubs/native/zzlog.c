/*
 * Stand-in for the native library zzlog, which com.ralrelio.zztcp.ZLog loads (after c++_shared and
 * zztcp_shared) and whose natives it declares. The log is plain text: appenderOpen names the folder,
 * each line logWrite2 takes at or above the level goes to <folder>/<prefix>_<yyyyMMdd>.xlog (local
 * time), getFilePathsByTime finds a day's files and decryptLogPath reads one back. Lines are not
 * encrypted, so the public key is not used, and they are written straight to the folder, so the cache
 * folder is not used either.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <time.h>

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_level = 0;
static int g_open = 0;
static int g_console = 0;
static char g_dir[4096];
static char g_prefix[256];
static char g_day[9];
static FILE *g_file = NULL;

/* Level letters as the log viewer reads them, for LEVEL_VERBOSE..LEVEL_FATAL. */
static const char LEVELS[] = "VDIWEA";

/* The string's UTF-8 bytes, NUL-terminated, malloc'd; NULL for a null string. */
static char *utf8(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, charset);
    if ((*env)->ExceptionCheck(env) || bytes == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t) n + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
    out[n] = 0;
    return out;
}

/* A Java string from UTF-8 bytes. */
static jstring jstr(JNIEnv *env, const char *bytes, size_t n) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) bytes);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, init, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

static void mkdirs(const char *path) {
    char buf[4096];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(buf, 0777);
            *p = '/';
        }
    }
    mkdir(buf, 0777);
}

static void day_of(time_t t, char out[9]) {
    struct tm tm;
    localtime_r(&t, &tm);
    strftime(out, 9, "%Y%m%d", &tm);
}

/* Opens today's file if the day changed; call with the lock held. */
static void roll(time_t now) {
    char day[9];
    day_of(now, day);
    if (g_file != NULL && strcmp(day, g_day) == 0) {
        return;
    }
    if (g_file != NULL) {
        fclose(g_file);
    }
    char path[4608];
    snprintf(path, sizeof path, "%s/%s_%s.xlog", g_dir, g_prefix, day);
    g_file = fopen(path, "a");
    memcpy(g_day, day, sizeof g_day);
}

JNIEXPORT void JNICALL Java_com_ralrelio_zztcp_ZLog_setLogLevel(JNIEnv *env, jclass cls, jint level) {
    g_level = level;
}

JNIEXPORT void JNICALL Java_com_ralrelio_zztcp_ZLog_appenderOpen(JNIEnv *env, jclass cls, jint level,
        jstring cache_dir, jstring dir, jstring nameprefix, jboolean console, jstring pub_key) {
    char *d = utf8(env, dir);
    char *p = utf8(env, nameprefix);
    pthread_mutex_lock(&g_lock);
    if (g_file != NULL) {
        fclose(g_file);
        g_file = NULL;
    }
    g_level = level;
    g_console = console;
    snprintf(g_dir, sizeof g_dir, "%s", d != NULL ? d : ".");
    snprintf(g_prefix, sizeof g_prefix, "%s", p != NULL ? p : "log");
    mkdirs(g_dir);
    g_open = 1;
    roll(time(NULL));
    pthread_mutex_unlock(&g_lock);
    free(d);
    free(p);
}

JNIEXPORT void JNICALL Java_com_ralrelio_zztcp_ZLog_appenderFlush(JNIEnv *env, jclass cls, jboolean sync) {
    pthread_mutex_lock(&g_lock);
    if (g_file != NULL) {
        fflush(g_file);
    }
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ralrelio_zztcp_ZLog_logWrite2(JNIEnv *env, jclass cls, jint level, jstring tag,
        jstring filename, jstring func_name, jint line, jint pid, jlong tid, jlong main_tid, jstring log) {
    if (level < g_level || !g_open) {
        return;
    }
    char *t = utf8(env, tag);
    char *f = utf8(env, filename);
    char *fn = utf8(env, func_name);
    char *msg = utf8(env, log);
    struct timeval tv;
    gettimeofday(&tv, NULL);
    struct tm tm;
    localtime_r(&tv.tv_sec, &tm);
    char stamp[32];
    strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", &tm);
    char letter = level >= 0 && level < 6 ? LEVELS[level] : 'A';
    pthread_mutex_lock(&g_lock);
    roll(tv.tv_sec);
    FILE *outs[2] = {g_file, g_console ? stdout : NULL};
    for (int i = 0; i < 2; i++) {
        if (outs[i] != NULL) {
            fprintf(outs[i], "[%c][%s.%03ld][%d, %lld%s][%s][%s:%d, %s][%s\n", letter, stamp,
                    (long) (tv.tv_usec / 1000), (int) pid, (long long) tid, tid == main_tid ? "*" : "",
                    t ? t : "", f ? f : "", (int) line, fn ? fn : "", msg ? msg : "");
        }
    }
    if (g_file != NULL) {
        fflush(g_file);
    }
    pthread_mutex_unlock(&g_lock);
    free(t);
    free(f);
    free(fn);
    free(msg);
}

static int by_name(const void *a, const void *b) {
    return strcmp(*(char *const *) a, *(char *const *) b);
}

JNIEXPORT jobject JNICALL Java_com_ralrelio_zztcp_ZLog_getFilePathsByTime(JNIEnv *env, jclass cls,
        jstring prefix, jlong timestamp) {
    jclass list_cls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, list_cls, (*env)->GetMethodID(env, list_cls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z");
    char *p = utf8(env, prefix);
    char dir[4096];
    pthread_mutex_lock(&g_lock);
    int open = g_open;
    snprintf(dir, sizeof dir, "%s", g_dir);
    pthread_mutex_unlock(&g_lock);
    if (!open || p == NULL) {
        free(p);
        return list;
    }
    char day[9];
    day_of((time_t) timestamp, day);
    char start[300];
    snprintf(start, sizeof start, "%s_%s", p, day);
    free(p);
    DIR *d = opendir(dir);
    if (d == NULL) {
        return list;
    }
    char **names = NULL;
    size_t count = 0;
    struct dirent *e;
    while ((e = readdir(d)) != NULL) {
        size_t len = strlen(e->d_name);
        if (strncmp(e->d_name, start, strlen(start)) == 0 && len > 5 && strcmp(e->d_name + len - 5, ".xlog") == 0) {
            names = realloc(names, (count + 1) * sizeof *names);
            names[count++] = strdup(e->d_name);
        }
    }
    closedir(d);
    qsort(names, count, sizeof *names, by_name);
    for (size_t i = 0; i < count; i++) {
        char path[4608];
        int n = snprintf(path, sizeof path, "%s/%s", dir, names[i]);
        (*env)->CallBooleanMethod(env, list, add, jstr(env, path, (size_t) n));
        free(names[i]);
    }
    free(names);
    return list;
}

JNIEXPORT jstring JNICALL Java_com_ralrelio_zztcp_ZLog_decryptLogPath(JNIEnv *env, jclass cls, jstring path) {
    char *p = utf8(env, path);
    FILE *in = p != NULL ? fopen(p, "rb") : NULL;
    free(p);
    if (in == NULL) {
        return jstr(env, "", 0);
    }
    pthread_mutex_lock(&g_lock);
    if (g_file != NULL) {
        fflush(g_file);
    }
    pthread_mutex_unlock(&g_lock);
    size_t cap = 8192, n = 0, r;
    char *buf = malloc(cap);
    while ((r = fread(buf + n, 1, cap - n, in)) > 0) {
        n += r;
        if (n == cap) {
            cap *= 2;
            buf = realloc(buf, cap);
        }
    }
    fclose(in);
    jstring s = jstr(env, buf, n);
    free(buf);
    return s;
}
