/*
 * Stand-in for libunion-jni.so (cn.lanriza crypto). Only what a job reaches is here:
 * building the security keyboard checks its licence in License.Builder with
 * RSACrypto.doVerify(MD5Crypto.md5(data), signature, publicKey).
 *  - MD5Crypto.md5: the MD5 digest (RFC 1321).
 *  - RSACrypto.doVerify: RSA PKCS#1 v1.5 signature check (block type 1) whose payload is
 *    intext itself; the Java side adds a DigestInfo when it wants one (MD5Crypto.md5ForSign),
 *    so none is added here. publicKey is a DER RSAPublicKey: SEQUENCE { INTEGER n, INTEGER e }.
 * The pay-password screens compare two keyboards' entries by UnionSecurityKeyboard.getUUID:
 *  - SM3Crypto.uuid: the SM3 digest (GB/T 32905) of intext.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* ---------------- MD5 ---------------- */

static const uint32_t md5_k[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};

static const int md5_r[64] = {
    7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
    5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
    4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
    6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(uint32_t h[4], const unsigned char *p) {
    uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
    for (int i = 0; i < 16; i++) {
        w[i] = (uint32_t) p[4 * i] | ((uint32_t) p[4 * i + 1] << 8) | ((uint32_t) p[4 * i + 2] << 16) | ((uint32_t) p[4 * i + 3] << 24);
    }
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
        else { f = c ^ (b | ~d); g = (7 * i) % 16; }
        uint32_t t = d;
        d = c;
        c = b;
        uint32_t x = a + f + md5_k[i] + w[g];
        b = b + ((x << md5_r[i]) | (x >> (32 - md5_r[i])));
        a = t;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d;
}

/*
 * Runs a hash's 64-byte block function over msg and its padding: 0x80, zeros, then the length in bits in
 * 8 bytes (little-endian for MD5, big-endian for SM3).
 */
static void run_blocks(void (*block)(uint32_t *, const unsigned char *), uint32_t *h, const unsigned char *msg, size_t len,
                       int big_endian) {
    unsigned char tail[128];
    size_t full = len / 64 * 64, rest = len - full;
    for (size_t i = 0; i < full; i += 64) {
        block(h, msg + i);
    }
    memset(tail, 0, sizeof tail);
    memcpy(tail, msg + full, rest);
    tail[rest] = 0x80;
    size_t tlen = rest < 56 ? 64 : 128;
    uint64_t bits = (uint64_t) len * 8;
    for (int i = 0; i < 8; i++) {
        tail[big_endian ? tlen - 1 - i : tlen - 8 + i] = (unsigned char) (bits >> (8 * i));
    }
    block(h, tail);
    if (tlen == 128) {
        block(h, tail + 64);
    }
}

static void md5(const unsigned char *msg, size_t len, unsigned char out[16]) {
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    run_blocks(md5_block, h, msg, len, 0);
    for (int i = 0; i < 16; i++) {
        out[i] = (unsigned char) (h[i / 4] >> (8 * (i % 4)));
    }
}

/* ---------------- SM3 ---------------- */

#define ROTL(x, n) (((x) << ((n) & 31)) | ((x) >> ((32 - ((n) & 31)) & 31)))

static void sm3_block(uint32_t v[8], const unsigned char *p) {
    uint32_t w[68], a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
    for (int i = 0; i < 16; i++) {
        w[i] = ((uint32_t) p[4 * i] << 24) | ((uint32_t) p[4 * i + 1] << 16) | ((uint32_t) p[4 * i + 2] << 8) | p[4 * i + 3];
    }
    for (int j = 16; j < 68; j++) {
        uint32_t x = w[j - 16] ^ w[j - 9] ^ ROTL(w[j - 3], 15);
        w[j] = (x ^ ROTL(x, 15) ^ ROTL(x, 23)) ^ ROTL(w[j - 13], 7) ^ w[j - 6];
    }
    for (int j = 0; j < 64; j++) {
        uint32_t t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
        uint32_t ss1 = ROTL(ROTL(a, 12) + e + ROTL(t, j), 7), ss2 = ss1 ^ ROTL(a, 12);
        uint32_t ff = j < 16 ? a ^ b ^ c : (a & b) | (a & c) | (b & c);
        uint32_t gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
        uint32_t tt1 = ff + d + ss2 + (w[j] ^ w[j + 4]), tt2 = gg + h + ss1 + w[j];
        d = c; c = ROTL(b, 9); b = a; a = tt1;
        h = g; g = ROTL(f, 19); f = e; e = tt2 ^ ROTL(tt2, 9) ^ ROTL(tt2, 17);
    }
    v[0] ^= a; v[1] ^= b; v[2] ^= c; v[3] ^= d; v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
}

static void sm3(const unsigned char *msg, size_t len, unsigned char out[32]) {
    uint32_t v[8] = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600, 0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};
    run_blocks(sm3_block, v, msg, len, 1);
    for (int i = 0; i < 32; i++) {
        out[i] = (unsigned char) (v[i / 4] >> (24 - 8 * (i % 4)));
    }
}

