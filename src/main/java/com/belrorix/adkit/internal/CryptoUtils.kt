package com.belrorix.adkit.internal

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

private const val IV_LENGTH = 12
private const val TAG_LENGTH_BITS = 128

object CryptoUtils {

    /**
     * A new key for each process and never stored, so output cannot be decrypted after a restart.
     */
    private val key: SecretKey by lazy { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }

    /**
     * AES-GCM with a fresh random IV, which is put before the cipher text and its tag.
     */
    fun encrypt(bytes: ByteArray): ByteArray {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_BITS, iv))
        // 10 bytes in give 38 out: 12 IV, 10 cipher text, 16 tag.
        return iv + cipher.doFinal(bytes)
    }
}
