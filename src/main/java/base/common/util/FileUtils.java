/*
 * Static file and path helpers built on java.io: they convert between URLs, names and Files, split
 * names into path, base and extension, copy, delete and size files, and pick unused names. Most
 * checks on bad input log through the shared log field and return null, "", -1 or nothing instead
 * of throwing. Copying runs from copyFileToDirectory to copyFile to copyStream, which closes both
 * streams. Deletion recurses through forceDelete, deleteDirectory and cleanDirectory, so a
 * directory is emptied before it is removed. normalize and catPath work on '/' strings only and
 * never touch the disk.
 */
package base.common.util;

import base.common.logging.Log;
import base.common.logging.LogFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *<p>
 * 文件操作工具类，进行文件的各种操作。
 * 比如复制、删除……
 *</p>
 */
public final class FileUtils {

  private static Log log = LogFactory.getLog("common", FileUtils.class);

  private FileUtils() {}

  /**
   * 将URL类型的文件转换为File类型的文件。
   * @param URL url
   */
  public static File toFile(URL url) {
    // A null URL and a non-file protocol such as http both end here, with the same message and a
    // null result.
    if (url == null || !url.getProtocol().equals("file")) {
      log.error("参数URL对象不能为空！");
      return null;
    } else {
      // URL.getFile leaves percent-escapes such as %20 undecoded and includes any query part; only
      // '/' is swapped for the platform separator.
      String filename = url.getFile().replace('/', File.separatorChar);
      return new File(filename);
    }
  }

  /**
   * 将File类型的文件转换为URL类型的文件。
   * @param File[] files
   */
  public static URL[] toURLs(File[] files) {
    if (files == null) {
      log.error("参数文件数组不能为空！");
      return null;
    }
    URL[] urls = new URL[files.length];
    try {
      for (int i = 0; i < urls.length; i++) {
        // If a conversion throws, the loop stops there and the remaining slots stay null, but the
        // array is still returned.
        urls[i] = files[i].toURL();
      }
    } catch (MalformedURLException e) {
      log.error("URL格式异常：", e);
    }
    return urls;
  }

  /**
   * 文件名转换为URL对象。
   * @param String filename
   */
  public static URL toURL(String fileName) {
    if (fileName == null) {
      log.error("文件名不能为空。");
      return null;
    }
    File file = new File(fileName);
    URL url = null;
    try {
      if (file.exists()) {
        url = file.toURL();
      }
    } catch (MalformedURLException e) {
      log.error("文件转换为URL时异常：", e);
      url = null;
    }
    return url;
  }

  /**
   * 剔除文件名中的扩展名后缀。
   * @param String fileName
   */
  public static String removeExtension(String fileName) {
    if (null == fileName || "".equals(fileName)) {
      log.error("参数fileName不能为空!");
      return "";
    }
    // lastIndexOf keeps only the final suffix: archive.tar.gz gives archive.tar, and a name with
    // no dot comes back unchanged.
    int index = fileName.lastIndexOf('.');
    if (-1 == index) {
      return fileName;
    } else {
      return fileName.substring(0, index);
    }
  }

  /**
   * 返回文件名的扩展名后缀，不包括点。
   * @param String fileName
   */
  public static String getExtension(String fileName) {
    if (null == fileName || "".equals(fileName)) {
      log.error("参数fileName不能为空!");
      return "";
    }
    // Example: archive.tar.gz gives gz; a name with no dot, or one ending in a dot, gives "".
    int index = fileName.lastIndexOf('.');
    if (-1 == index) {
      return "";
    } else {
      return fileName.substring(index + 1);
    }
  }

  /**
   * 获取不含路径信息的文件名。
   * @param String filePath
   */
  public static String removePath(String filePath) {
    return removePath(filePath, File.separatorChar);
  }

  /**
   * 获取不含路径信息的文件名。
   * @param String filePath
   * @param char fileSeparatorChar
   */
  public static String removePath(String filePath, char fileSeparatorChar) {
    if (null == filePath || "".equals(filePath)) {
      log.error("参数filePath不能为空!");
      return "";
    }
    // Example: /a/b/c.txt with '/' gives c.txt; a path without the separator is returned whole.
    int index = filePath.lastIndexOf(fileSeparatorChar);
    if (-1 == index) {
      return filePath;
    } else {
      return filePath.substring(index + 1);
    }
  }

