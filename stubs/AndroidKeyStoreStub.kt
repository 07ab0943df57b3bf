/*
 * Stand-in for the device's key store ("AndroidKeyStore"), a part of the phone that Robolectric's host
 * lacks: App opens its encrypted preferences with a MasterKey kept there. It keeps AES keys in memory
 * under the alias the key spec names, for this JVM's life. Not the app's code.
 */
package stubs

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStub : Provider("AndroidKeyStore", "1.0", "stand-in for the device's key store") {

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        private val keys = ConcurrentHashMap<String, SecretKey>()

        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStub())
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * Any stream and password are accepted and ignored, whereas the platform's AndroidKeyStore
         * rejects a non-null stream.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException("keys are made by the key store's KeyGenerator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException("keys are made by the key store's KeyGenerator")
        /**
         * Certificate entries are refused here, although the platform's AndroidKeyStore can hold
         * trusted certificates.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("no certificates")
        /**
         * This does nothing, whereas the platform's AndroidKeyStore throws when asked to write
         * itself to a stream.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    /** Takes the alias and size from the app's KeyGenParameterSpec (read by name: it is Robolectric's class). */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            if (random != null) this.random = random
        }

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("the key store needs a KeyGenParameterSpec")

        override fun engineInit(keySize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("the key store needs a KeyGenParameterSpec")

        override fun engineGenerateKey(): SecretKey {
            val key = SecretKeySpec(ByteArray(size / 8).also { random.nextBytes(it) }, "AES")
            keys[alias ?: throw IllegalStateException("not initialised")] = key
            return key
        }
    }
}
