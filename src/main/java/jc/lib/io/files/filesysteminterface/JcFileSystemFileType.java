/*
 * Tells whether a file system entry is a plain file or a directory.
 */
package jc.lib.io.files.filesysteminterface;

public enum JcFileSystemFileType {
	FILE
	, DIR
	;
}
