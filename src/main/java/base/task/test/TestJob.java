/*
 * Prints fixed start and end lines to standard output; main prints them alone, while test through
 * test4 each share one body that adds "====" and the argument to the start line.
 */
package base.task.test;

/**
 * 描述：作业实例
 */
public class TestJob {

	public static void main(String[] args) {
		
		System.out.println("工作开始了。。。。");
		
		System.out.println("工作结束了。。。。");
		
	}
	/**
	 * For test("x") the first line is 工作开始了。。。。====x; a null argument is appended as the text
	 * null.
	 */
	public void test(String test){
		System.out.println(new StringBuffer().append("工作开始了。。。。").append("====").append(test).toString());
		
		System.out.println("工作结束了。。。。");
	}
	/**
	 * Same output as test, so any of these methods can be called by name with one string.
	 */
	public void test1(String test){
		System.out.println(new StringBuffer().append("工作开始了。。。。").append("====").append(test).toString());
		System.out.println("工作结束了。。。。");
	}
	public void test2(String test){
		System.out.println(new StringBuffer().append("工作开始了。。。。").append("====").append(test).toString());
		System.out.println("工作结束了。。。。");
	}
	
	public void test3(String test){
		System.out.println(new StringBuffer().append("工作开始了。。。。").append("====").append(test).toString());
		System.out.println("工作结束了。。。。");
	}
	public void test4(String test){
		System.out.println(new StringBuffer().append("工作开始了。。。。").append("====").append(test).toString());
		System.out.println("工作结束了。。。。");
	}

}
