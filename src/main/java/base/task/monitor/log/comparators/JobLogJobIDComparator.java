/*
 * Orders job logs by JOB_ID using String.compareTo, which compares character by character rather
 * than by number, so "10" sorts before "9". Both IDs must be non-null.
 */
package base.task.monitor.log.comparators;

import base.task.monitor.log.vo.JobLogVO;

import java.util.Comparator;

/**
 * <p>Description:作业日志作业ID排序 </p>
 */
public class JobLogJobIDComparator implements Comparator {

  public int compare(Object arg0, Object arg1) {
      int value = 0;
      JobLogVO vo1 = (JobLogVO)arg0;
      JobLogVO vo2 = (JobLogVO)arg1;
      String TASK_ID_1 = vo1.getJOB_ID();
      String TASK_ID_2 = vo2.getJOB_ID();
      value = TASK_ID_1.compareTo(TASK_ID_2);
      return value;
  }
}
