// Stand-in: the crash-report service's filter of cached report files (TaskCallable mode 21).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package oh

import java.io.File
import java.io.FilenameFilter

class g0_2 : FilenameFilter {
    override fun accept(dir: File, name: String) = name.startsWith(".ae")
}
