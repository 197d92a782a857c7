package util.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

import oscilloscope.TimeDiv;

public class StringUtil {
	
	// usefull methods for string manipulation
	
	public static ArrayList split(String str, ArrayList separators){
		
		// faz o split de uma string por todos os separadores passados no arraylist
		
		ArrayList result = new ArrayList();
		String [] new_str = new String[0];
		
		Iterator it = separators.iterator();
		if( it.hasNext()){
			// Each separator is a regex for String.split; an empty separator list yields an empty
			// result.
			new_str = str.split( (String)it.next() );
		}
		
		while( it.hasNext() ){
			// vai mapeando todos os separadores
			new_str = StringUtil.split(new_str, (String)it.next() );
		}
		
		// add each part of array in ArrayList
		result.addAll( Arrays.asList(new_str) );
		
		return result;
	}
	
	/**
	 * Splits every element by the separator and flattens all pieces into one array, keeping their
	 * order.
	 */
	public static String [] split(String [] str, String separator){
		
		String [] result = new String[0];
		ArrayList aux = new ArrayList();
		
		for(String s : str){
			// run split in each element from input String array
			result = s.split(separator);
			aux.addAll( Arrays.asList(result));
		}
		
		result = new String[aux.size()];
		aux.toArray(result);
		return result;
		
	}
	
	public static String getValueTimeDiv( String value ){
		
		TimeDiv timeDiv = new TimeDiv();
		
		String siValue = timeDiv.getValueOf(value);
		
		StringTokenizer token = new StringTokenizer( siValue," " );
		
		// Keeps only the text before the first space of the SI value; throws if that value has no
		// tokens.
		return token.nextToken();
	}
	
	public static String getValueVoltDiv( String value ){
		
		StringTokenizer token = new StringTokenizer(value, " ");
		
		// Returns the first space-separated token, so "2 V" gives "2".
		return token.nextToken();
		
	}
}
