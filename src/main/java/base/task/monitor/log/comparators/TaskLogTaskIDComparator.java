/*
 * Orders task logs by TASK_ID with String.compareTo, which compares character by character rather
 * than by number, so "10" sorts before "9". Both IDs must be non-null.
 */
package base.task.monitor.log.comparators;

import base.task.monitor.log.vo.TaskLogVO;

import java.util.Comparator;

/**
 * <p>Description:任务满足筛选条件的排序 Task_ID</p>
 */
public class TaskLogTaskIDComparator implements Comparator {

  public int compare(Object arg0, Object arg1) {
      int value = 0;
      TaskLogVO vo1 = (TaskLogVO)arg0;
      TaskLogVO vo2 = (TaskLogVO)arg1;
      String TASK_ID_1 = vo1.getTASK_ID();
      String TASK_ID_2 = vo2.getTASK_ID();
      value = TASK_ID_1.compareTo(TASK_ID_2);
      return value;
  }
}
