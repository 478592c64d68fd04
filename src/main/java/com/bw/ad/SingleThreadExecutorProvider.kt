/*
 * Each call creates a separate single-thread ExecutorService; nothing here shuts it down.
 */
package com.bw.ad

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SingleThreadExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
