/*
 * Holds a pair of strings, a value and its SI form, which are always set together by a constructor
 * or the setter and read back through two getters.
 */
package util.string;

public class DoubleString {
	
	private String value;
	private String siValue;
	
	public DoubleString(){
		
		this.value = "";
		this.siValue = "";
		
	}

	/**
	 * Stores both arguments as given, with no null or format check.
	 */
	public DoubleString(String value, String siValue){
		
		this.value = value;
		this.siValue = siValue;		
	}
	

//	------------------SETTERS--------------------------------------------

	public void setValue(String value, String siValue){
		
		this.value = value;
		this.siValue = siValue;
	}
	


//	------------------GETTERS--------------------------------------------
	
	public String getValue(){
		
		return this.value;
		
	}
	
	public String getSIValue(){
		
		return this.siValue;
	
	}
}
