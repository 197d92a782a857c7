/*
 * Holds a ladder of twenty time steps from 0.0000001 s to 0.2 s in two index-aligned lists.
 * timeDivs holds plain second strings, and valuesSI holds DoubleString entries built from that
 * same string plus a display label. Lookups find an index and step one place up or down, returning
 * the neighbour's getSIValue. The SI variants first turn a label back into its plain string with
 * getValueOf. Unknown inputs give the empty string.
 */
package oscilloscope;

import java.util.ArrayList;

import util.string.DoubleString;

public class TimeDiv {
    private ArrayList timeDivs;
    private ArrayList valuesSI;
    
    public TimeDiv(){
        String micro = "\u00b5";
        // Capacity 21 is only an initial size; twenty entries are added, so getSize returns 20.
        // Each timeDivs add must be paired with a valuesSI add at the same position, or the
        // index-based lookups go out of step.
        timeDivs = new ArrayList(21);
        valuesSI = new ArrayList(21);
       
        timeDivs.add("0.0000001 s");
        valuesSI.add(new DoubleString("0.0000001 s", "0.1 "+micro+"s"));

        timeDivs.add("0.0000002 s");
        valuesSI.add(new DoubleString("0.0000002 s", "0.2 "+micro+"s"));
       
        timeDivs.add("0.0000005 s");
        valuesSI.add(new DoubleString("0.0000005 s", "0.5 "+micro+"s"));
        
        timeDivs.add("0.000001 s");
        valuesSI.add(new DoubleString("0.000001 s", "1 "+micro+"s"));

        timeDivs.add("0.000002 s");
        valuesSI.add(new DoubleString("0.000002 s", "2 "+micro+"s"));
        
        timeDivs.add("0.000005 s");
        valuesSI.add(new DoubleString("0.000005 s", "5 "+micro+"s"));
        
        timeDivs.add("0.00001 s");
        valuesSI.add(new DoubleString("0.00001 s", "10 "+micro+"s"));

        timeDivs.add("0.00002 s");
        valuesSI.add(new DoubleString("0.00002 s", "20 "+micro+"s"));

        timeDivs.add("0.00005 s");
        valuesSI.add(new DoubleString("0.00005 s", "50 "+micro+"s"));
        
        timeDivs.add("0.0001 s");
        valuesSI.add(new DoubleString("0.0001 s", "0.1 ms"));

        timeDivs.add("0.0002 s");
        valuesSI.add(new DoubleString("0.0002 s", "0.2 ms"));
        
        timeDivs.add("0.0005 s");
        valuesSI.add(new DoubleString("0.0005 s", "0.5 ms"));
        
        timeDivs.add("0.001 s");
        valuesSI.add(new DoubleString("0.001 s", "1 ms"));
        
        timeDivs.add("0.002 s");
        valuesSI.add(new DoubleString("0.002 s", "2 ms"));
               
        timeDivs.add("0.005 s");
        valuesSI.add(new DoubleString("0.005 s", "5 ms"));
        
        timeDivs.add("0.01 s");
        valuesSI.add(new DoubleString("0.01 s", "10 ms"));
        
        timeDivs.add("0.02 s");
        valuesSI.add(new DoubleString("0.02 s", "20 ms"));
        
        timeDivs.add("0.05 s");
        valuesSI.add(new DoubleString("0.05 s", "50 ms"));
        
        timeDivs.add("0.1 s");
        valuesSI.add(new DoubleString("0.1 s", "0.1 s"));
        
        timeDivs.add("0.2 s");
        valuesSI.add(new DoubleString("0.2 s", "0.2 s"));
        
        
    }
    
    /**
     * pos runs 0 to 19; for example, 9 gives the getSIValue of the 0.0001 s entry.
     */
    public String getAt(int pos){
        DoubleString temp = (DoubleString)this.valuesSI.get(pos);
        return temp.getSIValue();
    }
    
    /**
     * For example, "0.001 s" sits at index 12, so the result is the getSIValue of the "0.002 s"
     * entry. At the top, "0.2 s", the input itself is returned: a plain string rather than an SI
     * label.
     */
    public String getNext(String value){
        int index;
        
        if(this.timeDivs.contains(value)){
            index = this.timeDivs.indexOf(value);
            if(index+1 < this.timeDivs.size()){
                DoubleString temp = (DoubleString)this.valuesSI.get(index+1);
                return temp.getSIValue();
            }
            else{
                return value;
            }
        }
        else{
            return"";
        }
    }
    
    /**
     * Same stepping as getNext, but the input is first matched against getSIValue. A label that
     * getValueOf cannot find becomes "", which timeDivs does not contain, so "" is returned.
     */
    public String getNextSI(String SIValue){
        int index;
        
        String value = getValueOf(SIValue);
        
        if(this.timeDivs.contains(value)){
            index = this.timeDivs.indexOf(value);
            if(index+1 < this.timeDivs.size()){
                DoubleString temp = (DoubleString)this.valuesSI.get(index+1);
                return temp.getSIValue();
            }
            else{
                return value;
            }
        }
        else{
            return"";
        }
    }
    
    /**
     * Steps down one place. At index 0 it stays on the first entry and returns that entry's
     * getSIValue rather than the input.
     */
    public String getPrevious(String value){
        int index;
        
        if(this.timeDivs.contains(value)){
            index = this.timeDivs.indexOf(value);
            if(index-1 >= 0){
                DoubleString temp = (DoubleString)this.valuesSI.get(index-1);
                return temp.getSIValue();
            }
            else{
                DoubleString temp = (DoubleString)this.valuesSI.get(0);
                return temp.getSIValue();
            }
        }
        else{
            return"";
        }
    }
    
    /**
     * Label-based version of getPrevious, with the same clamp at the bottom.
     */
    public String getPreviousSI(String SIValue){
        int index;
        
        String value = this.getValueOf(SIValue);
        
        if(this.timeDivs.contains(value)){
            index = this.timeDivs.indexOf(value);
            if(index-1 >= 0){
                DoubleString temp = (DoubleString)this.valuesSI.get(index-1);
                return temp.getSIValue();
            }
            else{
                DoubleString temp = (DoubleString)this.valuesSI.get(0);
                return temp.getSIValue();
            }
        }
        else{
            return"";
        }
    }
    
    public int getSize(){
        return timeDivs.size();
    }
    
    /**
     * Linear search over all twenty entries, comparing getSIValue with equals. The first match
     * returns its getValue; if none matches, "" is returned.
     */
    public String getValueOf(String value){
        for(int i=0; i < this.valuesSI.size(); i++){
            DoubleString temp = (DoubleString)this.valuesSI.get(i);
            
            if(temp.getSIValue().equals(value)){
                return temp.getValue();
            }
            
        }
        
        return"";
    
    }
    
}
