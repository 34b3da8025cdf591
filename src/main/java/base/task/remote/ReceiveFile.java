/*
 * Declares an empty class with only a no-argument constructor.
 */
package base.task.remote;

public class ReceiveFile {

    public ReceiveFile() {
    }
}
