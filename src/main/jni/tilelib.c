/*
 * Native side of ndk.GPCTest: intersects a subject polygon with a clip polygon through GEOS's C
 * API and keeps the resulting contours until the next call.
 */
#include <jni.h>
#include <stdlib.h>
#include <geos_c.h>

static GEOSContextHandle_t context = NULL;
static float **contours = NULL;
static int *contour_lengths = NULL;
static int contour_count = 0;

static void clear_contours(void) {
    for (int i = 0; i < contour_count; i++) {
        free(contours[i]);
    }
    free(contours);
    free(contour_lengths);
    contours = NULL;
    contour_lengths = NULL;
    contour_count = 0;
}

/* A polygon from parallel x and y arrays, closed by repeating the first vertex. */
static GEOSGeometry *make_polygon(JNIEnv *env, jfloatArray xs, jfloatArray ys) {
    jsize n = (*env)->GetArrayLength(env, xs);
    if (n < 3 || (*env)->GetArrayLength(env, ys) < n) {
        return NULL;
    }
    jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
    jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
    GEOSCoordSequence *seq = GEOSCoordSeq_create_r(context, (unsigned int) n + 1, 2);
    for (jsize i = 0; i <= n; i++) {
        GEOSCoordSeq_setXY_r(context, seq, (unsigned int) i, x[i % n], y[i % n]);
    }
    (*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
    GEOSGeometry *ring = GEOSGeom_createLinearRing_r(context, seq);
    return ring == NULL ? NULL : GEOSGeom_createPolygon_r(context, ring, NULL, 0);
}

/* Keeps the exterior ring of a polygon with area, without its closing vertex. */
static void add_contour(const GEOSGeometry *polygon) {
    double area = 0;
    if (GEOSisEmpty_r(context, polygon) || GEOSArea_r(context, polygon, &area) != 1 || area <= 0) {
        return;
    }
    const GEOSCoordSequence *seq = GEOSGeom_getCoordSeq_r(context, GEOSGetExteriorRing_r(context, polygon));
    unsigned int size = 0;
    GEOSCoordSeq_getSize_r(context, seq, &size);
    int points = (int) size - 1;
    float *flat = malloc(sizeof(float) * 2 * points);
    for (int i = 0; i < points; i++) {
        double x, y;
        GEOSCoordSeq_getXY_r(context, seq, (unsigned int) i, &x, &y);
        flat[2 * i] = (float) x;
        flat[2 * i + 1] = (float) y;
    }
    contours = realloc(contours, sizeof(float *) * (contour_count + 1));
    contour_lengths = realloc(contour_lengths, sizeof(int) * (contour_count + 1));
    contours[contour_count] = flat;
    contour_lengths[contour_count] = 2 * points;
    contour_count++;
}

/* Returns how many contours the intersection has; 0 when the polygons only touch or miss. */
JNIEXPORT jint JNICALL Java_ndk_GPCTest_intersect(JNIEnv *env, jclass clazz, jfloatArray subjectX,
        jfloatArray subjectY, jfloatArray clipX, jfloatArray clipY) {
    if (context == NULL) {
        context = GEOS_init_r();
    }
    clear_contours();
    GEOSGeometry *subject = make_polygon(env, subjectX, subjectY);
    GEOSGeometry *clip = make_polygon(env, clipX, clipY);
    GEOSGeometry *result = subject != NULL && clip != NULL ? GEOSIntersection_r(context, subject, clip) : NULL;
    if (result != NULL) {
        int parts = GEOSGetNumGeometries_r(context, result);
        for (int i = 0; i < parts; i++) {
            const GEOSGeometry *part = GEOSGetGeometryN_r(context, result, i);
            if (GEOSGeomTypeId_r(context, part) == GEOS_POLYGON) {
                add_contour(part);
            }
        }
        GEOSGeom_destroy_r(context, result);
    }
    if (subject != NULL) GEOSGeom_destroy_r(context, subject);
    if (clip != NULL) GEOSGeom_destroy_r(context, clip);
    return contour_count;
}

/* Contour index of the last intersection as x0,y0,x1,y1,...; null past the last one. */
JNIEXPORT jfloatArray JNICALL Java_ndk_GPCTest_getContourPoint(JNIEnv *env, jclass clazz, jint index) {
    if (index < 0 || index >= contour_count) {
        return NULL;
    }
    jfloatArray array = (*env)->NewFloatArray(env, contour_lengths[index]);
    (*env)->SetFloatArrayRegion(env, array, 0, contour_lengths[index], contours[index]);
    return array;
}
