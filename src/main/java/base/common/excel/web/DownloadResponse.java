/*
 * Sends a file to the client as an attachment: sets a binary content type, a Content-Disposition
 * header with the URL-encoded name and the length, then copies the file to the response in 4 KB
 * blocks.
 */
package base.common.excel.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * 把文件以附件形式发送给客户端下载。
 */
public class DownloadResponse {

    private HttpServletResponse response;

    public DownloadResponse(HttpServletResponse response) {
        this.response = response;
    }

    /**
     * @param file 要下载的文件
     * @param name 客户端看到的文件名，为 null 时用文件本身的名字
     */
    public void download(File file, String name) throws IOException, ServletException {
        if (name == null)
            name = file.getName();
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment; filename=\""
                + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + "\"");
        response.setContentLength((int) file.length());
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = response.getOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            // The file stream is closed even when the copy fails; the response stream is not
            // closed here.
            in.close();
        }
    }
}