  /**
   * 获取文件路径。
   * @param String filePath
   */
  public static String getPath(String filePath) {
    return getPath(filePath, File.separatorChar);
  }

  /**
   * 获取文件路径。
   * @param String filePath
   * @param char fileSeparatorChar
   */
  public static String getPath(String filePath, char fileSeparatorChar) {
    if (null == filePath || "".equals(filePath)) {
      log.error("参数filePath不能为空!");
      return "";
    }
    // Example: /a/b/c.txt gives /a/b; both c.txt and /c.txt give "", the second because the
    // separator is at index 0.
    int index = filePath.lastIndexOf(fileSeparatorChar);
    if (-1 == index) {
      return "";
    } else {
      return filePath.substring(0, index);
    }
  }

  /**
   * 复制文件到指定目录。
   * @param String source,源文件路径
   * @param String destinationDirectory,目标目录路径
   */

  public static void copyFileToDirectory(String source, String destinationDirectory) {
    copyFileToDirectory(new File(source), new File(destinationDirectory));
  }

  /**
   * 复制文件到指定目录。
   * @param File source,源文件对象
   * @param File destinationDirectory,目标目录对象
   */

  public static void copyFileToDirectory(File source, File destinationDirectory) {
    // A missing destination directory is allowed, because copyFile creates parent directories;
    // only an existing non-directory stops the copy.
    if (destinationDirectory.exists() && !destinationDirectory.isDirectory()) {
      log.error("目录不存在！");
      return;
    }
    copyFile(source, new File(destinationDirectory, source.getName()));
  }

  /**
   * 复制文件到指定文件。
   * @param File source,源文件对象
   * @param File destination,目标文件对象
   */
  public static void copyFile(File source, File destination) {
    if (!source.exists()) {
      log.error("源文件不存在！");
    }
    // Missing parent directories are created first; getPath of the destination path yields its
    // parent, e.g. /out/x/a.txt gives /out/x.
    if (null != destination.getParentFile() && !destination.getParentFile().exists()) {
      String fileName = getPath(destination.getPath());
      File destFileDirectory = new File(fileName);
      destFileDirectory.mkdirs();
    }
    if (destination.exists() && !destination.canWrite()) {
      log.error("目标文件已存在或者目标文件禁止写！");
      return;
    }
    try {
      InputStream input = new FileInputStream(source);
      FileOutputStream output;
      try {
        output = new FileOutputStream(destination);
      } catch (FileNotFoundException e) {
        // If the output cannot be opened, the open input is closed here before rethrowing, because
        // copyStream, which would otherwise close it, is never reached.
        input.close();
        throw e;
      }
      // copyStream closes both streams; a RuntimeException it throws is not caught by the
      // IOException handler below and reaches the caller.
      copyStream(input, output);
    } catch (IOException e) {
      log.error("IO异常：", e);
    }
  }

  /**
   * 复制文件到指定文件。
   * @param URL source,源文件对象
   * @param File destination,目标文件对象
   */
  public static void copyFile(URL source, File destination) {
    if (source == null) {
      log.error("源文件不存在！");
      return;
    }
    // From here on this overload behaves like the File overload: it creates parents, refuses a
    // read-only target and closes the input if the output cannot be opened.
    if (null != destination.getParentFile() && !destination.getParentFile().exists()) {
      String fileName = getPath(destination.getPath());
      File destFileDirectory = new File(fileName);
      destFileDirectory.mkdirs();
    }
    if (destination.exists() && !destination.canWrite()) {
      log.error("目标文件已存在或者目标文件禁止写！");
      return;
    }
    try {
      InputStream input = source.openStream();
      FileOutputStream output;
      try {
        output = new FileOutputStream(destination);
      } catch (FileNotFoundException e) {
        input.close();
        throw e;
      }
      copyStream(input, output);
    } catch (IOException e) {
      log.error("IO异常：", e);
    }
  }

