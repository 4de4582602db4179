/*
 * Stand-in for libPrivacyLib, the native zero-knowledge proof library that
 * com.alipay.mychain.sdk.domain.privacy.Proofs calls through JNI. It does NO real
 * cryptography: it only records what it is given (commitment handles, range proofs with
 * their minimums and blind deltas, the balance blind delta) and answers each check from
 * that record. Proof objects are kept by handle, proof bytes by tx hash.
 *
 * The checks, on an object or on the bytes kept for a tx hash (false for an unknown one):
 * verifyCommitment - the index names a recorded commitment and the type is the input type
 *   (the public key and encrypted value are not looked at);
 * verifyRange - the index names a range proof, in the order they were added, and no
 *   minimum asked for is above the one recorded;
 * verifyBalance - a blind delta was set and the index names a recorded commitment.
 *
 * Build: stubs/privacy/build.sh (gcc against the JDK's JNI headers, gives
 * target/native/libPrivacyLib.so).
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

/* CommitmentType.COMMITMENT_INPUT.getValue(): every commitment added is an input */
#define COMMITMENT_INPUT 0

typedef struct {
    jsize len;
    jbyte *data;
} blob;

typedef struct {
    jsize count;       /* commitments this range proof covers */
    jlong *index;      /* their indexes */
    jlong *min;        /* the minimum recorded for each */
    jsize blind_count;
    blob *blind;       /* blind deltas */
    jint *blind_index; /* the commitment each blind delta belongs to */
} range_proof;

typedef struct {
    jsize commitment_count;
    jlong *commitment; /* PedersenCommitment handles */
    int has_blind_delta;
    blob blind_delta;
    jsize range_count;
    range_proof *range;
} proofs;

typedef struct {
    char *tx_hash;
    blob bytes;
    jlong handle; /* the object nativeCreateProofs made from the bytes */
} tx_entry;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static proofs **objects;  /* handle h is objects[h - 1]; a freed one is NULL */
static jsize object_count;
static tx_entry *txs;
static jsize tx_count;

static void *grow(void *array, jsize count, size_t size)
{
    return realloc(array, (size_t) (count + 1) * size);
}

static void free_range(range_proof *r)
{
    jsize j;
    for (j = 0; j < r->blind_count; j++) {
        free(r->blind[j].data);
    }
    free(r->index);
    free(r->min);
    free(r->blind);
    free(r->blind_index);
}

static void free_proofs(proofs *p)
{
    jsize i;
    for (i = 0; i < p->range_count; i++) {
        free_range(&p->range[i]);
    }
    free(p->range);
    free(p->commitment);
    free(p->blind_delta.data);
    free(p);
}

static jlong add_object(proofs *p)
{
    objects = grow(objects, object_count, sizeof(proofs *));
    objects[object_count++] = p;
    return object_count;
}

static proofs *object(jlong handle)
{
    return handle > 0 && handle <= object_count ? objects[handle - 1] : NULL;
}

static void free_object(jlong handle)
{
    proofs *p = object(handle);
    if (p != NULL) {
        free_proofs(p);
        objects[handle - 1] = NULL;
    }
}

static proofs *self(JNIEnv *env, jobject obj)
{
    jfieldID ptr = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "ptr", "J");
    return object((*env)->GetLongField(env, obj, ptr));
}

static blob copy_bytes(JNIEnv *env, jbyteArray array)
{
    blob b = {0, NULL};
    if (array != NULL) {
        b.len = (*env)->GetArrayLength(env, array);
        b.data = malloc(b.len > 0 ? b.len : 1);
        (*env)->GetByteArrayRegion(env, array, 0, b.len, b.data);
    }
    return b;
}

static jsize find_tx(JNIEnv *env, jstring tx_hash)
{
    jsize i, found = -1;
    const char *hash;
    if (tx_hash == NULL) {
        return -1;
    }
    hash = (*env)->GetStringUTFChars(env, tx_hash, NULL);
    for (i = 0; i < tx_count && found < 0; i++) {
        if (strcmp(txs[i].tx_hash, hash) == 0) {
            found = i;
        }
    }
    (*env)->ReleaseStringUTFChars(env, tx_hash, hash);
    return found;
}

