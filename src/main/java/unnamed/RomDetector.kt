/*
 * Identifies the device ROM by probing a fixed sequence of command outputs and build fields. It
 * caches the chosen name and the last raw output in two shared fields. The first call to matchRom,
 * made directly or through any getter, runs the probes, and every later call only compares against
 * the cached name. Each isRom getter tests one constant, and execCommand supplies the probe
 * output.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomDetector {

    @JvmField
    val romValue1 = StringDecoder.decrypt("")

    @JvmField
    val romValue2 = StringDecoder.decrypt("")

    @JvmField
    val romValue3 = StringDecoder.decrypt("")

    @JvmField
    val romValue4 = StringDecoder.decrypt("")

    @JvmField
    val romValue6 = StringDecoder.decrypt("")

    @JvmField
    val romValue5 = StringDecoder.decrypt("")

    @JvmField
    val romValue7 = StringDecoder.decrypt("")

    private val propKey1 = StringDecoder.decrypt("")

    private val propKey2 = StringDecoder.decrypt("")

    private val propKey3 = StringDecoder.decrypt("")

    private val propKey5 = StringDecoder.decrypt("")

    private val propKey4 = StringDecoder.decrypt("")

    /**
     * Stays null until the first matchRom run, after which every path sets it to a non-null value,
     * so the probes run only once.
     */
    private var cachedRomName: String? = null

    /**
     * Holds the output of the probe that decided the ROM, or Build.DISPLAY when that matched, or a
     * decoded fallback string when the manufacturer name was used.
     */
    private var lastOutput: String? = null

    val romName: String?
        get() {
            if (cachedRomName == null) {
                // Passing an empty name runs detection for its side effect, and the Boolean result
                // is ignored.
                matchRom("")
            }
            return cachedRomName
        }

    val lastOutputValue: String?
        get() {
            if (lastOutput == null) {
                matchRom("")
            }
            return lastOutput
        }

    val isRom1: Boolean
        get() = matchRom(romValue1)

    val isRom2: Boolean
        get() = matchRom(romValue2)

    val isRom3: Boolean
        get() = matchRom(romValue3)

    val isRom4: Boolean
        get() = matchRom(romValue4)

    val isRom5: Boolean
        get() = matchRom(romValue5)

    val isRom6: Boolean
        get() = matchRom(romValue6)

    /**
     * True when the cached name equals either romValue7 or a second decoded string, and detection
     * still runs at most once.
     */
    val isRom7Any: Boolean
        get() = matchRom(romValue7) || matchRom( StringDecoder.decrypt(""))

    // Detects the ROM once from system properties or build info, then compares against the cached result
    fun matchRom(romName: String): Boolean {
        // Once a name is cached, no command runs again, so the probes and their order below decide
        // the result for as long as this object lives.
        if (cachedRomName != null) {
            return cachedRomName == romName
        }

        // Probes run in order, and the first non-empty output wins. A null from execCommand or an
        // empty first line counts as empty and moves on to the next key. Note that propKey3 maps
        // to romValue4, propKey4 maps to romValue5 and propKey5 maps to romValue6.
        lastOutput = execCommand(propKey1)
        if (!TextUtils.isEmpty(lastOutput)) {
            cachedRomName = romValue1
        } else {
            lastOutput = execCommand(propKey2)
            if (!TextUtils.isEmpty(lastOutput)) {
                cachedRomName = romValue2
            } else {
                lastOutput = execCommand(propKey3)
                if (!TextUtils.isEmpty(lastOutput)) {
                    cachedRomName = romValue4
                } else {
                    lastOutput = execCommand(propKey4)
                    if (!TextUtils.isEmpty(lastOutput)) {
                        cachedRomName = romValue5
                    } else {
                        lastOutput = execCommand(propKey5)
                        if (!TextUtils.isEmpty(lastOutput)) {
                            cachedRomName = romValue6
                        } else {
                            // With no probe output, Build.DISPLAY is upper-cased in the default
                            // locale and searched for romValue3. If that fails, the upper-cased
                            // manufacturer becomes the name.
                            lastOutput = Build.DISPLAY
                            cachedRomName = if (lastOutput?.uppercase(Locale.getDefault())?.contains(romValue3) == true) {
                                romValue3
                            } else {
                                lastOutput = StringDecoder.decrypt("")
                                Build.MANUFACTURER.uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        }
        return cachedRomName == romName
    }

    // Runs the command and returns the first line of its output, or null on I/O failure
    fun execCommand(command: String): String? {
        var reader: BufferedReader? = null
        var res: String? = null
        try {
            // The command line is a decoded prefix followed by the given key, passed as one string
            // to Runtime.exec.
            val script = StringDecoder.decrypt("") + command
            val process = Runtime.getRuntime().exec(script)
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Only the first line is read, and a null at end of stream is returned as is. Only
            // IOException is mapped to null, so other exceptions from exec propagate to the
            // caller.
            res = reader.readLine()
            reader.close()
        } catch (e: IOException) {
            return null
        } finally {
            try {
                // Closes again after the explicit close above, which covers the path where
                // readLine threw before reaching it. A second close on a BufferedReader has no
                // effect.
                reader?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return res
    }

}
