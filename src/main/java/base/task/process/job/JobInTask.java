package base.task.process.job;

/**
 * Pairs a job with an int sequence and an error flag. Only toString derives a value from them.
 */
public class JobInTask {
	private Job job;
	private int seqence;
	private boolean errContinue;

	/**
	 * @return Returns the errContinue.
	 */
	public boolean isErrContinue() {
		return errContinue;
	}
	/**
	 * @param errContinue The errContinue to set.
	 */
	public void setErrContinue(boolean errContinue) {
		this.errContinue = errContinue;
	}
	
	/**
	 * @return Returns the job.
	 */
	public Job getJob() {
		return job;
	}
	/**
	 * @param job The job to set.
	 */
	public void setJob(Job job) {
		this.job = job;
	}
	/**
	 * @return Returns the seqence.
	 */
	public int getSeqence() {
		return seqence;
	}
	/**
	 * @param seqence The seqence to set.
	 */
	public void setSeqence(int seqence) {
		this.seqence = seqence;
	}
	// sequence padded with leading zeros to at least three digits
	public String toString() {
		// For example, 7 gives "007" and 42 gives "042". A value of 100 or more, such as 123, is
		// printed as is.
		if(this.seqence<10){
			return new StringBuffer("00").append(seqence).toString();
		}else if(this.seqence<100){
			return new StringBuffer("0").append(seqence).toString();
		}else{
			return new StringBuffer().append(seqence).toString();
		}
	}
}