static void remove_tx(jsize i)
{
    free_object(txs[i].handle);
    free(txs[i].tx_hash);
    free(txs[i].bytes.data);
    txs[i] = txs[--tx_count];
}

/* ---- bytes: big-endian counts and values, each blob a length then its bytes ---- */

typedef struct {
    jbyte *data;
    jsize len;
    jsize pos;
    int bad;
} buffer;

static void put(buffer *b, const void *data, jsize len)
{
    if (len == 0) {
        return;
    }
    b->data = realloc(b->data, (size_t) b->len + len + 1);
    memcpy(b->data + b->len, data, len);
    b->len += len;
}

static void put_long(buffer *b, jlong value, int size)
{
    unsigned char out[8];
    int i;
    for (i = 0; i < size; i++) {
        out[i] = (unsigned char) ((unsigned long long) value >> (8 * (size - 1 - i)));
    }
    put(b, out, size);
}

static void put_blob(buffer *b, blob value)
{
    put_long(b, value.len, 4);
    put(b, value.data, value.len);
}

static jlong get_long(buffer *b, int size)
{
    unsigned long long value = 0;
    int i;
    if (b->bad || b->len - b->pos < size) {
        b->bad = 1;
        return 0;
    }
    for (i = 0; i < size; i++) {
        value = (value << 8) | (unsigned char) b->data[b->pos++];
    }
    return size == 4 ? (jlong) (jint) value : (jlong) value;
}

/* a count, checked against the bytes left (each item takes at least min_size bytes) */
static jsize get_count(buffer *b, jsize min_size)
{
    jlong count = get_long(b, 4);
    if (count < 0 || count > (b->len - b->pos) / min_size) {
        b->bad = 1;
        return 0;
    }
    return (jsize) count;
}

static blob get_blob(buffer *b)
{
    blob value;
    value.len = get_count(b, 1);
    value.data = malloc(value.len > 0 ? value.len : 1);
    if (!b->bad) {
        memcpy(value.data, b->data + b->pos, value.len);
        b->pos += value.len;
    }
    return value;
}

static buffer write_proofs(const proofs *p)
{
    buffer b = {NULL, 0, 0, 0};
    jsize i, j;
    put_long(&b, p->commitment_count, 4);
    for (i = 0; i < p->commitment_count; i++) {
        put_long(&b, p->commitment[i], 8);
    }
    put_long(&b, p->has_blind_delta, 4);
    if (p->has_blind_delta) {
        put_blob(&b, p->blind_delta);
    }
    put_long(&b, p->range_count, 4);
    for (i = 0; i < p->range_count; i++) {
        const range_proof *r = &p->range[i];
        put_long(&b, r->count, 4);
        for (j = 0; j < r->count; j++) {
            put_long(&b, r->index[j], 8);
            put_long(&b, r->min[j], 8);
        }
        put_long(&b, r->blind_count, 4);
        for (j = 0; j < r->blind_count; j++) {
            put_blob(&b, r->blind[j]);
            put_long(&b, r->blind_index[j], 4);
        }
    }
    return b;
}

/* NULL when the bytes are not a whole, well-formed record */
static proofs *read_proofs(const jbyte *data, jsize len)
{
    buffer b = {(jbyte *) data, len, 0, 0};
    proofs *p = calloc(1, sizeof(proofs));
    jsize i, j;
    p->commitment_count = get_count(&b, 8);
    p->commitment = calloc(p->commitment_count + 1, sizeof(jlong));
    for (i = 0; i < p->commitment_count; i++) {
        p->commitment[i] = get_long(&b, 8);
    }
    p->has_blind_delta = get_long(&b, 4) != 0;
    if (p->has_blind_delta) {
        p->blind_delta = get_blob(&b);
    }
    p->range_count = get_count(&b, 8);
    p->range = calloc(p->range_count + 1, sizeof(range_proof));
    for (i = 0; i < p->range_count && !b.bad; i++) {
        range_proof *r = &p->range[i];
        r->count = get_count(&b, 16);
        r->index = calloc(r->count + 1, sizeof(jlong));
        r->min = calloc(r->count + 1, sizeof(jlong));
        for (j = 0; j < r->count; j++) {
            r->index[j] = get_long(&b, 8);
            r->min[j] = get_long(&b, 8);
        }
        r->blind_count = get_count(&b, 8);
        r->blind = calloc(r->blind_count + 1, sizeof(blob));
        r->blind_index = calloc(r->blind_count + 1, sizeof(jint));
        for (j = 0; j < r->blind_count && !b.bad; j++) {
            r->blind[j] = get_blob(&b);
            r->blind_index[j] = (jint) get_long(&b, 4);
        }
    }
    if (b.bad || b.pos != b.len) {
        free_proofs(p);
        return NULL;
    }
    return p;
}

