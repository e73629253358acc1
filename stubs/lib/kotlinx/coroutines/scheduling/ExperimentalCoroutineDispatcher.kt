/*
 * Stand-in for kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher, which kotlinx-coroutines
 * dropped in 1.6. ktor-client 1.6.7 (the version the app is written for) still builds one for every
 * engine (io.ktor.client.utils.ClosableBlockingDispatcher), and the app runs on coroutines 1.9. This
 * gives ktor what it calls: the (core, max, name) constructor, blocking(parallelism) and close(),
 * backed by a fixed pool of daemon threads.
 */
package kotlinx.coroutines.scheduling

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.asCoroutineDispatcher

open class ExperimentalCoroutineDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    schedulerName: String,
) : ExecutorCoroutineDispatcher() {

    private val delegate = Executors.newFixedThreadPool(maxOf(corePoolSize, maxPoolSize, 1)) { runnable ->
        Thread(runnable, schedulerName).apply { isDaemon = true }
    }.asCoroutineDispatcher()

    override val executor: Executor get() = delegate.executor

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun close() = delegate.close()

    /**
     * The pool already runs at most maxPoolSize tasks at once, so blocking work shares it.
     */
    fun blocking(parallelism: Int = 16): CoroutineDispatcher = this
}
