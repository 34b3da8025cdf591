/*
 * Ensures that every TestCase subclass has the common configuration loaded once, by the static
 * initializer, before its tests run.
 */
package base.common.junit;

import junit.framework.TestCase;

/**
 * 基类TestCase，用于初始化系统参数
 */

public abstract class AbstractTestCase extends TestCase
{
	static
	{
		InitCommonConfigForJunit.initData();
	}


}
