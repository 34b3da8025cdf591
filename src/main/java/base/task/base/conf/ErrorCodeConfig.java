/*
 * Loads error message texts from the "ErrorCode" resource bundle for the default locale when the
 * class is initialised, and exposes them as static fields named after their keys. The static block
 * calls readSystemParas once; because each listed key is read with getString, a missing key throws
 * MissingResourceException during class initialisation. getString looks up any key directly, and
 * its two-argument form fills "$(...)" placeholders in order through replaceFirstVar.
 */
package base.task.base.conf;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 描述：错误代码配置文件
 */
public class ErrorCodeConfig {

	/**
	 * 配置文件对象
	 */
	private static ResourceBundle resources=null;
	
	/**
	 * 本地配置文件名
	 */
	public static String PROPERTIES_FILE = "ErrorCode";
	/**
	 * Each field holds the text of the bundle entry with the same name, assigned in
	 * readSystemParas.
	 */
	public static String E010001 ;
	public static String E010002 ;
	public static String E010003 ;
	public static String E010004 ;
	public static String E010005 ;
	public static String E020001 ;
	public static String E020002 ;
	public static String E020003 ;
	public static String E020004 ;
	public static String E020005 ;
	public static String E020006 ;
	public static String E020007 ;
	public static String E020008 ;
	public static String E020009 ;
	public static String E020010 ;
	public static String E030001 ;
	public static String E030002 ;
	public static String E030003 ;
	public static String E030004 ;
	public static String E030005 ;
	public static String E040001 ;
	public static String E040002 ;
	public static String E040003 ;
	public static String E040004 ;
	public static String E040005 ;
	public static String E050002 ;
	public static String E050001 ;
	public static String E050003 ;
	public static String E060001 ;
	public static String E060002 ;
	public static String E060003 ;
	public static String E060004 ;
	public static String E060005 ;
	public static String E070001 ;
	public static String E070002 ;
	static{
		readSystemParas();
	}

	protected static void readSystemParas() {		
		// A later call reassigns every field, using the default locale current at that time.
		resources = ResourceBundle.getBundle(PROPERTIES_FILE,Locale.getDefault());
		E010001 = resources.getString("E010001");
		E010002 = resources.getString("E010002");
		E010003 = resources.getString("E010003");
		E010004 = resources.getString("E010004");
		E010005 = resources.getString("E010005");

		E020001 = resources.getString("E020001");
		E020002 = resources.getString("E020002");
		E020003 = resources.getString("E020003");
		E020004 = resources.getString("E020004");
		E020005 = resources.getString("E020005");
		E020006 = resources.getString("E020006");
		E020007 = resources.getString("E020007");
		E020008 = resources.getString("E020008");
		E020009 = resources.getString("E020009");
		E020010 = resources.getString("E020010");

		E030001 = resources.getString("E030001");
		E030002 = resources.getString("E030002");
		E030003 = resources.getString("E030003");
		E030004 = resources.getString("E030004");
		E030005 = resources.getString("E030005");

		E040001 = resources.getString("E040001");
		E040002 = resources.getString("E040002");
		E040003 = resources.getString("E040003");
		E040004 = resources.getString("E040004");
		E040005 = resources.getString("E040005");
		
		E050001 = resources.getString("E050001");
		E050002 = resources.getString("E050002");
		E050003 = resources.getString("E050003");

		E060001 = resources.getString("E060001");
		E060002 = resources.getString("E060002");
		E060003 = resources.getString("E060003");
		E060004 = resources.getString("E060004");
		E060005 = resources.getString("E060005");

		E070001 = resources.getString("E070001");
		E070002 = resources.getString("E070002");

		// Prints the first message and the locale to standard output on each load.
		System.out.println("E010001 is:" + E010001 + "Locale.getDefault()=="+Locale.getDefault());
	}

	public static String getString(String key)
		throws MissingResourceException {
		// Throws MissingResourceException for a key absent from the bundle.
		return resources.getString(key);
	}

	/**
	 * Description:根据资源文件的KEY以及参数列表，得到通过参数列表中的值替换$之后的字符串
	 */
	public static String getString(String key, String[] values) {
		// Each value replaces the next remaining placeholder: "Bad $(a) in $(b)" with {"x","y"}
		// gives "Bad x in y"; surplus values change nothing and missing ones leave placeholders in
		// place.
		String str=resources.getString(key);
		for (int i = 0; i < values.length; i++) {
			str = replaceFirstVar(str, values[i]);
		}
		return str;
	}

	/**
	 * Description:将字符串中第一个$(...)标示替换为value
	 */
	private static String replaceFirstVar(String origString, String value) {
		// Only the first "$(" and the first ")" after it are removed; the name between them is
		// never read.
		int varIndex = origString.indexOf("$(");
		if (varIndex != -1) {
			String beforeVar = origString.substring(0, varIndex);
			String afterVar = origString.substring(varIndex);
			afterVar =
				afterVar.substring(afterVar.indexOf(")") + 1, afterVar.length());
			return beforeVar + value + afterVar;
		} else { // invalid string
			return origString;
		}
	}
}
