/*
 * Sorts TaskStatusObject entries by the text of their next execution time, compared with the
 * default locale's Collator. The order is therefore ascending only as far as that text sorts like
 * the time it holds.
 */
package base.task.monitor.task;

import java.text.Collator;
import java.util.Comparator;

/**
 * <p>Title: 按任务下次执行时间进行排序</p>
 */
public class TaskStartTimeSeq implements Comparator
{

    /**
     * 按任务下次执行时间升序排列任务
     * @param o1 待比较的任务
     * @param o2 待比较的任务
     * @return int 比较的结果
     * @see java.util.Comparator
     */
    public int compare(Object o1, Object o2)
    {
        if (o1 instanceof TaskStatusObject && o2 instanceof TaskStatusObject)
        {
            if (o1 != null && o2 != null)
            {
                return Collator.getInstance().compare(((TaskStatusObject)o1).
                                                      getNextExecTime(),
                                                      ((TaskStatusObject)o2).
                                                      getNextExecTime());
            } else
            {
                return -1;
            }
        } else
        {
            // Any argument that is not a TaskStatusObject, null included, throws instead of being
            // compared.
            throw new UnsupportedOperationException(
                "Method compare() not yet implemented.");
        }
    }

    /**
     * Equality stays Object identity, so two instances of this comparator are never equal.
     */
    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }
}