  /**
   * 复制输入流到输出流，完成后关闭两个流。
   * @param InputStream input,输入流
   * @param OutputStream output,输出流
   */
  public static void copyStream(InputStream input, OutputStream output) {
    //文件读写
    BufferedInputStream buffInputStream = new BufferedInputStream(input);
    // The finally block closes both the raw and the buffered streams, so callers must not reuse
    // either stream after this call.
    BufferedOutputStream buffOutputStream = new BufferedOutputStream(output);
    try {
      //申请内存
      byte[] bytes = new byte[4096];
      int bufferBytesSize = 0;
      // Reads up to 4096 bytes at a time and writes exactly the count read, so a short last chunk
      // adds no padding; read returns -1 only at end of stream.
      while ((bufferBytesSize = buffInputStream.read(bytes)) != -1) {
        buffOutputStream.write(bytes, 0, bufferBytesSize);
      }
      //输出
      buffOutputStream.flush();
    } catch (IOException e) {
      log.error("IO异常：", e);
      // A failed read or write is passed on, so that no caller takes a partial copy for a whole one.
      throw new RuntimeException(e);
    } finally {
      // Raw streams are closed before their buffered wrappers; on success the flush in the try
      // block has already emptied the output buffer, and any close failure is only logged.
      try {
        if (null != input) {
          input.close();
        }
        if (null != buffInputStream) {
          buffInputStream.close();
        }
        if (null != output) {
          output.close();
        }
        if (null != buffOutputStream) {
          buffOutputStream.close();
        }
      } catch (IOException e) {
        log.error("IO异常：", e);
      }
    }
  }

  /**
   * 规范化路径,去掉路径中的.和..。
   * @param String path
   */
  public static String normalize(String path) {
    // Works on '/' only, in three passes: collapse "//", drop "/./", then fold each "/../" into
    // the segment before it. Example: /a/./b/../c becomes /a/b/../c after the second pass and /a/c
    // after the third.
    String normalized = path;
    int index = -1;
    while ((index = normalized.indexOf("//")) >= 0) { //去掉了重复的/
      normalized = normalized.substring(0, index)
          + normalized.substring(index + 1, normalized.length());
    }
    while ((index = normalized.indexOf("/./")) >= 0) { // 去掉了./
      normalized = normalized.substring(0, index)
          + normalized.substring(index + 2, normalized.length());
    }
    while ((index = normalized.indexOf("/../")) >= 0) { //去掉../的情况
      // A path that starts with /../ would climb above the root, so null is returned.
      if (index == 0) { //前缀
        return null;
      }
      // index2 is the '/' before the segment that precedes /../, and that segment is removed
      // together with /..; in /a/b/../c, /../ is at 4 and index2 is 2, giving /a + /c = /a/c.
      int index2 = normalized.lastIndexOf('/', index - 1);
      if (index2 < 0) {
        // With no earlier '/', as in a/../b, the first segment and /../ are dropped, giving b.
        normalized = normalized.substring(index + 4);
        continue;
      }
      normalized = normalized.substring(0, index2)
          + normalized.substring(index + 3, normalized.length());
    }
    return normalized;
  }

  /**
   * 连接二个路径。
   * @param String lookupPath
   * @param String path
   */
  public static String catPath(String lookupPath, String path) {
    // Resolves path against the part of lookupPath before its last '/'. Example: ("a/b/c.html",
    // "../d.html") gives lookup a/b; one ../ removes b, so the result is a/d.html.
    int index = lookupPath.lastIndexOf("/");
    if (index < 0) {
      // With no '/' in lookupPath there is nothing to climb from, so a leading ../ yields null and
      // any other path is returned as given.
      return path.startsWith("../") ? null : path;
    }
    String lookup = lookupPath.substring(0, index);
    String pth = path;
    while (pth.startsWith("../")) {
      // lookup是否有足够的部分可以被截了.
      if (lookup.length() <= 0) {
        // Running out of lookup text, as when lookupPath is /x.html, leaves the ../ unresolvable.
        return null;
      }
      index = lookup.lastIndexOf("/");
      if (index < 0) {
        // When lookup is a single segment, one ../ consumes it and the rest of path is returned
        // with no prefix: ("a/x.html", "../d") gives d, while a second ../ gives null.
        pth = pth.substring(3);
        return pth.startsWith("../") ? null : pth;
      }
      lookup = lookup.substring(0, index);
      index = pth.indexOf("../") + 3;
      pth = pth.substring(index);
    }
    return new StringBuffer(lookup).append("/").append(pth).toString();
  }

