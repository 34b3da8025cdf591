/*
 * Holds one parameter record as plain strings: an id, a reference id, a parameter name and value,
 * a Cnname value, and an option name and value pair. Every field starts null and is reached only
 * through its matching getter and setter, and none of them checks, trims or converts what it
 * stores.
 */
package base.task.resource.parameter.vo;

public class ParameterVO {
	
	
	
	   private String	   id = null;                  
	   private String      RefId = null;        
	   private String      Paraname = null; 
       private  String      Paravalue=null;
       private  String      Cnname=null;
       private  String     OptionName=null;
       private  String             OptionValue=null;
       
	 
        /**
         * Each getter hands back exactly the reference last stored, so a field that was never set
         * reads as null rather than as an empty string.
         */
        public String getCnname() {
		   return Cnname;
	   }
	   public void setCnname(String cnname) {
		   Cnname = cnname;
	   }
	   public String getParaname() {
		   return Paraname;
	   }
	   public void setParaname(String paraname) {
		   Paraname = paraname;
	   }
	   public String getParavalue() {
		   return Paravalue;
	   }
	   public void setParavalue(String paravalue) {
		   Paravalue = paravalue;
	   }
	   public String getRefId() {
		   return RefId;
	   }
	   public void setRefId(String refId) {
		   RefId = refId;
	   }
	   public String getOptionName() {
		   return OptionName;
	   }
	   public void setOptionName(String optionName) {
		   OptionName = optionName;
	   }
	   public String getOptionValue() {
		   return OptionValue;
	   }
	   public void setOptionValue(String optionValue) {
		   OptionValue = optionValue;
	   }
	   public String getId() {
		   return id;
	   }
	   public void setId(String id) {
		   this.id = id;
	   }
    
	
}