/* ------------- big numbers (little-endian 32-bit limbs) ------------- */

#define MAXL 130 /* up to 4096-bit moduli, plus room */

typedef struct { int n; uint32_t d[2 * MAXL]; } big;

static void big_from_bytes(big *x, const unsigned char *b, size_t len) {
    memset(x, 0, sizeof *x);
    x->n = (int) ((len + 3) / 4);
    for (size_t i = 0; i < len; i++) {
        x->d[i / 4] |= (uint32_t) b[len - 1 - i] << (8 * (i % 4));
    }
}

static int big_cmp(const uint32_t *a, const uint32_t *b, int n) {
    for (int i = n - 1; i >= 0; i--) {
        if (a[i] != b[i]) return a[i] > b[i] ? 1 : -1;
    }
    return 0;
}

/* r = (a * b) mod m, all with m->n limbs (a, b already < m). */
static void big_mulmod(uint32_t *r, const uint32_t *a, const uint32_t *b, const big *m) {
    int n = m->n;
    uint32_t prod[2 * MAXL], acc[MAXL + 1];
    memset(prod, 0, sizeof(uint32_t) * 2 * n);
    for (int i = 0; i < n; i++) {
        uint64_t carry = 0;
        for (int j = 0; j < n; j++) {
            uint64_t t = (uint64_t) a[i] * b[j] + prod[i + j] + carry;
            prod[i + j] = (uint32_t) t;
            carry = t >> 32;
        }
        prod[i + n] = (uint32_t) carry;
    }
    /* shift-and-subtract reduction, one bit at a time from the top */
    memset(acc, 0, sizeof(uint32_t) * (n + 1));
    for (int bit = 64 * n - 1; bit >= 0; bit--) {
        for (int k = n; k > 0; k--) acc[k] = (acc[k] << 1) | (acc[k - 1] >> 31);
        acc[0] = (acc[0] << 1) | ((prod[bit / 32] >> (bit % 32)) & 1);
        if (acc[n] || big_cmp(acc, m->d, n) >= 0) {
            uint64_t borrow = 0;
            for (int k = 0; k <= n; k++) {
                uint64_t t = (uint64_t) acc[k] - (k < n ? m->d[k] : 0) - borrow;
                acc[k] = (uint32_t) t;
                borrow = (t >> 63) & 1;
            }
        }
    }
    memcpy(r, acc, sizeof(uint32_t) * n);
}

/* r = base^e mod m */
static void big_powmod(uint32_t *r, const uint32_t *base, const big *e, const big *m) {
    uint32_t acc[MAXL];
    memset(acc, 0, sizeof acc);
    acc[0] = 1;
    for (int bit = 32 * e->n - 1; bit >= 0; bit--) {
        big_mulmod(acc, acc, acc, m);
        if ((e->d[bit / 32] >> (bit % 32)) & 1) big_mulmod(acc, acc, base, m);
    }
    memcpy(r, acc, sizeof(uint32_t) * m->n);
}

/* ---------------- DER RSAPublicKey ---------------- */

/* Reads one DER header at *p; returns the content length or -1. */
static long der_item(const unsigned char **p, const unsigned char *end, unsigned char tag) {
    if (*p + 2 > end || **p != tag) return -1;
    (*p)++;
    long len = *(*p)++;
    if (len & 0x80) {
        int k = (int) (len & 0x7f);
        if (k < 1 || k > 3 || *p + k > end) return -1;
        len = 0;
        while (k--) len = (len << 8) | *(*p)++;
    }
    return *p + len <= end ? len : -1;
}