  /**
   * 删除指定文件。
   * @param String file
   */
  public static void forceDelete(String file) {
    forceDelete(new File(file));
  }

  /**
   * 删除指定文件。
   * @param File file
   */
  public static void forceDelete(File file) {
    // Directories go through deleteDirectory to be emptied first, because File.delete refuses a
    // non-empty directory.
    if (file.isDirectory()) {
      deleteDirectory(file);
    } else {
      if (!file.delete()) {
        log.error("文件不能被删除！");
        return;
      }
    }
  }

  /**
   * 删除指定目录及其下的所有文件。
   * @param String directory
   */
  public static void deleteDirectory(String directory) {
    deleteDirectory(new File(directory));
  }

  /**
   * 删除指定目录及其下的所有文件。
   * @param File directory
   */
  public static void deleteDirectory(File directory) {
    if (!directory.exists()) {
      log.error("文件不存在！");
      return;
    }
    // cleanDirectory calls forceDelete on each child, so deletion runs depth first and the
    // directory is empty by the time delete runs.
    cleanDirectory(directory);
    if (!directory.delete()) {
      log.error("文件不能被删除！");
    }
  }

  /**
   * 清空指定路径的目录，但不删除该目录本身。
   * @param String directory
   */
  public static void cleanDirectory(String directory) {
    cleanDirectory(new File(directory));
  }

  /**
   * 清空指定路径的目录，但不删除该目录本身。
   * @param File directory
   */
  public static void cleanDirectory(File directory) {
    if (!directory.exists()) {
      log.error("目录不存在！");
      return;
    }
    if (!directory.isDirectory()) {
      log.error("该文件不是目录！");
      return;
    }
    File[] files = directory.listFiles();
    // A child that fails to delete is logged and the loop moves on to the rest.
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      forceDelete(file);
    }
  }

  /**
   * 获得目录大小。
   * @param String directory
   * @return long
   */
  public static long sizeOfDirectory(String directory) {
    return sizeOfDirectory(new File(directory));
  }

  /**
   * 获得目录大小。
   * @param File directory
   * @return long
   */
  public static long sizeOfDirectory(File directory) {
    if (!directory.exists()) {
      log.error("目录不存在！");
      return -1;
    }
    if (!directory.isDirectory()) {
      log.error("该文件不是目录！");
      return -1;
    }

    long size = 0;
    File[] files = directory.listFiles();
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      if (file.isDirectory()) {
        // Subdirectories are summed recursively and only file lengths add bytes, so an empty
        // directory gives 0, while -1 marks a missing path or a non-directory.
        size += sizeOfDirectory(file);
      } else {
        size += file.length();
      }
    }
    return size;
  }

  /**
   * 返回不重复的文件夹名, 保证不存在的情况.
   * @param String basePath
   * @param String subPath
   * @return File
   */
  public static File getUniquePath(String basePath, String subPath) {
    // Tries subPath, then subPath1, subPath2 and so on, e.g. logs, logs1, logs2, and returns the
    // first that does not exist; nothing is created.
    File resultPath = new File(basePath, subPath);
    int counter = 1;
    while (resultPath.exists()) {
      resultPath = new File(basePath, new StringBuffer(subPath).append(counter).toString());
      counter++;
    }
    return resultPath;
  }

  /**
   * 返回不重复的文件名, 保证不存在的情况.
   * @param String dir
   * @param String originFile
   * @return File
   */
  public static File getUniqueFile(String dir, String originFile) {
    // The counter goes between the base name and the extension: report.txt, then report1.txt,
    // report2.txt, until a name is free.
    String originFileName = removeExtension(originFile);
    String originFileExt = getExtension(originFile);
    File resultFile = new File(dir, originFile);
    int counter = 1;
    while (resultFile.exists()) {
      resultFile =
          new File(dir,
              new StringBuffer(originFileName).append(counter).append(".").append(originFileExt)
                  .toString());
      counter++;
    }
    return resultFile;
  }

  /**
   * 测试入口。
   * @param String args[]
   */
  public static void main(String[] args) {
    copyFileToDirectory("D://response//200801010901.xml", "d:\\aaa");
  }
}
