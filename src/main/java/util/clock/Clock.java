/*
 * Thread that writes the current date and time, as dd/MM/yyyy - HH : mm : ss in the default time
 * zone, into a text field about once a second.
 */
package util.clock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JTextField;

public class Clock extends Thread {

	private JTextField timeTextField;
	
	public Clock(JTextField timeTextfield){
		this.timeTextField = timeTextfield;
	}
	
	public void run(){
		while(true){
			
			try{
				
				// An interrupt is only logged, and the loop never ends.
				Thread.sleep(1000);
			}
			catch(InterruptedException exception){
				exception.printStackTrace();
			}
			
			Calendar cal= Calendar.getInstance(TimeZone.getDefault());
			String DATE_FORMAT = "dd/MM/yyyy - HH : mm : ss";
			SimpleDateFormat sdf= new SimpleDateFormat(DATE_FORMAT);
			sdf.setTimeZone(TimeZone.getDefault());
		
			timeTextField.setText(sdf.format(cal.getTime()));
		}
	}
}
