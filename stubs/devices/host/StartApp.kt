// The start command's runner (not a test): starts the app under Robolectric with AppHost, the
// stand-in host, and leaves what the screen shows in target/start: screen.png and texts.txt.
//   mvn -B -ntp verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs.devices.host

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppHost().use { host ->
            host.start()
            host.idle(2_000)
            val out = File(System.getProperty("start.out", "target/start"))
            host.screenshot(File(out, "screen.png"))
            File(out, "texts.txt").writeText(host.visibleTexts().joinToString("\n", postfix = "\n"))
            println("screen: ${File(out, "screen.png").absolutePath}\n" + host.visibleTexts().joinToString("\n"))
        }
    }
}