/* a copy of what the bytes kept for tx_hash record, NULL for an unknown tx hash */
static proofs *tx_proofs(JNIEnv *env, jstring tx_hash)
{
    jsize i;
    proofs *p = NULL;
    pthread_mutex_lock(&lock);
    i = find_tx(env, tx_hash);
    if (i >= 0) {
        p = read_proofs(txs[i].bytes.data, txs[i].bytes.len);
    }
    pthread_mutex_unlock(&lock);
    return p;
}

/* frees such a copy once a check has been answered from it */
static jboolean answer(proofs *copy, int ok)
{
    if (copy != NULL) {
        free_proofs(copy);
    }
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- checks: answered from what was recorded ---- */

static int check_commitment(const proofs *p, jint type, jint index)
{
    return p != NULL && type == COMMITMENT_INPUT && index >= 0
           && index < p->commitment_count;
}

/* min_values: one minimum for every covered commitment (count of them), or one for all */
static int check_range(const proofs *p, jint index, const jlong *min_values, jsize count,
                       int per_entry)
{
    const range_proof *r;
    jsize j;
    if (p == NULL || index < 0 || index >= p->range_count) {
        return 0;
    }
    r = &p->range[index];
    if (per_entry && count != r->count) {
        return 0;
    }
    for (j = 0; j < r->count; j++) {
        if (min_values[per_entry ? j : 0] > r->min[j]) {
            return 0;
        }
    }
    return 1;
}

static int check_balance(const proofs *p, jint index)
{
    return p != NULL && p->has_blind_delta && index >= 0 && index < p->commitment_count;
}

static jboolean add_range_proof(JNIEnv *env, jobject obj, jlongArray commitment_index,
                                const jlong *min_values, int per_entry, jobjectArray blind_delta,
                                jintArray commitment_index_set)
{
    proofs *p = self(env, obj);
    jsize count = (*env)->GetArrayLength(env, commitment_index);
    jsize blind_count = (*env)->GetArrayLength(env, blind_delta);
    range_proof r = {count, calloc(count + 1, sizeof(jlong)), calloc(count + 1, sizeof(jlong)),
                     blind_count, calloc(blind_count + 1, sizeof(blob)),
                     calloc(blind_count + 1, sizeof(jint))};
    int ok = p != NULL && (*env)->GetArrayLength(env, commitment_index_set) == blind_count;
    jsize j;
    (*env)->GetLongArrayRegion(env, commitment_index, 0, count, r.index);
    for (j = 0; j < count; j++) {
        r.min[j] = min_values[per_entry ? j : 0];
        ok = ok && r.index[j] >= 0 && r.index[j] < p->commitment_count;
    }
    if (ok) {
        (*env)->GetIntArrayRegion(env, commitment_index_set, 0, blind_count, r.blind_index);
    }
    for (j = 0; j < blind_count; j++) {
        jbyteArray blind = (*env)->GetObjectArrayElement(env, blind_delta, j);
        r.blind[j] = copy_bytes(env, blind);
        (*env)->DeleteLocalRef(env, blind);
        ok = ok && r.blind_index[j] >= 0 && r.blind_index[j] < p->commitment_count;
    }
    if (ok) {
        p->range = grow(p->range, p->range_count, sizeof(range_proof));
        p->range[p->range_count++] = r;
    } else {
        free_range(&r);
    }
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- static methods, keyed by tx hash ---- */

JNIEXPORT jlong JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeCreateProofs(
    JNIEnv *env, jclass cls, jbyteArray bytes, jstring tx_hash)
{
    jlong handle = 0;
    blob b = copy_bytes(env, bytes);
    proofs *p = read_proofs(b.data, b.len);
    pthread_mutex_lock(&lock);
    if (p != NULL && tx_hash != NULL) {
        jsize old = find_tx(env, tx_hash);
        const char *hash = (*env)->GetStringUTFChars(env, tx_hash, NULL);
        if (old >= 0) {
            remove_tx(old);
        }
        handle = add_object(p);
        txs = grow(txs, tx_count, sizeof(tx_entry));
        txs[tx_count].tx_hash = strdup(hash);
        txs[tx_count].bytes = b;
        txs[tx_count++].handle = handle;
        (*env)->ReleaseStringUTFChars(env, tx_hash, hash);
    } else {
        if (p != NULL) {
            free_proofs(p);
        }
        free(b.data);
    }
    pthread_mutex_unlock(&lock);
    return handle;
}

JNIEXPORT void JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_destroyProofs(
    JNIEnv *env, jclass cls, jstring tx_hash)
{
    jsize i;
    pthread_mutex_lock(&lock);
    i = find_tx(env, tx_hash);
    if (i >= 0) {
        remove_tx(i);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_verifyCommitment(
    JNIEnv *env, jclass cls, jstring tx_hash, jint type, jint index, jbyteArray pubkey,
    jbyteArray value_enc)
{
    proofs *p = tx_proofs(env, tx_hash);
    return answer(p, check_commitment(p, type, index));
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyRange__Ljava_lang_String_2IJ(
    JNIEnv *env, jclass cls, jstring tx_hash, jint index, jlong min_value)
{
    proofs *p = tx_proofs(env, tx_hash);
    return answer(p, check_range(p, index, &min_value, 1, 0));
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyBalance__Ljava_lang_String_2I(
    JNIEnv *env, jclass cls, jstring tx_hash, jint index)
{
    proofs *p = tx_proofs(env, tx_hash);
    return answer(p, check_balance(p, index));
}

/* every check here runs when it is asked for, so no pre-verification is ever pending */
JNIEXPORT void JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeCancelPreVerify(
    JNIEnv *env, jclass cls, jstring tx_hash)
{
}

JNIEXPORT jlong JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeGetProofs(
    JNIEnv *env, jclass cls, jstring tx_hash)
{
    jsize i;
    jlong handle;
    pthread_mutex_lock(&lock);
    i = find_tx(env, tx_hash);
    handle = i >= 0 && object(txs[i].handle) != NULL ? txs[i].handle : 0;
    pthread_mutex_unlock(&lock);
    return handle;
}

/* ---- instance methods, on the object whose handle is in Proofs.ptr ---- */

JNIEXPORT jlong JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeNewInstance(
    JNIEnv *env, jobject obj)
{
    jlong handle;
    pthread_mutex_lock(&lock);
    handle = add_object(calloc(1, sizeof(proofs)));
    pthread_mutex_unlock(&lock);
    return handle;
}

JNIEXPORT jlong JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_destoryInstance(
    JNIEnv *env, jobject obj, jlong handle)
{
    jlong freed;
    pthread_mutex_lock(&lock);
    freed = object(handle) != NULL ? handle : 0;
    free_object(handle);
    pthread_mutex_unlock(&lock);
    return freed;
}

JNIEXPORT jboolean JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeAddCommitment(
    JNIEnv *env, jobject obj, jlong commitment)
{
    proofs *p;
    int ok;
    pthread_mutex_lock(&lock);
    p = self(env, obj);
    ok = p != NULL && commitment != 0;
    if (ok) {
        p->commitment = grow(p->commitment, p->commitment_count, sizeof(jlong));
        p->commitment[p->commitment_count++] = commitment;
    }
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeSetBlindDelta(
    JNIEnv *env, jobject obj, jbyteArray blind_delta)
{
    proofs *p;
    pthread_mutex_lock(&lock);
    p = self(env, obj);
    if (p != NULL) {
        free(p->blind_delta.data);
        p->blind_delta = copy_bytes(env, blind_delta);
        p->has_blind_delta = blind_delta != NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeAddRangeProof___3JJ_3_3B_3I(
    JNIEnv *env, jobject obj, jlongArray commitment_index, jlong min_value,
    jobjectArray blind_delta, jintArray commitment_index_set)
{
    jboolean ok;
    pthread_mutex_lock(&lock);
    ok = add_range_proof(env, obj, commitment_index, &min_value, 0, blind_delta,
                         commitment_index_set);
    pthread_mutex_unlock(&lock);
    return ok;
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeAddRangeProof___3J_3J_3_3B_3I(
    JNIEnv *env, jobject obj, jlongArray commitment_index, jlongArray min_value,
    jobjectArray blind_delta, jintArray commitment_index_set)
{
    jboolean ok = JNI_FALSE;
    jsize count = (*env)->GetArrayLength(env, min_value);
    jlong *min_values = calloc(count + 1, sizeof(jlong));
    (*env)->GetLongArrayRegion(env, min_value, 0, count, min_values);
    pthread_mutex_lock(&lock);
    if (count == (*env)->GetArrayLength(env, commitment_index)) {
        ok = add_range_proof(env, obj, commitment_index, min_values, 1, blind_delta,
                             commitment_index_set);
    }
    pthread_mutex_unlock(&lock);
    free(min_values);
    return ok;
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyCommitment(
    JNIEnv *env, jobject obj, jint type, jint index, jbyteArray pubkey, jbyteArray value_enc)
{
    int ok;
    pthread_mutex_lock(&lock);
    ok = check_commitment(self(env, obj), type, index);
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyBalance__(
    JNIEnv *env, jobject obj)
{
    int ok;
    pthread_mutex_lock(&lock);
    ok = check_balance(self(env, obj), 0);
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyRange__IJ(
    JNIEnv *env, jobject obj, jint index, jlong min_value)
{
    int ok;
    pthread_mutex_lock(&lock);
    ok = check_range(self(env, obj), index, &min_value, 1, 0);
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeVerifyRange__I_3J(
    JNIEnv *env, jobject obj, jint index, jlongArray min_value)
{
    int ok;
    jsize count = (*env)->GetArrayLength(env, min_value);
    jlong *min_values = calloc(count + 1, sizeof(jlong));
    (*env)->GetLongArrayRegion(env, min_value, 0, count, min_values);
    pthread_mutex_lock(&lock);
    ok = check_range(self(env, obj), index, min_values, count, 1);
    pthread_mutex_unlock(&lock);
    free(min_values);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeFormBytes(
    JNIEnv *env, jobject obj, jbyteArray bytes)
{
    blob b = copy_bytes(env, bytes);
    proofs *read = b.data != NULL ? read_proofs(b.data, b.len) : NULL;
    proofs *p;
    int ok;
    pthread_mutex_lock(&lock);
    p = self(env, obj);
    ok = p != NULL && read != NULL;
    if (ok) {
        proofs old = *p;
        *p = *read;
        *read = old;
    }
    pthread_mutex_unlock(&lock);
    if (read != NULL) {
        free_proofs(read);
    }
    free(b.data);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_alipay_mychain_sdk_domain_privacy_Proofs_nativeToBytes(
    JNIEnv *env, jobject obj)
{
    jbyteArray bytes = NULL;
    proofs *p;
    buffer b = {NULL, 0, 0, 0};
    pthread_mutex_lock(&lock);
    p = self(env, obj);
    if (p != NULL) {
        b = write_proofs(p);
    }
    pthread_mutex_unlock(&lock);
    if (p != NULL) {
        bytes = (*env)->NewByteArray(env, b.len);
        (*env)->SetByteArrayRegion(env, bytes, 0, b.len, b.data);
        free(b.data);
    }
    return bytes;
}
