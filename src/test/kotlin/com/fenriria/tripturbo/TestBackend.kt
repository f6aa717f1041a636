/*
 * Runs the backend stub as a python3 child process: start launches it and reads its port from the
 * first line it prints, reset restores its seed data over HTTP, and stop kills it. reset and url
 * both depend on port, so start must run first.
 */
package com.fenriria.tripturbo

import java.io.File

/**
 * The backend replacement (stubs/backend/server.py) for the tests: started once per test JVM on a free
 * port of 127.0.0.1, with the app's base-URL setting pointed at it; it stops when the JVM exits.
 */
object TestBackend {
    private var process: Process? = null
    var port = 0
        private set

    val url: String get() = "http://127.0.0.1:$port/"

    @Synchronized
    fun start(): TestBackend {
        if (process?.isAlive == true) return this
        val server = File(System.getProperty("user.dir"), "stubs/backend/server.py")
        // port is 0 on the first start, which leaves the choice of port to the stub; any later
        // start passes the port found before.
        val p = ProcessBuilder("python3", server.path, "--port", port.toString())
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        // Blocks until the stub prints its first line, which must contain its address.
        val line = p.inputStream.bufferedReader().readLine() ?: error("backend replacement did not start")
        port = Regex(":(\\d+)/").find(line)!!.groupValues[1].toInt()
        System.setProperty("tripturbo.baseUrl", url)
        process = p
        // The hook is added only once per JVM, even if stop and start repeat.
        if (!hooked) Runtime.getRuntime().addShutdownHook(Thread { stop() }).also { hooked = true }
        return this
    }

    /** Restores the replacement's seed state (its test-only path; the app never calls it). */
    fun reset() {
        val connection = java.net.URL(url + "__test__/reset/").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        check(connection.responseCode == 200) { "backend reset failed" }
        connection.disconnect()
    }

    /** Stops the server; start() brings it back on the same port. */
    @Synchronized
    fun stop() {
        process?.let { it.destroy(); it.waitFor() }
        process = null
    }

    private var hooked = false
}
