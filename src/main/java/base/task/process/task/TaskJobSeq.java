/*
 * Comparator that orders JobInTask objects by collating their toString() text with the default
 * locale's Collator. Any other pair of objects throws UnsupportedOperationException.
 */
package base.task.process.task;

import base.task.process.job.JobInTask;

import java.text.Collator;
import java.util.Comparator;

public class TaskJobSeq implements Comparator {

    public TaskJobSeq() {
    }

    public static void main(String[] args) {
        new TaskJobSeq();
    }

    public int compare(Object object1, Object object2) {
        if (object1 instanceof JobInTask && object2 instanceof JobInTask) {
            // A new Collator for the default locale is obtained on every comparison, so the order
            // follows that locale's rules rather than raw character codes.
            Collator myCollator = Collator.getInstance();
            String strA = object1.toString();
            String strB = object2.toString();
            return myCollator.compare(strA, strB);
        }
        else {
            throw new UnsupportedOperationException("Method compare() not yet implemented.");
        }
    }

    public boolean equals(Object object) {
        return super.equals(object);
    }
}
