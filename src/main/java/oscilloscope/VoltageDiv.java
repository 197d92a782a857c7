/*
 * Keeps twelve volts-per-division steps from 0.005 V to 20 V in two index-aligned lists: voltDivs
 * with plain strings and stringvoltDivs with display labels. getNext and getPrevious walk the
 * display labels, and getValueOf turns a label into the plain string at the same index.
 */
package oscilloscope;

import java.util.ArrayList;

public class VoltageDiv {
    
    private ArrayList voltDivs;
    private ArrayList stringvoltDivs;
    
    public VoltageDiv(){
        this.voltDivs = new ArrayList(12);
        
        this.voltDivs.add("0.005 V");
        this.voltDivs.add("0.01 V");
        this.voltDivs.add("0.02 V");
        this.voltDivs.add("0.05 V");
        this.voltDivs.add("0.1 V");
        this.voltDivs.add("0.2 V");
        this.voltDivs.add("0.5 V");
        this.voltDivs.add("1 V");
        this.voltDivs.add("2 V");
        this.voltDivs.add("5 V");
        this.voltDivs.add("10 V");
        this.voltDivs.add("20 V");
        
        this.stringvoltDivs = new ArrayList(12);
        
        // Labels are matched exactly, padding spaces included, so "50  mV" needs two spaces.
        this.stringvoltDivs.add("5   mV");
        this.stringvoltDivs.add("10  mV");
        this.stringvoltDivs.add("20  mV");
        this.stringvoltDivs.add("50  mV");
        this.stringvoltDivs.add("0.1 V");
        this.stringvoltDivs.add("0.2 V");
        this.stringvoltDivs.add("0.5 V");
        this.stringvoltDivs.add("1 V");
        this.stringvoltDivs.add("2 V");
        this.stringvoltDivs.add("5 V");
        this.stringvoltDivs.add("10 V");
        this.stringvoltDivs.add("20 V");
        
    }
    
    public String getAt(int pos){
        return (String)this.voltDivs.get(pos);
    }
        
    public String getStringAt(int pos){
        return (String)this.stringvoltDivs.get(pos);
    }
    
    /**
     * val must be one of the labels: "50  mV" gives "0.05 V". An unknown label makes indexOf
     * return -1, and get then throws IndexOutOfBoundsException.
     */
    public String getValueOf(String val){
        int pos = stringvoltDivs.indexOf(val);
        
        return (String)this.voltDivs.get(pos);
    }
    
    /**
     * Moves one label up. At "20 V" it returns the input unchanged, and an unknown label returns
     * null, unlike the empty string in TimeDiv.
     */
    public String getNext(String value){
        int index;
        
        if(this.stringvoltDivs.contains(value)){
            index = this.stringvoltDivs.indexOf(value);
            if(index+1 < this.stringvoltDivs.size()){
                return (String)this.stringvoltDivs.get(index + 1);
            }
            else{
                return value;
            }
        }
        else{
            return null;
        }
    }
    
    /**
     * Moves one label down and stops at "5   mV" by returning the input; an unknown label returns
     * null.
     */
    public String getPrevious(String value){
        int index;
        if(this.stringvoltDivs.contains(value)){
            index = this.stringvoltDivs.indexOf(value);
            if(index-1 >= 0){
                return (String)this.stringvoltDivs.get(index -1);
            }
            else{
                return value;
            }
        }
        else{
            return null;
        }
    }
    
    /**
     * Returns 12, the count of display labels, which getAt and getStringAt accept as indexes 0 to
     * 11.
     */
    public int getSize(){
        return this.stringvoltDivs.size();
    }
    
}
