/*
 * Copies a file or an input stream into a destination file, creating any missing parent
 * directories of the destination. The File overload checks its arguments, opens the source and
 * hands the stream to the stream overload. The stream overload writes the bytes and closes both
 * streams.
 */
package com.hx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil
{
  /**
   * 拷贝
   * @param srcFiles File
   * @param desFiles File
   */
  public static void copy(File srcFiles, File desFiles)
  {
    // Any exception from these steps is caught below, and the method then returns normally. This
    // includes the RuntimeException thrown by the stream overload. A missing source also returns
    // without copying.
    try
    {
      if (! (srcFiles.exists()))
      {
        return;
      }
      // Comparing canonical paths catches the same file reached through different spellings, such
      // as "a/../b.txt" and "b.txt", and skips copying a file onto itself.
      if (srcFiles.getCanonicalPath().equals(desFiles.getCanonicalPath()))
      {
        return;
      }
      FileInputStream fis = new FileInputStream(srcFiles);
      copy(fis, desFiles);
      // Gives the copy the same modification time as the source.
      desFiles.setLastModified(srcFiles.lastModified());
    }
    catch (Exception ex)
    {
    }
  }


  /**
   *   拷贝一个输入流
   *   @param fis 待拷贝的文件输入流
   *   @param desFiles 目标文件路径
   */
  public static void copy(InputStream fis, File desFiles)
  {
    FileOutputStream fos = null;
    try
    {
      // The method closes the caller's input stream both on success and on failure, so callers
      // must not reuse it afterwards.
      if (fis == null)
      {
        return;
      }
      desFiles.getParentFile().mkdirs();
      fos = new FileOutputStream(desFiles);
      byte[] bt = new byte[1024];
      int num = 0;
      // The loop ends at end of stream, where read returns -1.
      while ( (num = fis.read(bt, 0, bt.length)) > 0)
      {
        fos.write(bt, 0, num);
      }
      fos.flush();
      fos.close();
      fis.close();
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
    finally
    {
      try { if (fos != null) fos.close(); } catch (Exception e) {}
      try { if (fis != null) fis.close(); } catch (Exception e) {}
    }
  }
}
