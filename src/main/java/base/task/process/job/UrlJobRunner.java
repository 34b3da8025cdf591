/*
 * Runs a job by requesting the address the job holds and keeping the start of the response as its
 * result. doIt connects, reads one buffer, closes the stream and disconnects, then stores the text
 * with setResultString. All instances share one static log, which setLog can replace.
 */
package base.task.process.job;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
  调用URL的job,只返回响应的前250字节内容

 */
public class UrlJobRunner extends JobRunner {
  /**
   * create a  UrlJobRunner
   * @param theJob
   */
  public UrlJobRunner(Job theJob) {
    super.job = theJob;
  }
  public UrlJobRunner() {
  }
  /**
   * 执行该job
   * @return
   * @throws Exception
   */
  protected boolean doIt() throws Exception {
    // The no-argument constructor leaves job unset, so a job must be assigned before doIt runs.
    URL u=new URL(super.job.getJI_INVOKE_NAME());
    URLConnection connection = u.openConnection();
    connection.setAllowUserInteraction(false);
    connection.setDefaultUseCaches(true);
    connection.connect();

    BufferedInputStream br = new BufferedInputStream(connection.getInputStream());
    byte[] b = new byte[250];
    StringBuffer strBuffer=new StringBuffer();
    int i=0;
    try {
      // Only one read is made, so the result holds at most 250 bytes and may hold fewer; the bytes
      // are decoded with the platform default charset.
      if ((i=br.read(b)) > 0) {
        strBuffer.append(new String(b, 0, i));
      }
    }
    finally {
      br.close();
      try {
        ((HttpURLConnection)connection).disconnect();
      }
      catch (Exception eExec){
        log.error(eExec);
      }
    }
    setResultString(strBuffer.toString());
    return true;
  }

  private static Log log = LogFactory.getLog(UrlJobRunner.class);

  public Log getLog() {
    return log;
  }

  public static void setLog(Log log) {
    UrlJobRunner.log = log;
  }

}
