package jc.lib.io.files.filesysteminterface;

/** The file system a JcFileItemIf belongs to; implemented by the library's callers. */
public interface JcFileSystemIf {
}
