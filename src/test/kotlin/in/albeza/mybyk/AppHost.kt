package `in`.albeza.mybyk

import `in`.albeza.mybyk.server.BackendServer

/**
 * The host's part for tests and the start command: the backend replacement on 127.0.0.1 (it points
 * the app's base-URL settings at itself), and Retrofit set up as on a device, where it hands every
 * answer to the main looper (Retrofit picks that platform only when the VM says it is Dalvik).
 */
object AppHost {
    fun start(): BackendServer {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        return BackendServer.shared().also { it.reset() }
    }
}
