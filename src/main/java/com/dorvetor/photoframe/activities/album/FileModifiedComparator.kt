/*
 * Orders files by last-modified time, newest first, by comparing them in reverse.
 */
package com.dorvetor.photoframe.activities.album

import java.io.File

internal class FileModifiedComparator : Comparator<File> {
    override fun compare(file1: File, file2: File) =
        file2.lastModified().compareTo(file1.lastModified())
}
