/*
 * Checks that a string is a dd/mm/yyyy date with day 1 to 31, month 1 to 12 and year 2014 to 2050,
 * returning false on any failure.
 */
package util.CheckDate;

import java.util.StringTokenizer;

public class CheckDate {
	
	public static boolean checkDate(String date){
		
		int day, month, year;
		
		try{
			
			if( date.equals("dd/mm/yyyy") || date.equals("dd / mm / yyyy") ){
				
				return false;
			}
				
			StringTokenizer token= new StringTokenizer(date, "/");
			
			int numTokens = token.countTokens();
		
			if(numTokens != 3){
				
				return false;
			}
			
			String dayText= token.nextToken();
			String monthText= token.nextToken();
			String yearText= token.nextToken();
			
			// Fields need at least 2, 2 and 4 characters, so 1/1/2014 fails but 01/01/2014 passes.
			if(dayText.length() < 2 || monthText.length() < 2 || yearText.length() < 4)
				return false;
		
			// Non-digit text, spaces included, throws and is caught below.
			day= new Integer(dayText);
		
			month= new Integer(monthText);
			
			year= new Integer(yearText);
			
			if(day < 1 || day > 31)
				return false;
			
			if(month < 1 || month > 12)
				return false;
			
			if(year < 2014 || year > 2050)
				return false;
			
			return true;
		}
		
		catch(NumberFormatException e){
			
			
			return false;
		}
	}
}
