// Stand-in: the crash-report service's report folders and file helpers (see TaskCallable mode 21).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package jm

import java.io.File

/** The three report folders. */
class b_2(@JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?) {
    companion object {
        /** The files as a list; none for a missing folder. */
        @JvmStatic fun w(files: Array<File>?): List<File> = files?.toList() ?: emptyList()
    }
}

/** The report store. */
class a_2(@JvmField val b: b_2) {
    companion object {
        /** Deletes each file, folders with their content. */
        @JvmStatic fun a(files: List<File>) {
            files.forEach { it.deleteRecursively() }
        }
    }
}
