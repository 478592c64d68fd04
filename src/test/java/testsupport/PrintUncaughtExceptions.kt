package testsupport

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Installed by surefire before the tests run: a default handler for exceptions that escape a background thread, which
 * prints them. The app's crash reporter (Bugly) hands such exceptions on to the handler it found when it started, and
 * ends the process when there is none, which would end the whole test run.
 */
class PrintUncaughtExceptions : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}:")
            e.printStackTrace()
        }
    }
}