static int parse_public_key(const unsigned char *der, size_t len, big *n, big *e) {
    const unsigned char *p = der, *end = der + len;
    long l;
    if (der_item(&p, end, 0x30) < 0) return 0;
    if ((l = der_item(&p, end, 0x02)) < 0) return 0;
    while (l > 0 && *p == 0) { p++; l--; }
    if (l == 0 || l > 4 * (MAXL - 2)) return 0;
    big_from_bytes(n, p, (size_t) l);
    p += l;
    if ((l = der_item(&p, end, 0x02)) < 0 || l == 0 || l > 4 * (MAXL - 2)) return 0;
    big_from_bytes(e, p, (size_t) l);
    return 1;
}

/* ---------------- JNI ---------------- */

static int null_arg(JNIEnv *env, jobject o) {
    if (o == NULL) {
        jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
        (*env)->ThrowNew(env, npe, NULL);
        return 1;
    }
    return 0;
}

/* The digest of intext by fn, as a new byte[size]. */
static jbyteArray digest_of(JNIEnv *env, jbyteArray intext, void (*fn)(const unsigned char *, size_t, unsigned char *), jsize size) {
    if (null_arg(env, intext)) return NULL;
    jsize len = (*env)->GetArrayLength(env, intext);
    jbyte *in = (*env)->GetByteArrayElements(env, intext, NULL);
    unsigned char digest[32];
    fn((const unsigned char *) in, (size_t) len, digest);
    (*env)->ReleaseByteArrayElements(env, intext, in, JNI_ABORT);
    jbyteArray out = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, out, 0, size, (const jbyte *) digest);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_cn_lanriza_security_encryption_MD5Crypto_md5(JNIEnv *env, jclass cls, jbyteArray intext) {
    (void) cls;
    return digest_of(env, intext, md5, 16);
}

JNIEXPORT jboolean JNICALL
Java_cn_lanriza_security_encryption_RSACrypto_doVerify(JNIEnv *env, jclass cls, jbyteArray intext, jbyteArray sign, jbyteArray publicKey) {
    (void) cls;
    if (null_arg(env, intext) || null_arg(env, sign) || null_arg(env, publicKey)) return JNI_FALSE;
    jsize tlen = (*env)->GetArrayLength(env, intext), slen = (*env)->GetArrayLength(env, sign), klen = (*env)->GetArrayLength(env, publicKey);
    jbyte *t = (*env)->GetByteArrayElements(env, intext, NULL);
    jbyte *s = (*env)->GetByteArrayElements(env, sign, NULL);
    jbyte *k = (*env)->GetByteArrayElements(env, publicKey, NULL);
    jboolean ok = JNI_FALSE;
    big *n = calloc(1, sizeof(big)), *e = calloc(1, sizeof(big)), *sig = calloc(1, sizeof(big));
    if (n && e && sig && parse_public_key((const unsigned char *) k, (size_t) klen, n, e)) {
        /* modulus length in bytes */
        size_t mlen = (size_t) n->n * 4;
        while (mlen > 0 && ((n->d[(mlen - 1) / 4] >> (8 * ((mlen - 1) % 4))) & 0xff) == 0) mlen--;
        if ((size_t) slen == mlen && (size_t) tlen + 11 <= mlen) {
            big_from_bytes(sig, (const unsigned char *) s, (size_t) slen);
            sig->n = n->n;
            if (big_cmp(sig->d, n->d, n->n) < 0) {
                uint32_t m[MAXL];
                big_powmod(m, sig->d, e, n);
                unsigned char em[4 * MAXL];
                for (size_t i = 0; i < mlen; i++) em[mlen - 1 - i] = (unsigned char) (m[i / 4] >> (8 * (i % 4)));
                /* EM = 00 01 FF..FF 00 || intext */
                size_t ps = mlen - 3 - (size_t) tlen;
                ok = em[0] == 0x00 && em[1] == 0x01 && em[2 + ps] == 0x00 && memcmp(em + 3 + ps, t, (size_t) tlen) == 0;
                for (size_t i = 0; ok && i < ps; i++) ok = em[2 + i] == 0xff;
            }
        }
    }
    free(n);
    free(e);
    free(sig);
    (*env)->ReleaseByteArrayElements(env, intext, t, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, sign, s, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, publicKey, k, JNI_ABORT);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL
Java_cn_lanriza_security_encryption_SM3Crypto_uuid(JNIEnv *env, jclass cls, jbyteArray intext) {
    (void) cls;
    return digest_of(env, intext, sm3, 32);
}
