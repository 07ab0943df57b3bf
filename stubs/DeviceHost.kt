/*
 * The host's part of what a phone gives the app, for the tests (as a JUnit listener, named in pom.xml)
 * and for the start command (stubs/Launcher.kt): the device's key store (AndroidKeyStoreStub), and the
 * VM name a device reports, by which Retrofit hands its callbacks to the main thread. Not the app's code.
 */
package stubs

import org.junit.runner.notification.RunListener

class DeviceHost : RunListener() {

    init {
        install()
    }

    companion object {
        fun install() {
            System.setProperty("java.vm.name", "Dalvik")
            AndroidKeyStoreStub.install()
        }
    }
}
