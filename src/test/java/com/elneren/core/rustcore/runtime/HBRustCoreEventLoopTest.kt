package com.elneren.core.rustcore.runtime

import appserver.AppServer
import com.dramevo.serde.Bytes
import com.elneren.core.rustcore.generated.Effect
import com.elneren.core.rustcore.generated.HttpRequest
import com.elneren.core.rustcore.generated.HttpResult
import com.elneren.core.rustcore.generated.LogLevel
import com.elneren.core.rustcore.generated.LogPayload
import com.elneren.core.rustcore.generated.Request
import com.dramevo.bincode.BincodeSerializer
import com.elneren.core.rustcore.generated.serialize
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HBRustCoreEventLoopTest {
    @get:Rule
    val dir = TemporaryFolder()

    @After
    fun stopServer() {
        AppServer.stop()
        System.clearProperty("app.server")
    }

    /** A core whose update asks for the given requests and records what is resolved. */
    private class AskingCore(private val requests: List<Request>) : HBRustCoreAppCore {
        val resolved = ArrayList<Pair<UInt, ByteArray>>()
        override fun dispatchLifecycle(event: LifecycleEvent) = ByteArray(0)
        override fun view() = ByteArray(0)
        override fun model() = ByteArray(0)
        override fun update(data: ByteArray): ByteArray {
            val serializer = BincodeSerializer()
            requests.serialize(serializer) { it.serialize(serializer) }
            return serializer.get_bytes()
        }
        override fun resolve(requestId: UInt, data: ByteArray): ByteArray {
            resolved.add(requestId to data)
            return ByteArray(0)
        }
        override fun close() {}
    }

    private fun httpGet(url: String): HttpRequest {
        val serializer = BincodeSerializer()
        serializer.serialize_str("GET")
        serializer.serialize_str(url)
        serializer.serialize_len(0)
        serializer.serialize_bytes(Bytes.empty())
        return HttpRequest.bincodeDeserialize(serializer.get_bytes())
    }

    @Test
    fun aCoreHttpEffectIsAnsweredByTheAppServerAndLogsReachTheHost() = runBlocking {
        val answer = dir.root.toPath().resolve("GET/bbs/app/api/emojis/list.json")
        Files.createDirectories(answer.parent)
        Files.writeString(answer, "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"n\":1}}")
        System.setProperty("app.server", AppServer.start(dir.root.toPath()))
        val core = AskingCore(listOf(
            Request(4u, Effect.Log(LogPayload(LogLevel.WARN, "from core"))),
            Request(5u, Effect.Http(httpGet("/bbs/app/api/emojis/list"))),
        ))
        val logs = ArrayList<String>()
        val host = DefaultIxrilinRustCoreHost(
            capabilities = DefaultIxrilinRustCoreHostCapabilities(log = RustCoreLogCapability { level, message -> logs.add("$level $message") }),
        )
        HBRustCoreEventLoop.logic(core, host, {}, {}).send(ByteArray(0))

        assertEquals(listOf("WARN from core"), logs)
        assertEquals(5u, core.resolved.single().first)
        val result = HttpResult.bincodeDeserialize(core.resolved.single().second) as HttpResult.Ok
        assertEquals(200, result.value.status.toInt())
        assertTrue(String(result.value.body.content).contains("\"n\":1"))
        assertTrue(AppServer.requests().contains("GET /bbs/app/api/emojis/list"))
    }
}
