/*
 * Collects the file helpers the engine calls. getFileContent reads a whole file into a String
 * through IOUtility, logging the failure and returning null when an IOException occurs, and each
 * of the other methods passes its arguments straight to base.common.util.FileUtils.
 */
package com.hx.util;

import base.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File helpers of the engine; all but getFileContent are done by base.common.util.FileUtils.
 */
public class FileUtility
{
    private static Log log = LogFactory.getLog(FileUtility.class);

    /**
     * The whole text of a file in the platform encoding, or null when it cannot be read.
     */
    public static String getFileContent(String fileName)
    {
        // Starts as null so the finally block can still run when the FileInputStream constructor
        // throws; IOUtility.shutdownStream then gets null.
        InputStream in = null;
        try
        {
            in = new FileInputStream(fileName);
            StringWriter writer = new StringWriter();
            IOUtility.copy(in, writer);
            return writer.toString();
        } catch (IOException e)
        {
            // FileNotFoundException is an IOException, so a missing file also ends here and is
            // logged with its name.
            log.error("读取文件出错！fileName = " + fileName, e);
            return null;
        } finally
        {
            // Runs after the return and after the failure alike, so the stream is released on both
            // paths.
            IOUtility.shutdownStream(in);
        }
    }

    public static String removePath(String filePath)
    {
        return FileUtils.removePath(filePath);
    }

    public static String removeExtension(String fileName)
    {
        return FileUtils.removeExtension(fileName);
    }

    public static void deleteDirectory(File directory)
    {
        FileUtils.deleteDirectory(directory);
    }

    public static void forceDelete(File file)
    {
        FileUtils.forceDelete(file);
    }

    public static void copyFileToDirectory(String source, String destinationDirectory)
    {
        FileUtils.copyFileToDirectory(source, destinationDirectory);
    }
}
