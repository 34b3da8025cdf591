/*
 * EasyMock matcher that keeps AbstractMatcher's default matching and formatting but first prints
 * each comparison and conversion to standard output, making it possible to trace what a mock
 * expected against what it actually received.
 */
package base.common.junit;

import org.easymock.AbstractMatcher;

public class AnyObjectMatcher extends AbstractMatcher
{	
   /**
    * The result comes unchanged from AbstractMatcher; only the printed line is added.
    */
   protected boolean argumentMatches(Object expected, Object actual)
   {
   	System.out.println(new StringBuffer("expected==").append(expected).append("===actual===").append(actual).toString());
      return super.argumentMatches(expected, actual);
   }

   protected String argumentToString(Object arg0)
   {
   	System.out.println(new StringBuffer("arg0====").append(arg0).toString()); 
      return super.argumentToString(arg0);
   }

   public boolean matches(Object[] expected, Object[] actual)
   {
   	// Prints only the first element of each array, when both arrays have one.
   	if (expected.length > 0 && actual.length > 0)
   		System.out.println(new StringBuffer("expected....=").append(expected[0]).append(" actual...=").append(actual[0]).toString());
      return super.matches(expected, actual);
   }

   /**
    * Prints the argument count before delegating, so a null array throws before super is reached.
    */
   public String toString(Object[] arguments)
   {
   	System.out.println(new StringBuffer("str.length=========").append(arguments.length).toString());
      return super.toString(arguments);
   }
}
